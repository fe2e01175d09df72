/*
 * Calls each language's searcher synchronously, with MockWebServer acting as an HTTP proxy so the
 * searchers keep their own URLs. Each case enqueues one page, searches for scorpio, and compares
 * the requested URL, the output's URL and the cut-out body. The page shapes test the cut each
 * searcher is expected to make: the first element of a class, the last direct paragraph of a
 * container, every child except divs, or the element named after today's weekday. Further cases
 * cover pages without the element, non-200 statuses and the failure path of AsyncSearcher.
 */
package net.mivinix.buryorumlar.searcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import net.mivinix.buryorumlar.MainLooper;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchersTest {
    static final String[] LANGUAGES = {"tr", "en", "ru", "es", "de", "fr", "jp", "zh", "ar"};

    @Rule
    public MockWebServer server = new MockWebServer();

    @Before
    public void proxy() {
        // Because requests go through the proxy, each request line carries the absolute URL, which
        // is why getPath below equals the full URL.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    SearchOutput search(String language, MockResponse response) throws Exception {
        server.enqueue(response);
        SearchInput input = new SearchInput();
        // The sign is fixed and the language is left unset, so each URL ends in that site's name
        // for scorpio.
        input.setName("scorpio");
        return AsyncSearcher.getSearcher(language).search(input);
    }

    void assertCut(String language, String url, String page, String body) throws Exception {
        SearchOutput output = search(language, new MockResponse().setBody(page));
        // Requests are taken in order, one per search, so each assertCut must enqueue and consume
        // exactly one response.
        assertEquals(url, server.takeRequest().getPath());
        assertEquals(url, output.getUrl());
        // Line breaks and the whitespace around them are removed before comparing, so "<p>\n
        // <b>2</b>\n</p>" becomes "<p><b>2</b></p>". The language is the message, so a failure
        // names its searcher.
        assertEquals(language, body, output.getBody().replaceAll("\\s*\n\\s*", ""));
    }

    @Test
    public void firstElementOfTheClass() throws Exception {
        // Only the first burcDetail div is used. The expected body shows the grafik tag turned
        // into p and the byline text after it dropped.
        assertCut("tr", "http://astroloji.mahmure.com/burclar/akrep",
                "<div class='burcDetail'><grafik class='g'>Gün</grafik>Dr.Astrolog Sema Ornek KAYA"
                        + " Dr.Astrolog Şema Ornek KAYA</div><div class='burcDetail'>2</div>",
                "<p class=\"g\">Gün</p>");
        assertCut("ru", "http://astroscope.ru/horoskop/ejednevniy_goroskop/scorpio.html",
                "<div class='goroskop'><b>1</b></div><div class='goroskop'>2</div>", "<b>1</b>");
        assertCut("jp", "http://madamefigaro.jp/horoscope/scorpio",
                "<div class='mainTxt'><b>1</b></div><div class='mainTxt'>2</div>", "<b>1</b>");
        assertCut("ar", "http://www.al-abraj.com/Abraj/Daily/General/Scorpio/Today",
                "<div class='HoroDailyText'><b>1</b></div><div class='HoroDailyText'>2</div>", "<b>1</b>");
    }

    @Test
    public void lastDirectParagraph() throws Exception {
        // The container holds p1, p(b2) and a div that wraps p3, then closes before p4. The last
        // direct paragraph is therefore p(b2): p3 is nested in a div and p4 lies outside the
        // container.
        String children = "<p>1</p><p><b>2</b></p><div><p>3</p></div></div><p>4</p>";
        assertCut("es", "http://www.hola.com/horoscopo/escorpio",
                "<div id='resultados'>" + children, "<b>2</b>");
        assertCut("de", "http://www.vogue.de/horoskope/tageshoroskop/tageshoroskop-skorpion",
                "<div class='article-content'>" + children, "<b>2</b>");
        // zh keeps the paragraph's own tags, whereas es and de above keep only its inner HTML.
        assertCut("zh", "http://www.d1xz.net/yunshi/today/Scorpio",
                "<div class='xzys_con'>" + children, "<p><b>2</b></p>");
    }

    @Test
    public void everyChildButDivsInFrAndTodaysWeekdayInEn() throws Exception {
        assertCut("fr", "http://www.elle.fr/Astro/Horoscope/Quotidien/Scorpion",
                "<div class='zone-resultat'><h2>1</h2><div>2</div><p>3</p></div>", "<h2>1</h2><p>3</p>");

        // The expected body is today's weekday in lower case, for example "monday", because only
        // the div with that id is cut out.
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        StringBuilder page = new StringBuilder();
        for (String day : new String[]{"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"})
            page.append("<div id='").append(day).append("'>").append(day).append("</div>");
        assertCut("en", "http://astrostyle.com/daily-horoscopes/scorpio-daily-horoscope/",
                page.toString(), today.toLowerCase(Locale.ENGLISH));
    }

    @Test
    public void aPageWithoutTheElementIsEmptyAndAStatusOtherThan200Throws() throws Exception {
        for (String language : LANGUAGES) {
            // A page without the element gives an empty body rather than an exception, while a 404
            // makes the synchronous search throw NotFoundException.
            assertTrue(language, search(language, new MockResponse().setBody("<p>1</p>")).isBodyEmpty());
            assertThrows(language, NotFoundException.class,
                    () -> search(language, new MockResponse().setResponseCode(404)));
        }
    }

    @Test
    public void asyncSearcherHandsEveryFailureToItsListener() throws Exception {
        List<SearchOutput> outputs = new ArrayList<>();
        // The list's add method serves as the listener, so the outputs are recorded in the order
        // they arrive.
        AsyncSearcher asyncSearcher = new AsyncSearcher(outputs::add);
        // Only one response is enqueued, and the en search consumes it.
        server.enqueue(new MockResponse().setResponseCode(404));

        asyncSearcher.search("leo", "xx");
        asyncSearcher.search("leo", "en");
        MainLooper.idleUntil(() -> outputs.size() == 2);

        // The test expects the "xx" failure first and both outputs to carry their input with an
        // empty body.
        assertEquals(2, outputs.size());
        assertEquals("xx", outputs.get(0).getSearchInput().getLanguage());
        assertEquals("en", outputs.get(1).getSearchInput().getLanguage());
        assertEquals("leo", outputs.get(1).getSearchInput().getName());
        assertTrue(outputs.get(0).isBodyEmpty() && outputs.get(1).isBodyEmpty());
    }
}
