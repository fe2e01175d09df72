/*
 * Starts MainActivity on a fresh application, checks the first-start language dialog and its nine
 * rows, picks English, and checks both the renamed list and the intent that a sign tap sends.
 */
package net.mivinix.buryorumlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ListView;

import net.mivinix.buryorumlar.app.CustomApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void firstStartOffersTheLanguagesAndATapOpensTheSign() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView languages = dialog.getListView();
        // The nine rows match LANGUAGE_CODES one to one.
        assertEquals(9, languages.getCount());
        assertEquals("Türkçe", languages.getItemAtPosition(0));
        assertEquals("العربية", languages.getItemAtPosition(8));

        // Row 1 is the display name for "en". Picking it stores "en" and rebuilds the list, so row
        // 4 reads "Leo".
        languages.performItemClick(null, 1, 1);
        assertEquals("en", ((CustomApplication) activity.getApplication()).preferences.getLanguage());
        assertEquals("Leo", activity.signsAdapter.getItem(4));

        ListView signs = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Row 4 maps to the key "leo" through KEYS.
        signs.performItemClick(null, 4, 4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("leo", started.getStringExtra("key"));
    }
}
