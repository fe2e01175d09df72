/*
 * Fetches the daily general horoscope page for one zodiac sign from an Arabic-language site and
 * returns the inner HTML of the first element with class HoroDailyText. search builds the URL with
 * getSlug, which maps a lower-case English sign key to a capitalized path segment. It then runs
 * the request synchronously on the inherited okHttpClient and parses the body with Jsoup. The
 * static getTranslatedKey and getKeyDate map the same twelve keys to an Arabic sign name and a
 * date range for display. All three lookups throw NullPointerException for any other key.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class ArSearcher extends LangSearcherAbstract implements Searcher {
    @Override
    public SearchOutput search(SearchInput si) throws Exception {
        // getSlug runs before any network call, so an unknown sign fails at once with
        // NullPointerException; for example "leo" gives the segment Leo, which is followed by
        // /Today.
        String url = "http://www.al-abraj.com/Abraj/Daily/General/" + getSlug(si.getName()) + "/Today";

        Request request = new Request.Builder()
                .url(url)
                .build();

        // execute() blocks the calling thread until the response arrives, so search must not run
        // on the Android main thread; AsyncSearcher calls it from a background task.
        Response response = okHttpClient.newCall(request).execute();

        // Any status other than 200 counts as not found. The body is closed first so the response
        // is released before the exception leaves search.
        if (response.code() != 200) {
            response.body().close();
            throw new NotFoundException();
        }

        String body = response.body().string();

        // Stays empty when the page lacks the expected element, so a changed page layout gives an
        // empty body rather than an error.
        String innerHtml = "";

        Document doc = Jsoup.parse(body);
        Elements ele = doc.getElementsByClass("HoroDailyText");
        if (ele.size() > 0)
            innerHtml = ele.first().html();

        SearchOutput so = new SearchOutput();
        so.setUrl(url);
        so.setBody(innerHtml);

        return so;
    }

    /**
     * Maps the lower-case English key to the capitalized segment used in the path. A null key
     * throws NullPointerException from the string switch itself, the same exception an unknown key
     * gets below.
     */
    public String getSlug(String key) {
        switch (key) {
            case "aries":
                return "Aries";
            case "taurus":
                return "Taurus";
            case "gemini":
                return "Gemini";
            case "cancer":
                return "Cancer";
            case "leo":
                return "Leo";
            case "virgo":
                return "Virgo";
            case "libra":
                return "Libra";
            case "scorpio":
                return "Scorpio";
            case "sagittarius":
                return "Sagittarius";
            case "capricorn":
                return "Capricorn";
            case "aquarius":
                return "Aquarius";
            case "pisces":
                return "Pisces";
        }

        throw new NullPointerException();
    }

    /**
     * Returns the Arabic display name for a sign key; it needs no instance, so callers can label a
     * sign without creating a searcher.
     */
    public static String getTranslatedKey(String key) {
        switch (key) {
            case "aries":
                return "الحمل";
            case "taurus":
                return "الثور";
            case "gemini":
                return "الجوزاء";
            case "cancer":
                return "السرطان";
            case "leo":
                return "الاسد";
            case "virgo":
                return "العذراء";
            case "libra":
                return "الميزان";
            case "scorpio":
                return "العقرب";
            case "sagittarius":
                return "القوس";
            case "capricorn":
                return "الجدي";
            case "aquarius":
                return "الدلو";
            case "pisces":
                return "الحوت";
        }

        throw new NullPointerException();
    }

    /**
     * Returns the sign's date range as Arabic display text, using the same twelve keys and the
     * same exception for any other key.
     */
    public static String getKeyDate(String key) {
        switch (key) {
            case "aries":
                return "21 آذار - 20 نيسان";
            case "taurus":
                return "21 نيسان - 20 أيار";
            case "gemini":
                return "21 أيار - 21 حزيران";
            case "cancer":
                return "22 حزيران - 22 تموز";
            case "leo":
                return "23 تموز - 22 آب";
            case "virgo":
                return "23 آب - 22 أيلول";
            case "libra":
                return "23 أيلول - 23 تشرين الأول";
            case "scorpio":
                return "24 تشرين الأول - 21 تشرين الثاني";
            case "sagittarius":
                return "22 تشرين الثاني - 20 كانون الأول";
            case "capricorn":
                return "21 كانون الأول - 19 كانون الثاني";
            case "aquarius":
                return "20 كانون الثاني - 18 شباط";
            case "pisces":
                return "19 شباط - 20 آذار";
        }

        throw new NullPointerException();
    }
}
