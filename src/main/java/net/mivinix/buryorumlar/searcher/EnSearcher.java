/*
 * Fetches an English daily horoscope page for one sign and returns the inner HTML of the element
 * whose id is today's weekday name. Unlike the other searchers it puts the sign key into the URL
 * unchanged and has no getSlug. getIdName picks the element from the device calendar.
 * getTranslatedKey and getKeyDate supply the capitalized English name and date range, throwing
 * NullPointerException for unknown keys.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Calendar;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class EnSearcher extends LangSearcherAbstract implements Searcher {
    @Override
    public SearchOutput search(SearchInput si) throws Exception {
        // The key goes into the URL as is, so it must already be the lower-case English sign name;
        // nothing here rejects an unknown name before the request is made.
        String url = "http://astrostyle.com/daily-horoscopes/" + si.getName() + "-daily-horoscope/";

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();

        // A non-200 status closes the body, releasing the response, and then throws
        // NotFoundException, which AsyncSearcher catches.
        if (response.code() != 200) {
            response.body().close();
            throw new NotFoundException();
        }

        String body = response.body().string();

        String innerHtml = "";

        Document doc = Jsoup.parse(body);
        // getIdName selects the section for the current weekday; if no element has that id, the
        // body stays empty.
        Element ele = doc.getElementById(getIdName());
        if (ele != null)
            innerHtml = ele.html();

        SearchOutput so = new SearchOutput();
        so.setUrl(url);
        so.setBody(innerHtml);

        return so;
    }

    /**
     * The day comes from Calendar.getInstance in the default time zone, so it follows the device
     * clock. For example, a Calendar reading Wednesday returns "wednesday", the id looked up in
     * search.
     */
    public String getIdName() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        String dayOfWeekSlug;

        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                dayOfWeekSlug = "sunday";
                break;
            case Calendar.MONDAY:
                dayOfWeekSlug = "monday";
                break;
            case Calendar.TUESDAY:
                dayOfWeekSlug = "tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeekSlug = "wednesday";
                break;
            case Calendar.THURSDAY:
                dayOfWeekSlug = "thursday";
                break;
            case Calendar.FRIDAY:
                dayOfWeekSlug = "friday";
                break;
            case Calendar.SATURDAY:
                dayOfWeekSlug = "saturday";
                break;
            // DAY_OF_WEEK always yields one of the seven constants above, so this branch is not
            // reached in practice.
            default:
                throw new NullPointerException();
        }

        return dayOfWeekSlug;
    }

    /**
     * Returns the capitalized English display name, which differs from the key only in its first
     * letter.
     */
    public static String getTranslatedKey(String key) {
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
     * Returns the sign's date range in short English month form, with the same twelve keys and the
     * same exception for any other key.
     */
    public static String getKeyDate(String key) {
        switch (key) {
            case "aries":
                return "Mar 21 - Apr 19";
            case "taurus":
                return "Apr 20 - May 20";
            case "gemini":
                return "May 21 - June 20";
            case "cancer":
                return "June 21 - July 22";
            case "leo":
                return "July 23 - Aug 22";
            case "virgo":
                return "Aug 23 - Sep 22";
            case "libra":
                return "Sep 23 - Oct 22";
            case "scorpio":
                return "Oct 23 - Nov 21";
            case "sagittarius":
                return "Nov 22 - Dec 21";
            case "capricorn":
                return "Dec 22 - Jan 19";
            case "aquarius":
                return "Jan 20 - Feb 18";
            case "pisces":
                return "Feb 19 - Mar 20";
        }

        throw new NullPointerException();
    }
}
