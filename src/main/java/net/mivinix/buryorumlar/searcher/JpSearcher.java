/*
 * Fetches a Japanese-language horoscope page for one sign and returns its URL together with the
 * inner HTML of the first element of class mainTxt. search turns the input name into a path
 * segment through getSlug. getSlug accepts only the twelve lowercase English sign names and throws
 * NullPointerException for anything else, so an unknown name fails before any network call. The
 * request goes through the OkHttpClient inherited from LangSearcherAbstract, and a non-200 status
 * becomes NotFoundException. The static getTranslatedKey and getKeyDate map the same twelve keys
 * to Japanese display names and date ranges, independently of search.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class JpSearcher extends LangSearcherAbstract implements Searcher {

    /**
     * Sends one blocking GET per call, and I/O errors from execute propagate through the declared
     * Exception.
     */
    public SearchOutput search(SearchInput input) throws Exception {

        String url = "http://madamefigaro.jp/horoscope/" + getSlug(input.getName());


        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();

        // The body is closed before throwing because string() is never reached on this path, and
        // closing it releases the connection.
        if (response.code() != 200) {
            response.body().close();
            throw new NotFoundException();
        }

        String html = response.body().string();

        String bodyText = "";

        Document document = Jsoup.parse(html);

        Elements elements = document.getElementsByClass("mainTxt");

        // A page without a mainTxt element still succeeds, with an empty body rather than an
        // exception, and only the first match is used when several exist.
        if (elements.size() > 0) {
            // html() gives the element's inner markup, without its own tag and without converting
            // it to plain text.
            bodyText = elements.first().html();
        }

        SearchOutput output = new SearchOutput();
        output.setUrl(url);
        output.setBody(bodyText);

        return output;

    }

    /**
     * Identity mapping that acts as a whitelist. For example "leo" returns "leo", while "Leo" or
     * "" reaches default, and a null name throws NullPointerException from the switch itself.
     */
    public String getSlug(String name) {

        switch (name) {
            case "aries":
                return "aries";
            case "taurus":
                return "taurus";
            case "gemini":
                return "gemini";
            case "cancer":
                return "cancer";
            case "leo":
                return "leo";
            case "virgo":
                return "virgo";
            case "libra":
                return "libra";
            case "scorpio":
                return "scorpio";
            case "sagittarius":
                return "sagittarius";
            case "capricorn":
                return "capricorn";
            case "aquarius":
                return "aquarius";
            case "pisces":
                return "pisces";
            default:
                throw new NullPointerException();
        }

    }

    /**
     * Static lookup from the English key to its Japanese sign name, with the same key set as
     * getSlug and the same exception for unknown keys.
     */
    public static String getTranslatedKey(String name) {

        switch (name) {
            case "aries":
                return "おひつじ座";
            case "taurus":
                return "おうし座";
            case "gemini":
                return "ふたご座";
            case "cancer":
                return "かに座";
            case "leo":
                return "しし座";
            case "virgo":
                return "おとめ座";
            case "libra":
                return "てんびん座";
            case "scorpio":
                return "さそり座";
            case "sagittarius":
                return "いて座";
            case "capricorn":
                return "やぎ座";
            case "aquarius":
                return "みずがめ座";
            case "pisces":
                return "うお座";
            default:
                throw new NullPointerException();
        }

    }

    /**
     * Static lookup to a month/day range string joined by a full-width tilde, and capricorn's
     * range wraps across the year end.
     */
    public static String getKeyDate(String name) {

        switch (name) {
            case "aries":
                return "3/21～4/19";
            case "taurus":
                return "4/20～5/20";
            case "gemini":
                return "5/21～6/21";
            case "cancer":
                return "6/22～7/22";
            case "leo":
                return "7/23～8/22";
            case "virgo":
                return "8/23～9/22";
            case "libra":
                return "9/23～10/23";
            case "scorpio":
                return "10/24～11/21";
            case "sagittarius":
                return "11/22～12/21";
            case "capricorn":
                return "12/22～1/19";
            case "aquarius":
                return "1/20～2/18";
            case "pisces":
                return "2/19～3/20";
            default:
                throw new NullPointerException();
        }

    }


}
