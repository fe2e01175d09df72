/*
 * Fetches a French daily horoscope page for one sign and returns markup gathered from the first
 * element with class zone-resultat. search turns the English key into a French slug with getSlug,
 * requests the page synchronously on the inherited okHttpClient and parses it with Jsoup. The
 * static getTranslatedKey and getKeyDate give the upper-case accented French name and a date range
 * for the same twelve keys. Each lookup throws NullPointerException for any other key.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FrSearcher extends LangSearcherAbstract implements Searcher {
    @Override
    public SearchOutput search(SearchInput si) throws Exception {
        // The slug is appended to a fixed prefix; for example "aries" becomes Belier, without the
        // accent used in getTranslatedKey.
        String url = "http://www.elle.fr/Astro/Horoscope/Quotidien/" + getSlug(si.getName());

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
        Elements eles = doc.getElementsByClass("zone-resultat");
        // Unlike the searchers that pick one paragraph, this keeps every direct child that is not
        // a div and joins their outer HTML, tags included. For example, children h2, div and p
        // give the h2 markup followed by the p markup.
        if (eles.size() > 0) {
            Element box = eles.first();
            for (Element inner : box.children())
                if (!inner.nodeName().equals("div"))
                    innerHtml += inner.outerHtml();
        }

        SearchOutput so = new SearchOutput();
        so.setUrl(url);
        so.setBody(innerHtml);

        return so;
    }

    /**
     * Maps the English key to the capitalized, unaccented French slug used in the path; an unknown
     * key throws NullPointerException.
     */
    public String getSlug(String key) {
        switch (key) {
            case "aries":
                return "Belier";
            case "taurus":
                return "Taureau";
            case "gemini":
                return "Gemeaux";
            case "cancer":
                return "Cancer";
            case "leo":
                return "Lion";
            case "virgo":
                return "Vierge";
            case "libra":
                return "Balance";
            case "scorpio":
                return "Scorpion";
            case "sagittarius":
                return "Sagittaire";
            case "capricorn":
                return "Capricorne";
            case "aquarius":
                return "Verseau";
            case "pisces":
                return "Poissons";
        }

        throw new NullPointerException();
    }

    /**
     * Returns the upper-case French display name with accents, such as BÉLIER, unlike the slug
     * form.
     */
    public static String getTranslatedKey(String key) {
        switch (key) {
            case "aries":
                return "BÉLIER";
            case "taurus":
                return "TAUREAU";
            case "gemini":
                return "GÉMEAUX";
            case "cancer":
                return "CANCER";
            case "leo":
                return "LION";
            case "virgo":
                return "VIERGE";
            case "libra":
                return "BALANCE";
            case "scorpio":
                return "SCORPION";
            case "sagittarius":
                return "SAGITTAIRE";
            case "capricorn":
                return "CAPRICORNE";
            case "aquarius":
                return "VERSEAU";
            case "pisces":
                return "POISSONS";
        }

        throw new NullPointerException();
    }

    /**
     * Returns the sign's date range in French for the same keys; months use capitals and Aout
     * carries no accent.
     */
    public static String getKeyDate(String key) {
        switch (key) {
            case "aries":
                return "21 Mars - 19 Avril";
            case "taurus":
                return "20 Avril - 21 Mai";
            case "gemini":
                return "21 Mai - 21 Juin";
            case "cancer":
                return "21 Juin - 22 Juillet";
            case "leo":
                return "22 Juillet - 22 Aout";
            case "virgo":
                return "23 Aout - 22 Septembre";
            case "libra":
                return "23 Septembre - 22 Octobre";
            case "scorpio":
                return "23 Octobre - 22 Novembre";
            case "sagittarius":
                return "23 Novembre - 21 Décembre";
            case "capricorn":
                return "22 Décembre - 19 Janvier";
            case "aquarius":
                return "20 Janvier - 19 Février";
            case "pisces":
                return "20 Février - 20 Mars";
        }

        throw new NullPointerException();
    }
}
