/*
 * Builds the sign list in code and keeps it in step with the stored language. onCreate creates the
 * adapter and the ListView, fills the list through showSigns, and opens chooseLanguage only while
 * Preferences reports that no language has been chosen. Rows are added in KEYS order, so a tapped
 * position indexes KEYS directly to form the key extra for DetailActivity. chooseLanguage stores
 * the picked display name and calls showSigns again, which is the only place the rows are rebuilt.
 */
package net.mivinix.buryorumlar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

import net.mivinix.buryorumlar.app.CustomApplication;
import net.mivinix.buryorumlar.app.Preferences;
import net.mivinix.buryorumlar.database.Horoscope;

/**
 * The launcher: lists the twelve signs in the chosen language, and a tap opens the sign's
 * DetailActivity. The language is asked for on the first start and from the options menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The order must match the adapter rows, because onItemClick maps a row position straight to a
     * key. For example, row 4 is Horoscope.KEY_LEO.
     */
    static final String[] KEYS = {Horoscope.KEY_ARIES, Horoscope.KEY_TAURUS, Horoscope.KEY_GEMINI,
            Horoscope.KEY_CANCER, Horoscope.KEY_LEO, Horoscope.KEY_VIRGO, Horoscope.KEY_LIBRA,
            Horoscope.KEY_SCORPIO, Horoscope.KEY_SAGITTARIUS, Horoscope.KEY_CAPRICORN,
            Horoscope.KEY_AQUARIUS, Horoscope.KEY_PISCES};
    /**
     * This order fixes the dialog rows: row 0 is the name for "tr" and row 8 the name for "ar".
     */
    static final String[] LANGUAGE_CODES = {"tr", "en", "ru", "es", "de", "fr", "jp", "zh", "ar"};

    CustomApplication customApplication;
    ArrayAdapter<String> signsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manifest must name CustomApplication as the application class, or this cast throws
        // ClassCastException.
        customApplication = (CustomApplication) getApplication();
        signsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

        ListView signsList = new ListView(this);
        signsList.setAdapter(signsAdapter);
        signsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No lookup by text is done: the position works only because showSigns adds
                // exactly one row per key, in KEYS order.
                startActivity(new Intent(MainActivity.this, DetailActivity.class).putExtra("key", KEYS[position]));
            }
        });
        setContentView(signsList);
        // The list is filled before the dialog check, so the rows show in the default language
        // underneath the first-start dialog.
        showSigns();

        if (!customApplication.preferences.isLanguageSelected()) {
            chooseLanguage();
        }
    }

    void showSigns() {
        // Clearing first makes a language change replace the twelve rows instead of appending
        // twelve more.
        signsAdapter.clear();
        for (String key : KEYS) {
            signsAdapter.add(Horoscope.getTranslatedKey(key, customApplication.preferences.getLanguage()));
        }
    }

    void chooseLanguage() {
        final String[] names = new String[LANGUAGE_CODES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = Preferences.getLanguageFromCode(LANGUAGE_CODES[i]);
        }
        // The stored code is mapped to its display name to find the checked row; for example, "en"
        // gives row 1. A name missing from the list gives -1, which leaves no row checked.
        int current = Arrays.asList(names).indexOf(
                Preferences.getLanguageFromCode(customApplication.preferences.getLanguage()));

        new AlertDialog.Builder(this)
                .setSingleChoiceItems(names, current, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The display name is stored, not the code; Preferences turns it back into
                        // the code (for example "English" becomes "en").
                        customApplication.preferences.setLanguage(names[which]);
                        showSigns();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has only one item, so onOptionsItemSelected does not check which item was
        // chosen.
        menu.add(R.string.language);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        chooseLanguage();
        return true;
    }
}
