/*
 * Opens website.db at version 1 with one website table of title, url and an icon blob; onUpgrade
 * reruns the if-not-exists create, so upgrades leave the existing table as it is.
 */
package io.github.fensalio.Ninja.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBWebsiteHelper extends SQLiteOpenHelper{
    private static final String SqLiteName = "website.db";
    public static final int mversion = 1;
    public DBWebsiteHelper(Context context) {
        super(context, SqLiteName, null, mversion);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists website (_id INTEGER primary key autoincrement, title TEXT,url TEXT,icon BLOB)");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
