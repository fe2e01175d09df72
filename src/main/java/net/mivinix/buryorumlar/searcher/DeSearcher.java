/*
 * Fetches a German daily horoscope page for one sign and returns the HTML of a paragraph inside
 * the first element with class article-content. search turns the English sign key into a German
 * slug with getSlug. It then requests the page synchronously on the inherited okHttpClient and
 * parses it with Jsoup. The static getTranslatedKey and getKeyDate give the German display name,
 * with umlauts, and the date range for the same twelve keys. Every lookup throws
 * NullPointerException for any other key.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DeSearcher extends LangSearcherAbstract implements Searcher {
    @Override
    public SearchOutput search(SearchInput si) throws Exception {
        // The slug is appended to a fixed prefix; for example "sagittarius" becomes schuetze,
        // spelled with ue rather than the umlaut shown by getTranslatedKey.
        String url = "http://www.vogue.de/horoskope/tageshoroskop/tageshoroskop-" + getSlug(si.getName());

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();

        // A non-200 status closes the body, releasing the response, and then signals not found
        // instead of parsing an error page.
        if (response.code() != 200) {
            response.body().close();
            throw new NotFoundException();
        }

        String body = response.body().string();

        String innerHtml = "";

        Document doc = Jsoup.parse(body);
        Elements ele = doc.getElementsByClass("article-content");
        // Only direct children are scanned, and each p child overwrites innerHtml, so the result
        // is the inner HTML of the last p. With no p child, or no matching element, the body stays
        // empty.
        if (ele.size() > 0) {
            Element box = ele.first();
            for (Element inner : box.children())
                if (inner.nodeName().equals("p"))
                    innerHtml = inner.html();
        }

        SearchOutput so = new SearchOutput();
        so.setUrl(url);
        so.setBody(innerHtml);

        return so;
    }

    /**
     * Maps the English key to the ASCII slug in the URL: loewe, schuetze. Null or unknown keys end
     * in NullPointerException.
     */
    public String getSlug(String key) {
        switch (key) {
            case "aries":
                return "widder";
            case "taurus":
                return "stier";
            case "gemini":
                return "zwillinge";
            case "cancer":
                return "krebs";
            case "leo":
                return "loewe";
            case "virgo":
                return "jungfrau";
            case "libra":
                return "waage";
            case "scorpio":
                return "skorpion";
            case "sagittarius":
                return "schuetze";
            case "capricorn":
                return "steinbock";
            case "aquarius":
                return "wassermann";
            case "pisces":
                return "fische";
        }

        throw new NullPointerException();
    }

    /**
     * Returns the German display name for a key, with umlauts such as Löwe, unlike the slug form
     * used for the URL.
     */
    public static String getTranslatedKey(String key) {
        switch (key) {
            case "aries":
                return "Widder";
            case "taurus":
                return "Stier";
            case "gemini":
                return "Zwillinge";
            case "cancer":
                return "Krebs";
            case "leo":
                return "Löwe";
            case "virgo":
                return "Jungfrau";
            case "libra":
                return "Waage";
            case "scorpio":
                return "Skorpion";
            case "sagittarius":
                return "Schütze";
            case "capricorn":
                return "Steinbock";
            case "aquarius":
                return "Wassermann";
            case "pisces":
                return "Fische";
        }

        throw new NullPointerException();
    }

    /**
     * Returns the sign's date range as upper-case German display text for the same keys, throwing
     * NullPointerException for any other.
     */
    public static String getKeyDate(String key) {
        switch (key) {
            case "aries":
                return "21. MÄRZ - 20. APRIL";
            case "taurus":
                return "21. APRIL - 21. MAI";
            case "gemini":
                return "22. MAI - 21. JUNI";
            case "cancer":
                return "22. JUNI - 22. JULI";
            case "leo":
                return "23. JULI - 23. AUGUST";
            case "virgo":
                return "24. AUGUST - 23. SEPTEMBER";
            case "libra":
                return "24. SEPTEMBER - 23. OKTOBER";
            case "scorpio":
                return "24. OKTOBER - 22. NOVEMBER";
            case "sagittarius":
                return "23. NOVEMBER - 21. DEZEMBER";
            case "capricorn":
                return "22. DEZEMBER - 20. JANUAR";
            case "aquarius":
                return "21. JANUAR - 19. FEBRUAR";
            case "pisces":
                return "20. FEBRUAR - 20. MÄRZ";
        }

        throw new NullPointerException();
    }
}
