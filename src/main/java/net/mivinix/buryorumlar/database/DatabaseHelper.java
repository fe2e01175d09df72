/*
 * Opens the app's SQLite file at version 1 and creates the horoscope table the first time the file
 * is opened.
 */
package net.mivinix.buryorumlar.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "net.mivinix.buryorumlar.db";
    public static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create all tables.
        String CREATE_TABLE = "CREATE TABLE " + Horoscope.TABLE_NAME +
                " (_id INTEGER PRIMARY KEY," +
                "key TEXT," +
                "value TEXT," +
                "lang TEXT," +
                "creation_date INTEGER)";
        // SQLiteOpenHelper calls onCreate only when the database does not exist yet, so editing
        // this statement does not change an installed database unless the version is raised.
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (int version = oldVersion + 1; version <= newVersion; version++) {
        }
    }
}
