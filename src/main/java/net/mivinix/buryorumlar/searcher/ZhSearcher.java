/*
 * Fetches a Chinese daily horoscope page and returns its URL plus the outer HTML of one paragraph
 * from the first xzys_con element. search maps the English key to a capitalized slug through
 * getSlug, which throws NullPointerException for unknown keys before any request. A non-200 status
 * closes the body and raises NotFoundException. Unlike the other searchers, the returned body
 * keeps the p tag itself. The static getTranslatedKey and getKeyDate map the same twelve keys to
 * Chinese names and date ranges.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ZhSearcher extends LangSearcherAbstract implements Searcher {

    public SearchOutput search(SearchInput input) throws Exception {

        // For example "scorpio" becomes "Scorpio", and that capitalization is sent as part of the
        // path.
        String url = "http://www.d1xz.net/yunshi/today/" + getSlug(input.getName());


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

        Elements elements = document.getElementsByClass("xzys_con");

        // If the container is missing or has no direct p child, bodyText stays as the empty
        // string.
        if (elements.size() > 0) {
            Element first = elements.first();
            // the last <p> child wins
            for (Element subElement: first.children()) {
                // Only direct children are checked, so a p nested inside a div is skipped. For
                // example children p, div, p leave bodyText holding the second p.
                if (subElement.nodeName().equals("p")) {
                    // outerHtml includes the p element's own opening and closing tags, not just
                    // its content.
                    bodyText = subElement.outerHtml();
                }
            }
        }

        SearchOutput output = new SearchOutput();
        output.setUrl(url);
        output.setBody(bodyText);

        return output;

    }

    /**
     * Capitalizes the twelve known keys, so "virgo" becomes "Virgo", and any other input throws
     * before a request is built.
     */
    public String getSlug(String name) {

        switch (name) {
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
            default:
                throw new NullPointerException();
        }

    }

    /**
     * Static lookup from the English key to the Chinese sign name, and a null key throws from the
     * switch itself.
     */
    public static String getTranslatedKey(String name) {

        switch (name) {
            case "aries":
                return "白羊座";
            case "taurus":
                return "金牛座";
            case "gemini":
                return "双子座";
            case "cancer":
                return "巨蟹座";
            case "leo":
                return "狮子座";
            case "virgo":
                return "处女座";
            case "libra":
                return "天秤座";
            case "scorpio":
                return "天蝎座";
            case "sagittarius":
                return "射手座";
            case "capricorn":
                return "摩羯座";
            case "aquarius":
                return "水瓶座";
            case "pisces":
                return "双鱼座";
            default:
                throw new NullPointerException();
        }

    }

    /**
     * Returns the same month/day strings, with full-width tildes, as JpSearcher.getKeyDate for
     * every key.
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
