/*
 * Stores website entries (title and url) in website.db and returns them as removable
 * WebAdData.AdData items or as a plain url list. As in DBCollectUrlUtils, each synchronized method
 * on the single instance opens a fresh DBWebsiteHelper, runs one statement or query and closes the
 * database and helper in finally. url acts as the key when saving, while deletion matches title
 * and url together.
 */
package io.github.fensalio.Ninja.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import io.github.fensalio.Ninja.Ad.WebAdData;

import java.util.ArrayList;

public class DBWebsiteUtils
{
    /**
     * Lazily built in getInstance under the class lock.
     */
    private static DBWebsiteUtils dbWebsiteUtils;

    public synchronized static DBWebsiteUtils getInstance()
    {
        if (dbWebsiteUtils == null) {
            dbWebsiteUtils = new DBWebsiteUtils();
        }
        return dbWebsiteUtils;
    }

    public synchronized void saveWebsite(Context mContext, Record record) {
        DBWebsiteHelper dbWebsiteHelper = new DBWebsiteHelper(mContext);
        SQLiteDatabase db = dbWebsiteHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // A url already present keeps one row: saving ("A", u) then ("B", u) leaves a single
            // row titled B.
            cursor = db.rawQuery("select * from website where url=? ",
                    new String[]{record.getURL()});
            if (cursor != null && cursor.getCount() > 0) {
                //已经存在，更新数据
                db.execSQL("update website set title=? where url=?",
                        new Object[]{record.getTitle(), record.getURL()});
            } else {
                // The icon column is not written here and stays null.
                db.execSQL("insert into website (title,url) values(?,?)",
                        new Object[]{record.getTitle(), record.getURL()});
            }
        } catch (SQLException e) {
            // Failures are printed only; the caller gets no signal.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbWebsiteHelper.close();
        }
    }

    /**
     * Maps every website row to an AdData with canRemove set to true, url in mURL and title in
     * mDescription. An empty table gives an empty list, and a read error returns the items built
     * so far.
     */
    public synchronized ArrayList<WebAdData.AdData> getAllWebsite(Context context) {
        ArrayList<WebAdData.AdData> list = new ArrayList<WebAdData.AdData>();
        DBWebsiteHelper dbWebsiteHelper = new DBWebsiteHelper(context);
        SQLiteDatabase db = dbWebsiteHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from website", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    WebAdData.AdData adData = new WebAdData.AdData();
                    adData.canRemove = true;
                    adData.mURL = cursor.getString(cursor
                            .getColumnIndex("url"));
                    adData.mDescription = cursor.getString(cursor
                            .getColumnIndex("title"));
                    list.add(adData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbWebsiteHelper.close();
        }
        return list;
    }

    /**
     * Returns only the url column of every row; the query has no ordering clause, so order is
     * whatever SQLite yields.
     */
    public synchronized ArrayList<String> getUrls(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        DBWebsiteHelper dbWebsiteHelper = new DBWebsiteHelper(context);
        SQLiteDatabase db = dbWebsiteHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from website", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex("url")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            dbWebsiteHelper.close();
        }
        return list;
    }

    /**
     * 删除website表中对应的记录
     *
     * @param mContext
     * @param title
     * @param url
     */
    public synchronized void deleteWebsite(Context mContext, String title, String url) {
        // Deletes only rows whose title and url both match, so after saveWebsite has changed a
        // url's title, passing the old title removes nothing.
        DBWebsiteHelper dbWebsiteHelper = new DBWebsiteHelper(mContext);
        SQLiteDatabase db = dbWebsiteHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            db.execSQL("delete from website where title=? and url=?", new Object[]{title, url});
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbWebsiteHelper.close();
        }
    }

    /**
     * 清空website表
     *
     * @param mContext
     */
    public synchronized void clearWebsite(Context mContext) {
        // SQL errors are printed and swallowed, so the caller cannot tell whether the table was
        // emptied.
        DBWebsiteHelper dbWebsiteHelper = new DBWebsiteHelper(mContext);
        SQLiteDatabase db = dbWebsiteHelper.getWritableDatabase();
        try {
            db.execSQL("delete from website");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            dbWebsiteHelper.close();
        }
    }
}
