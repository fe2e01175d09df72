/*
 * Stores the chosen language in private SharedPreferences as a short code and converts between
 * those codes and the names shown to users. setLanguage expects a display name such as "English",
 * which getLanguageCode turns into "en" before storing. getLanguage returns the stored code, or
 * "tr" when none was stored.
 */
package net.mivinix.buryorumlar.app;

import android.content.Context;
import android.content.SharedPreferences;

import net.mivinix.buryorumlar.R;

public class Preferences {
    protected CustomApplication app;
    protected SharedPreferences sharedPreferences;

    public Preferences(CustomApplication app) {
        this.app = app;
        sharedPreferences = this.app.getSharedPreferences(
                this.app.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    public Boolean isLanguageSelected() {
        // Reports whether the key exists at all, unlike getLanguage, which hides its absence
        // behind the "tr" default.
        return sharedPreferences.contains("language");
    }

    public void setLanguage(String language) {
        SharedPreferences.Editor sharedPreferenceEditor = sharedPreferences.edit();
        sharedPreferenceEditor.putString("language", getLanguageCode(language));
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        sharedPreferenceEditor.apply();
    }

    public String getLanguage() {
        return sharedPreferences.getString("language", "tr");
    }

    /**
     * The exact inverse of getLanguageFromCode over the same nine pairs. Any other name throws
     * NullPointerException, and so does a null name, because switching on a null string throws.
     */
    public static String getLanguageCode(String language) {
        switch (language) {
            case "Türkçe":
                return "tr";
            case "English":
                return "en";
            case "Русский":
                return "ru";
            case "Español":
                return "es";
            case "Deutsche":
                return "de";
            case "Français":
                return "fr";
            case "日本語":
                return "jp";
            case "中国":
                return "zh";
            case "العربية":
                return "ar";
            default:
                throw new NullPointerException();
        }
    }

    public static String getLanguageFromCode(String languageCode) {
        switch (languageCode) {
            case "tr":
                return "Türkçe";
            case "en":
                return "English";
            case "ru":
                return "Русский";
            case "es":
                return "Español";
            case "de":
                return "Deutsche";
            case "fr":
                return "Français";
            case "jp":
                return "日本語";
            case "zh":
                return "中国";
            case "ar":
                return "العربية";
            default:
                throw new NullPointerException();
        }
    }
}
