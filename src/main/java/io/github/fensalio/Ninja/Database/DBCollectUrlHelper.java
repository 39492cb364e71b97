/*
 * Opens collect_url.db at version 1 and creates two tables of the same shape, common_url and
 * error_url, each holding a url, its md5 string, a hit count and a typeurl.
 */
package io.github.fensalio.Ninja.Database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 收集浏览器的请求url
 */
public class DBCollectUrlHelper extends SQLiteOpenHelper {

    private static final String SqLiteName = "collect_url.db";
    public static final int mversion = 1;

    public DBCollectUrlHelper(Context context) {
        super(context, SqLiteName, null, mversion);
    }

    public void onCreate(SQLiteDatabase db) {
        //常规链接
        db.execSQL("create table if not exists common_url (_id INTEGER primary key autoincrement, url TEXT,md5 TEXT,count INTEGER,typeurl TEXT)");
        //异常链接
        db.execSQL("create table if not exists error_url (_id INTEGER primary key autoincrement, url TEXT,md5 TEXT,count INTEGER,typeurl TEXT)");
    }

    /**
     * Reruns onCreate, whose statements use if not exists, so an upgrade keeps existing tables and
     * rows unchanged.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
