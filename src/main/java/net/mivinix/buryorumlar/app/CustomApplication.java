/*
 * Sets up process-wide state and analytics. onCreate creates the shared Preferences and installs
 * the DatabaseHelper that every ModelAbstract subclass uses, so no model call may run before it.
 * The analytics tracker is created lazily on first use. The track methods send screen views and
 * events through it while DEBUG is false.
 */
package net.mivinix.buryorumlar.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.mivinix.buryorumlar.database.DatabaseHelper;
import net.mivinix.buryorumlar.database.ModelAbstract;

public class CustomApplication extends Application {

    public final static String TAG = "burcyorumlari";
    final static Boolean DEBUG = false;
    private Tracker tracker;

    public Preferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new Preferences(this);
        ModelAbstract.databaseHelper = new DatabaseHelper(this);
    }

    public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            // Hits are batched and dispatched every 1800 seconds, that is every 30 minutes.
            analytics.setLocalDispatchPeriod(1800);

            tracker = analytics.newTracker("UA-00000000-0");
            tracker.enableExceptionReporting(false);
            tracker.enableAdvertisingIdCollection(true);
            tracker.enableAutoActivityTracking(true);
        }

        return tracker;
    }

    public void trackOnResume(String name) {
        if (!DEBUG) {
            getTracker().setScreenName(name);
            getTracker().send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    public void trackClick(String event) {
        if (!DEBUG) {
            trackEvent("UX", "click", event);
        }
    }

    /**
     * Every event carries value 1, and trackClick calls this with category "UX", action "click"
     * and the given label.
     */
    public void trackEvent(String category, String action, String event) {
        if (!DEBUG) {
            getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(event)
                    .setValue(1)
                    .build());
        }
    }
}
