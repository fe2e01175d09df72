/*
 * Fetches a Spanish daily horoscope page for one sign and returns the HTML of a paragraph inside
 * the element with id resultados. search turns the English key into a Spanish slug with getSlug,
 * requests the page synchronously on the inherited okHttpClient and parses it with Jsoup. The
 * static getTranslatedKey and getKeyDate give the accented Spanish name and date range. All three
 * lookups throw NullPointerException for keys outside the twelve signs.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class EsSearcher extends LangSearcherAbstract implements Searcher {
    @Override
    public SearchOutput search(SearchInput si) throws Exception {
        // The slug is appended to a fixed prefix; for example "scorpio" becomes escorpio and
        // "gemini" becomes geminis, the unaccented form.
        String url = "http://www.hola.com/horoscopo/" + getSlug(si.getName());

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();

        // A non-200 status closes the body, releasing the response, and then throws
        // NotFoundException instead of returning an empty result.
        if (response.code() != 200) {
            response.body().close();
            throw new NotFoundException();
        }

        String body = response.body().string();

        String innerHtml = "";

        Document doc = Jsoup.parse(body);
        // A missing element leaves the body empty. Otherwise each direct p child overwrites
        // innerHtml, so the last paragraph's inner HTML is kept.
        Element box = doc.getElementById("resultados");
        if (box != null)
            for (Element inner : box.children())
                if (inner.nodeName().equals("p"))
                    innerHtml = inner.html();

        SearchOutput so = new SearchOutput();
        so.setUrl(url);
        so.setBody(innerHtml);

        return so;
    }

    /**
     * Maps the English key to the unaccented Spanish slug. Some keys pass through unchanged, such
     * as aries, leo and virgo; an unknown key throws NullPointerException.
     */
    public String getSlug(String key) {
        switch (key) {
            case "aries":
                return "aries";
            case "taurus":
                return "tauro";
            case "gemini":
                return "geminis";
            case "cancer":
                return "cancer";
            case "leo":
                return "leo";
            case "virgo":
                return "virgo";
            case "libra":
                return "libra";
            case "scorpio":
                return "escorpio";
            case "sagittarius":
                return "sagitario";
            case "capricorn":
                return "capricornio";
            case "aquarius":
                return "acuario";
            case "pisces":
                return "piscis";
        }

        throw new NullPointerException();
    }

    /**
     * Returns the Spanish display name, with accents such as Géminis and Cáncer that the slug
     * omits.
     */
    public static String getTranslatedKey(String key) {
        switch (key) {
            case "aries":
                return "Aries";
            case "taurus":
                return "Tauro";
            case "gemini":
                return "Géminis";
            case "cancer":
                return "Cáncer";
            case "leo":
                return "Leo";
            case "virgo":
                return "Virgo";
            case "libra":
                return "Libra";
            case "scorpio":
                return "Escorpio";
            case "sagittarius":
                return "Sagitario";
            case "capricorn":
                return "Capricornio";
            case "aquarius":
                return "Acuario";
            case "pisces":
                return "Piscis";
        }

        throw new NullPointerException();
    }

    /**
     * Returns the sign's date range as a Spanish phrase, for the same keys and with the same
     * exception for any other.
     */
    public static String getKeyDate(String key) {
        switch (key) {
            case "aries":
                return "21 de marzo al 20 de abril";
            case "taurus":
                return "21 de abril al 21 de mayo";
            case "gemini":
                return "22 de mayo al 22 de junio";
            case "cancer":
                return "23 de junio al 23 de julio";
            case "leo":
                return "24 de julio al 23 de agosto";
            case "virgo":
                return "24 de agosto al 23 de septiembre";
            case "libra":
                return "24 de septiembre al 23 de octubre";
            case "scorpio":
                return "24 de octubre al 22 de noviembre";
            case "sagittarius":
                return "23 de noviembre al 21 de diciembre";
            case "capricorn":
                return "22 de diciembre al 20 de enero";
            case "aquarius":
                return "21 de enero al 19 de febrero";
            case "pisces":
                return "20 de febrero al 20 de marzo";
        }

        throw new NullPointerException();
    }
}
