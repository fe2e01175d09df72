/*
 * Reads the settings as system properties and finds both activities by class name, through
 * intents, rather than by direct reference. The language dialog must be open after setup, so the
 * run expects a fresh application with no language stored. Only the first activity that the tap
 * starts is built, and the detail views are read only after MainLooper has let the reading
 * through.
 */
package net.mivinix.buryorumlar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import net.mivinix.buryorumlar.app.Preferences;
import net.mivinix.buryorumlar.database.Horoscope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command's runner, not part of the test run (README, "Start"). It does the host's part:
 * launches the manifest's launcher activity, taps the language and then the sign given by the
 * settings "language" and "sign" (English and leo when none is given), starts the activity that the
 * tap asks for, waits for the reading and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {
    @Test
    public void run() throws Exception {
        String language = System.getProperty("language", "English");
        String sign = System.getProperty("sign", "leo");
        Application app = RuntimeEnvironment.getApplication();

        // The launcher comes from the package manager, so the run follows whichever activity the
        // manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity main = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Rows are compared with display names, so the language setting must be a name as shown,
        // such as "English", not a code. If nothing matches, no row is clicked and the default
        // language stays.
        for (int i = 0; i < languages.getCount(); i++)
            if (languages.getItemAtPosition(i).equals(language))
                languages.performItemClick(null, i, i);

        // The first child of the content frame is the ListView that MainActivity passed to
        // setContentView.
        ListView signs = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // The sign key is translated with the chosen language's code, so the match is against the
        // row text, as in "Leo" for "leo" in English.
        String signName = Horoscope.getTranslatedKey(sign, Preferences.getLanguageCode(language));
        for (int i = 0; i < signs.getCount(); i++) {
            System.out.println(signs.getItemAtPosition(i));
            if (signs.getItemAtPosition(i).equals(signName))
                signs.performItemClick(null, i, i);
        }

        // Robolectric records the intent instead of starting it. If no row matched the sign, next
        // is null and the next line fails.
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View progress = detail.findViewById(R.id.progress_bar);
        // This waits until the progress bar is gone, for up to 10 s.
        MainLooper.idleUntil(() -> progress.getVisibility() == View.GONE);

        System.out.println();
        System.out.println(((TextView) detail.findViewById(R.id.name)).getText());
        System.out.println(((TextView) detail.findViewById(R.id.date)).getText());
        // The scroll view is visible only when a reading was shown; otherwise the empty message is
        // printed.
        System.out.println(detail.findViewById(R.id.detail_scroll).getVisibility() == View.VISIBLE
                ? ((TextView) detail.findViewById(R.id.detail)).getText() : "Nothing was found.");
    }
}
