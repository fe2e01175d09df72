/*
 * Fetches a Turkish horoscope page and returns its URL and a cleaned inner HTML of the first
 * burcDetail element. search maps the English key to a Turkish slug through getSlugFromName. It
 * then rewrites grafik tags in the raw HTML before Jsoup parses it, and it removes two fixed
 * signature strings from the extracted markup. Unknown keys throw NullPointerException before any
 * request, and a non-200 status closes the body and raises NotFoundException. The static
 * getTranslatedKey and getKeyDate give Turkish display names and date ranges for the same twelve
 * keys.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class TrSearcher extends LangSearcherAbstract implements Searcher {

    public SearchOutput search(SearchInput input) throws Exception {

        // For example "aries" becomes slug "koc", so the path ends in koc.
        String url = "http://astroloji.mahmure.com/burclar/" + getSlugFromName(input.getName());


        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = okHttpClient.newCall(request).execute();

        // The body is closed before throwing because string() is never called on this path, and
        // closing it releases the connection.
        if (response.code() != 200) {
            response.body().close();
            throw new NotFoundException();
        }

        String html = response.body().string();

        // turn the custom <grafik> tags into paragraphs before parsing
        html = html.replace("<grafik ", "<p ");
        // Both replacements are plain text substitutions over the whole document. They must run
        // before Jsoup.parse so that the parsed tree, and therefore the extracted markup, contains
        // p elements where grafik ones stood.
        html = html.replace("</grafik>", "</p>");


        String bodyText = "";

        Document document = Jsoup.parse(html);

        Elements elements = document.getElementsByClass("burcDetail");

        // Without a burcDetail element the body stays empty, and neither the signature removal nor
        // an exception happens.
        if (elements.size() > 0) {
            bodyText = elements.first().html();
            // strip the author signature
            bodyText = bodyText.replace("Dr.Astrolog Sema Ornek KAYA", "");
            // A second spelling, which differs only in its initial letter, is removed as well.
            // replace matches exact, case-sensitive text, so a signature written any other way
            // stays in the body.
            bodyText = bodyText.replace("Dr.Astrolog Şema Ornek KAYA", "");
        }

        SearchOutput output = new SearchOutput();
        output.setUrl(url);
        output.setBody(bodyText);

        return output;

    }

    /**
     * Slugs are ASCII forms without Turkish letters. For example "capricorn" gives "oglak", while
     * getTranslatedKey returns "Oğlak". Being protected, the method can be overridden by
     * subclasses.
     */
    protected String getSlugFromName(String name) {

        switch (name) {
            case "aries":
                return "koc";
            case "taurus":
                return "boga";
            case "gemini":
                return "ikizler";
            case "cancer":
                return "yengec";
            case "leo":
                return "aslan";
            case "virgo":
                return "basak";
            case "libra":
                return "terazi";
            case "scorpio":
                return "akrep";
            case "sagittarius":
                return "yay";
            case "capricorn":
                return "oglak";
            case "aquarius":
                return "kova";
            case "pisces":
                return "balik";
            default:
                throw new NullPointerException();
        }

    }

    /**
     * Static lookup to the Turkish display name with its diacritics, so these values must not be
     * reused as URL slugs.
     */
    public static String getTranslatedKey(String name) {

        switch (name) {
            case "aries":
                return "Koç";
            case "taurus":
                return "Boğa";
            case "gemini":
                return "İkizler";
            case "cancer":
                return "Yengeç";
            case "leo":
                return "Aslan";
            case "virgo":
                return "Başak";
            case "libra":
                return "Terazi";
            case "scorpio":
                return "Akrep";
            case "sagittarius":
                return "Yay";
            case "capricorn":
                return "Oğlak";
            case "aquarius":
                return "Kova";
            case "pisces":
                return "Balık";
            default:
                throw new NullPointerException();
        }

    }

    /**
     * Static lookup to a "day month - day month" string with Turkish month names, and it plays no
     * part in search.
     */
    public static String getKeyDate(String name) {

        switch (name) {
            case "aries":
                return "21 Mart - 20 Nisan";
            case "taurus":
                return "21 Nisan - 20 Mayıs";
            case "gemini":
                return "21 Mayıs - 20 Haziran";
            case "cancer":
                return "21 Haziran - 22 Temmuz";
            case "leo":
                return "23 Temmuz - 23 Ağustos";
            case "virgo":
                return "24 Ağustos - 23 Eylül";
            case "libra":
                return "24 Eylül - 23 Ekim";
            case "scorpio":
                return "24 Ekim - 22 Kasım";
            case "sagittarius":
                return "23 Kasım - 21 Aralık";
            case "capricorn":
                return "22 Aralık - 20 Ocak";
            case "aquarius":
                return "21 Ocak - 18 Şubat";
            case "pisces":
                return "19 Şubat - 20 Mart";
            default:
                throw new NullPointerException();
        }

    }


}
