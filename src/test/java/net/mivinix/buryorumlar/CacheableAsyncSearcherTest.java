/*
 * Runs CacheableAsyncSearcher against MockWebServer, used as an HTTP proxy, with the test itself
 * as the listener that stores whichever callback fires. The first search's reading is then saved,
 * read back, updated and deleted through Horoscope to check the table. A second search on a page
 * lacking the element must reach onNotFound and never onResult.
 */
package net.mivinix.buryorumlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.database.DatabaseUtils;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import net.mivinix.buryorumlar.database.Horoscope;
import net.mivinix.buryorumlar.database.HoroscopeNotFoundException;
import net.mivinix.buryorumlar.database.ModelAbstract;
import net.mivinix.buryorumlar.searcher.SearchOutput;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheableAsyncSearcherTest implements CacheableAsyncSearcher.OnResultListener {
    @Rule
    public MockWebServer server = new MockWebServer();

    Horoscope horoscope;
    SearchOutput notFound;

    @Override
    public void onResult(Horoscope horoscope) {
        this.horoscope = horoscope;
    }

    @Override
    public void onNotFound(SearchOutput output) {
        notFound = output;
    }

    @Test
    public void cachesAReadingAndSendsAnEmptyPageToOnNotFound() throws Exception {
        // With the proxy set, requests go to the mock server, which answers them in enqueue order:
        // the first page for the first search, the second for the repeated one.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        server.enqueue(new MockResponse().setBody("<div class=\"goroskop\">Звёзды</div>"));
        server.enqueue(new MockResponse().setBody("<div>nothing</div>"));
        CacheableAsyncSearcher searcher = new CacheableAsyncSearcher(this);

        searcher.search("leo", "ru");
        MainLooper.idleUntil(() -> horoscope != null);
        assertEquals("leo", horoscope.getKey());
        assertEquals("ru", horoscope.getLang());
        assertEquals("Звёзды", horoscope.getValue());

        horoscope.save();
        Horoscope found = Horoscope.findByKey("leo");
        assertEquals("Звёзды", found.getValue());
        // Only whole seconds are compared, so a sub-second difference between the saved and the
        // read date still passes.
        assertEquals(horoscope.getCreationDate().getTime() / 1000, found.getCreationDate().getTime() / 1000);

        horoscope.setValue("changed");
        // A second save of the same key updates the row in place, so the count below stays at 1.
        horoscope.save();
        assertEquals("changed", Horoscope.findByKey("leo").getValue());
        assertEquals(1, DatabaseUtils.queryNumEntries(
                ModelAbstract.databaseHelper.getReadableDatabase(), Horoscope.TABLE_NAME));

        Horoscope.deleteAll();
        // After deleteAll, findByKey throws instead of returning null.
        assertThrows(HoroscopeNotFoundException.class, () -> Horoscope.findByKey("leo"));

        // Resetting horoscope lets assertNull prove that the empty page never reached onResult.
        horoscope = null;
        searcher.search("leo", "ru");
        // The second page has no goroskop div, so its body is empty and the output goes to
        // onNotFound carrying the original input.
        MainLooper.idleUntil(() -> notFound != null);
        assertEquals("leo", notFound.getSearchInput().getName());
        assertNull(horoscope);
    }
}
