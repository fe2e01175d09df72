/*
 * Checks, on a fresh application, that the default code is "tr" and that an unknown name throws
 * without marking a language as selected. It also checks that each of the nine codes comes back
 * unchanged after being stored through its display name.
 */
package net.mivinix.buryorumlar.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
    @Test
    public void storesEachKnownNameAsItsCodeAndRefusesAnUnknownOne() {
        Preferences preferences = ((CustomApplication) RuntimeEnvironment.getApplication()).preferences;
        assertEquals("tr", preferences.getLanguage());

        // "Italiano" is not among the known names, so setLanguage throws NullPointerException, and
        // isLanguageSelected stays false.
        assertThrows(NullPointerException.class, () -> preferences.setLanguage("Italiano"));
        assertFalse(preferences.isLanguageSelected());

        for (String code : "tr en ru es de fr jp zh ar".split(" ")) {
            preferences.setLanguage(Preferences.getLanguageFromCode(code));
            assertEquals(code, preferences.getLanguage());
        }
        assertTrue(preferences.isLanguageSelected());
    }
}
