/*
 * Models one stored horoscope text, with a key, body, language code and creation date, mapped onto
 * the horoscope table through ModelAbstract. findByKey reads a row and builds an instance from a
 * cursor. save writes an instance back with the date converted to epoch seconds, and deleteAll
 * clears the table. The static helpers map a sign key to its icon, and through the searcher class
 * for a language code to its translated name and date text. They throw NullPointerException for
 * values they do not list.
 */
package net.mivinix.buryorumlar.database;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

import net.mivinix.buryorumlar.R;
import net.mivinix.buryorumlar.searcher.ArSearcher;
import net.mivinix.buryorumlar.searcher.DeSearcher;
import net.mivinix.buryorumlar.searcher.EnSearcher;
import net.mivinix.buryorumlar.searcher.EsSearcher;
import net.mivinix.buryorumlar.searcher.FrSearcher;
import net.mivinix.buryorumlar.searcher.JpSearcher;
import net.mivinix.buryorumlar.searcher.RuSearcher;
import net.mivinix.buryorumlar.searcher.TrSearcher;
import net.mivinix.buryorumlar.searcher.ZhSearcher;

public class Horoscope extends ModelAbstract {
    public static final String TABLE_NAME = "horoscope";

    /**
     * Sign keys: DetailActivity reads one from its intent extra, and getKeyIcon switches on these
     * exact lowercase strings.
     */
    public static final String KEY_ARIES = "aries";
    public static final String KEY_TAURUS = "taurus";
    public static final String KEY_GEMINI = "gemini";
    public static final String KEY_CANCER = "cancer";
    public static final String KEY_LEO = "leo";
    public static final String KEY_VIRGO = "virgo";
    public static final String KEY_LIBRA = "libra";
    public static final String KEY_SCORPIO = "scorpio";
    public static final String KEY_SAGITTARIUS = "sagittarius";
    public static final String KEY_CAPRICORN = "capricorn";
    public static final String KEY_AQUARIUS = "aquarius";
    public static final String KEY_PISCES = "pisces";

    /**
     * These start as empty strings, not null, so a fresh instance saves empty text columns.
     */
    private String key = "";
    private String value = "";
    private String lang = "";
    private Date creationDate;

    public Horoscope() {

    }

    public Horoscope(Cursor cursor) {
        loadFromCursor(cursor);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /**
     * A missing date is filled with the current time on first read and then kept, so repeated
     * calls and save all see the same instant.
     */
    public Date getCreationDate() {
        if (this.creationDate == null) {
            this.creationDate = new Date();
        }
        return this.creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    protected void setCreationDate(Integer creationDate) {
        // The database stores seconds, and the 1000L factor makes the multiplication happen in
        // long, so 1,700,000,000 becomes 1,700,000,000,000 ms without int overflow.
        this.creationDate = new Date(creationDate * 1000L);
    }

    public static Horoscope findByKey(String key) throws HoroscopeNotFoundException {
        // Only the key is matched, not the language, so when several rows share a key the cursor's
        // first row is used.
        String query = "SELECT * FROM " + Horoscope.TABLE_NAME + " WHERE key = ?";
        Cursor cursor = databaseHelper.getReadableDatabase().rawQuery(query, new String[]{key});
        // An empty result closes the cursor before throwing so it is not left open.
        if (cursor.getCount() == 0) {
            cursor.close();
            throw new HoroscopeNotFoundException();
        }
        // A new cursor sits before its first row and must be moved before any column can be read.
        cursor.moveToFirst();
        Horoscope horoscope = new Horoscope(cursor);
        cursor.close();
        return horoscope;
    }

    @Override
    protected void loadFromCursor(Cursor cursor) {
        // The parent reads _id first, so a loaded instance counts as already saved and a later
        // save updates its row.
        super.loadFromCursor(cursor);
        this.setKey(cursor.getString(cursor.getColumnIndex("key")));
        this.setValue(cursor.getString(cursor.getColumnIndex("value")));
        this.setLang(cursor.getString(cursor.getColumnIndex("lang")));
        this.setCreationDate(cursor.getInt(cursor.getColumnIndex("creation_date")));
    }

    public static void deleteAll() {
        // Deletes every row, whatever its key or language.
        databaseHelper.getWritableDatabase().execSQL("DELETE FROM " + Horoscope.TABLE_NAME);
    }

    /**
     * Inserts when there is no id yet, otherwise updates the same row. creation_date is written as
     * epoch seconds, which setCreationDate(Integer) reads back.
     */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("key", this.getKey());
        values.put("value", this.getValue());
        values.put("lang", this.getLang());
        // Integer division drops the milliseconds, e.g. 1,700,000,000,999 ms is stored as
        // 1,700,000,000.
        values.put("creation_date", this.getCreationDate().getTime() / 1000);
        save(Horoscope.TABLE_NAME, values);
    }

    /**
     * Returns the drawable id for a sign key, e.g. "leo" gives R.drawable.ic_leo.
     */
    public static int getKeyIcon(String key) {
        switch (key) {
            case KEY_ARIES:
                return R.drawable.ic_aries;
            case KEY_TAURUS:
                return R.drawable.ic_taurus;
            case KEY_GEMINI:
                return R.drawable.ic_gemini;
            case KEY_CANCER:
                return R.drawable.ic_cancer;
            case KEY_LEO:
                return R.drawable.ic_leo;
            case KEY_VIRGO:
                return R.drawable.ic_virgo;
            case KEY_LIBRA:
                return R.drawable.ic_libra;
            case KEY_SCORPIO:
                return R.drawable.ic_scorpio;
            case KEY_SAGITTARIUS:
                return R.drawable.ic_sagittarius;
            case KEY_CAPRICORN:
                return R.drawable.ic_capricorn;
            case KEY_AQUARIUS:
                return R.drawable.ic_aquarius;
            case KEY_PISCES:
                return R.drawable.ic_pisces;
            default:
                throw new NullPointerException();
        }
    }

    /**
     * These language codes are the same ones Preferences stores, so the value of getLanguage can
     * be passed straight in.
     */
    public static String getTranslatedKey(String slug, String language) {
        switch (language) {
            case "tr":
                return TrSearcher.getTranslatedKey(slug);
            case "en":
                return EnSearcher.getTranslatedKey(slug);
            case "ru":
                return RuSearcher.getTranslatedKey(slug);
            case "es":
                return EsSearcher.getTranslatedKey(slug);
            case "de":
                return DeSearcher.getTranslatedKey(slug);
            case "fr":
                return FrSearcher.getTranslatedKey(slug);
            case "jp":
                return JpSearcher.getTranslatedKey(slug);
            case "zh":
                return ZhSearcher.getTranslatedKey(slug);
            case "ar":
                return ArSearcher.getTranslatedKey(slug);
            default:
                throw new NullPointerException();
        }
    }

    /**
     * Uses the same dispatch as getTranslatedKey and returns the sign's date text from the
     * matching searcher.
     */
    public static String getKeyDate(String slug, String language) {
        switch (language) {
            case "tr":
                return TrSearcher.getKeyDate(slug);
            case "en":
                return EnSearcher.getKeyDate(slug);
            case "ru":
                return RuSearcher.getKeyDate(slug);
            case "es":
                return EsSearcher.getKeyDate(slug);
            case "de":
                return DeSearcher.getKeyDate(slug);
            case "fr":
                return FrSearcher.getKeyDate(slug);
            case "jp":
                return JpSearcher.getKeyDate(slug);
            case "zh":
                return ZhSearcher.getKeyDate(slug);
            case "ar":
                return ArSearcher.getKeyDate(slug);
            default:
                throw new NullPointerException();
        }
    }
}
