/*
 * Opens Ninja3.db at schema version 2 and creates four tables with no keys or constraints:
 * BOOKMARKS and HISTORY with TITLE, URL and TIME, WHITELIST with DOMAIN, and HOTWORDS with TITLE.
 * RecordAction reads and writes them by these exact column names.
 */
package io.github.fensalio.Ninja.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RecordHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "Ninja3.db";

    public RecordHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS BOOKMARKS" +
                " ( TITLE text, " +
                "URL text, " +
                "TIME integer" +
                ")");
        database.execSQL("CREATE TABLE IF NOT EXISTS HISTORY" +
                " ( TITLE text, " +
                "URL text, " +
                "TIME integer" +
                ")");
        database.execSQL("CREATE TABLE IF NOT EXISTS WHITELIST" +
                " ( DOMAIN text" +
                ")");
        database.execSQL("CREATE TABLE IF NOT EXISTS HOTWORDS" +
                " ( TITLE text" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrading only re-runs the if not exists creates, so a table missing from an older file
        // is added while existing tables and rows are left untouched.
        onCreate(database);
    }
}
