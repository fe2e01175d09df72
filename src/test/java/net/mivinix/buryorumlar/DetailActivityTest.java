/*
 * Opens DetailActivity for "leo" in English while MockWebServer proxies its request, first failing
 * with 404 and then serving a reading on refresh. After each load it checks which of the empty
 * view, the refresh button and the scroll view are shown, waiting through MainLooper until the
 * progress bar is gone.
 */
package net.mivinix.buryorumlar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;

import net.mivinix.buryorumlar.app.CustomApplication;
import net.mivinix.buryorumlar.searcher.EnSearcher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Rule
    public MockWebServer server = new MockWebServer();

    @Test
    public void showsTheEmptyViewOnAFailureAndTheReadingAfterRefresh() throws Exception {
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        ((CustomApplication) RuntimeEnvironment.getApplication()).preferences.setLanguage("English");
        server.enqueue(new MockResponse().setResponseCode(404));
        server.enqueue(new MockResponse().setBody(
                "<div id=\"" + new EnSearcher().getIdName() + "\"><b>Leo</b> shines today.</div>"));

        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("key", "leo")).setup().get();
        MainLooper.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);

        // The name and the date come from the key alone, so they are filled in even though the
        // fetch failed.
        assertEquals("Leo", activity.txtName.getText().toString());
        assertEquals("July 23 - Aug 22", activity.txtDate.getText().toString());
        assertEquals(View.VISIBLE, activity.emptyContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.refreshButton.getVisibility());
        assertEquals(View.GONE, activity.scrollDetail.getVisibility());

        activity.refreshButton.performClick();
        MainLooper.idleUntil(() -> activity.progressBar.getVisibility() == View.GONE);

        assertEquals(View.GONE, activity.emptyContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.scrollDetail.getVisibility());
        // The reading is shown as text: the <b> tags are gone and only their content stays.
        assertEquals("Leo shines today.", activity.txtDetail.getText().toString());
        // takeRequest returns the first recorded request, the failed one. Its path is the full URL
        // because it went through the proxy.
        assertEquals("http://astrostyle.com/daily-horoscopes/leo-daily-horoscope/",
                server.takeRequest().getPath());
    }
}
