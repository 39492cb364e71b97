/*
 * Opens the SQLite file news.db at schema version 1 and creates two tables: category, with one
 * text column cate, and news, with title, url, source, date, images and md5 as text, each keyed by
 * an autoincrement _id.
 */
package io.github.fensalio.Ninja.Database.News;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBNewsHelper extends SQLiteOpenHelper {


    private static final String SqLiteName = "news.db";
    public final static int mversion = 1;


    public DBNewsHelper(Context context) {
        super(context, SqLiteName, null, mversion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists category (_id INTEGER primary key autoincrement, cate TEXT)");
        db.execSQL("create table if not exists news (_id INTEGER primary key autoincrement, title TEXT,url TEXT,source TEXT,date TEXT,images TEXT,md5 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading only re-runs the create statements, and both use if not exists, so existing
        // tables and their rows are left as they are.
        onCreate(db);
    }

}
