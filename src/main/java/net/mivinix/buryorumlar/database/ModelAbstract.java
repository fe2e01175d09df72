/*
 * Base class for database models. It keeps the row id and chooses insert or update on save, using
 * the static databaseHelper that CustomApplication installs.
 */
package net.mivinix.buryorumlar.database;

import android.content.ContentValues;
import android.database.Cursor;

abstract public class ModelAbstract {
    public static DatabaseHelper databaseHelper;

    Long id;

    public Long getId() {
        return id;
    }

    protected void loadFromCursor(Cursor cursor) {
        this.id = cursor.getLong(cursor.getColumnIndex("_id"));
    }

    protected void save(String table, ContentValues values) {
        if (getId() == null) {
            // insert returns the new row id, or -1 when the insert fails, and that value becomes
            // the id.
            this.id = databaseHelper.getWritableDatabase().insert(table, "null", values);
        } else {
            databaseHelper.getWritableDatabase().update(table, values, "_id = ?", new String[]{getId().toString()});
        }
    }
}
