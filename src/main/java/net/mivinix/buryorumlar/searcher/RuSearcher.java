/*
 * Fetches a Russian-language daily horoscope page and returns its URL and the inner HTML of the
 * first goroskop element. Unlike the other searchers, search puts the input name into the path
 * directly, adding a .html suffix, with no whitelist, so any string reaches the request. A non-200
 * response closes the body and raises NotFoundException. The static getTranslatedKey and
 * getKeyDate map the twelve lowercase English keys to Russian names and date-range strings, and
 * they throw NullPointerException for any other key.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class RuSearcher extends LangSearcherAbstract implements Searcher {

    public SearchOutput search(SearchInput input) throws Exception {

        // For example "aries" gives a path ending in aries.html, and a null name is concatenated
        // as the text "null", so it fails at the server rather than here.
        String url = "http://astroscope.ru/horoskop/ejednevniy_goroskop/" + input.getName() + ".html";


        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();

        // The body is closed before throwing because string() is skipped on this path, and closing
        // it releases the connection.
        if (response.code() != 200) {
            response.body().close();
            throw new NotFoundException();
        }

        String html = response.body().string();

        String bodyText = "";

        Document document = Jsoup.parse(html);

        Elements elements = document.getElementsByClass("goroskop");

        // A missing goroskop element yields an empty body instead of an error, and only the first
        // match is kept.
        if (elements.size() > 0) {
            bodyText = elements.first().html();
        }

        SearchOutput output = new SearchOutput();
        output.setUrl(url);
        output.setBody(bodyText);

        return output;

    }

    /**
     * Static lookup from the English key to the Russian sign name, and a null key throws from the
     * switch itself.
     */
    public static String getTranslatedKey(String name) {

        switch (name) {
            case "aries":
                return "Овен";
            case "taurus":
                return "Телец";
            case "gemini":
                return "Близнецы";
            case "cancer":
                return "Рак";
            case "leo":
                return "Лев";
            case "virgo":
                return "Дева";
            case "libra":
                return "Весы";
            case "scorpio":
                return "Скорпион";
            case "sagittarius":
                return "Стрелец";
            case "capricorn":
                return "Козерог";
            case "aquarius":
                return "Водолей";
            case "pisces":
                return "Рыбы";
            default:
                throw new NullPointerException();
        }

    }

    /**
     * Returns a "day month - day month" string with Russian month names, for display only, and it
     * is not used by search.
     */
    public static String getKeyDate(String name) {

        switch (name) {
            case "aries":
                return "21 марта - 20 апреля";
            case "taurus":
                return "21 апреля - 21 мая";
            case "gemini":
                return "22 мая - 21 июня";
            case "cancer":
                return "22 июня - 22 июля";
            case "leo":
                return "23 июля - 23 август";
            case "virgo":
                return "24 август - 22 сентября";
            case "libra":
                return "23 сентября - 22 октября";
            case "scorpio":
                return "23 октября - 21 ноября";
            case "sagittarius":
                return "22 ноября - 21 декабря";
            case "capricorn":
                return "22 декабря - 20 января";
            case "aquarius":
                return "21 января - 19 февраля";
            case "pisces":
                return "19 февраля - 20 марта";
            default:
                throw new NullPointerException();
        }

    }


}
