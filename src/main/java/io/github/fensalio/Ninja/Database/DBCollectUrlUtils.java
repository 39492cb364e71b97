/*
 * Records how often URLs are seen in the two tables of collect_url.db, one for common requests and
 * one for errors, and reads or clears them. Each method opens its own DBCollectUrlHelper, runs one
 * query or statement and closes both the database and the helper in finally, so no connection is
 * kept between calls. All methods are synchronized on the single instance from getInstance, so
 * calls through it run one at a time and a read-then-update of a count cannot interleave with
 * another such call.
 */
package io.github.fensalio.Ninja.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import io.github.fensalio.Ninja.Ad.HASH;

import java.util.ArrayList;

public class DBCollectUrlUtils {

    /**
     * Lazily created singleton, guarded by the class lock that the static synchronized getInstance
     * takes.
     */
    private static DBCollectUrlUtils dbCollectUrlUtils;

    public synchronized static DBCollectUrlUtils getInstance() {
        if (dbCollectUrlUtils == null) {
            dbCollectUrlUtils = new DBCollectUrlUtils();
        }
        return dbCollectUrlUtils;
    }

    public synchronized void saveErrorUrl(Context mContext, String url) {
        DBCollectUrlHelper tdbOpenHelper = new DBCollectUrlHelper(mContext);
        SQLiteDatabase db = tdbOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Rows are matched by the string HASH.md5sum returns for url rather than by url
            // itself, so two urls with the same result share one row.
            String md5 = HASH.md5sum(url);
            cursor = db.rawQuery("select * from error_url where md5=? ",
                    new String[]{md5});
            // Counting upsert: the first call for a url inserts count 1, a second finds that row
            // and sets count to 2, and so on. Only the first matching row is read if several
            // exist.
            if (cursor != null && cursor.getCount() > 0) {
                //已经存在，更新数据
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                db.execSQL("update error_url set count=? where md5=?",
                        new Object[]{count + 1, md5});
            } else {
                // typeurl is not set here, so error rows keep it null.
                db.execSQL("insert into error_url (url,md5,count) values(?,?,?)",
                        new Object[]{url, md5, 1});
            }
        } catch (SQLException e) {
            // SQL errors are only printed, so the caller is not told the count was not saved.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            tdbOpenHelper.close();
        }
    }

    public synchronized void saveCommonUrl(Context mContext, String url, String typeurl) {
        DBCollectUrlHelper tdbOpenHelper = new DBCollectUrlHelper(mContext);
        SQLiteDatabase db = tdbOpenHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            String md5 = HASH.md5sum(url);
            cursor = db.rawQuery("select * from common_url where md5=? ",
                    new String[]{md5});
            if (cursor != null && cursor.getCount() > 0) {
                //已经存在，更新数据
                cursor.moveToFirst();
                // On an existing row only the count changes; the typeurl passed now is ignored and
                // the one from the first insert stays.
                int count = cursor.getInt(cursor.getColumnIndex("count"));
                //typeurl不必去更新它
                db.execSQL("update common_url set count=? where md5=?",
                        new Object[]{count + 1, md5});
            } else {
                db.execSQL("insert into common_url (url,md5,count,typeurl) values(?,?,?,?)",
                        new Object[]{url, md5, 1, typeurl});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            tdbOpenHelper.close();
        }
    }

    /**
     * Builds one CollectUrlInfo per error_url row with url, md5 and count; typeurl is not read.
     * Returns an empty list when the table is empty.
     */
    public synchronized ArrayList<CollectUrlInfo> getAllErrorUrl(Context context) {
        ArrayList<CollectUrlInfo> list = new ArrayList<CollectUrlInfo>();
        DBCollectUrlHelper tdbOpenHelper = new DBCollectUrlHelper(context);
        SQLiteDatabase db = tdbOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from error_url", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CollectUrlInfo collectUrlInfo = new CollectUrlInfo();
                    collectUrlInfo.setUrl(cursor.getString(cursor
                            .getColumnIndex("url")));
                    collectUrlInfo.setMd5(cursor.getString(cursor
                            .getColumnIndex("md5")));
                    collectUrlInfo.setCount(cursor.getInt(cursor
                            .getColumnIndex("count")));
                    list.add(collectUrlInfo);
                }
            }
        } catch (Exception e) {
            // Any failure while reading is printed and the rows read so far are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            tdbOpenHelper.close();
        }
        return list;
    }

    /**
     * Same as getAllErrorUrl but for common_url, and also copies typeurl into each entry.
     */
    public synchronized ArrayList<CollectUrlInfo> getAllCommontUrl(Context context) {
        ArrayList<CollectUrlInfo> list = new ArrayList<CollectUrlInfo>();
        DBCollectUrlHelper tdbOpenHelper = new DBCollectUrlHelper(context);
        SQLiteDatabase db = tdbOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from common_url", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CollectUrlInfo collectUrlInfo = new CollectUrlInfo();
                    collectUrlInfo.setUrl(cursor.getString(cursor
                            .getColumnIndex("url")));
                    collectUrlInfo.setMd5(cursor.getString(cursor
                            .getColumnIndex("md5")));
                    collectUrlInfo.setCount(cursor.getInt(cursor
                            .getColumnIndex("count")));
                    collectUrlInfo.setTypeurl(cursor.getString(cursor
                            .getColumnIndex("typeurl")));
                    list.add(collectUrlInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            db.close();
            tdbOpenHelper.close();
        }
        return list;
    }

    /**
     * Deletes every row of common_url; since the ids use AUTOINCREMENT, SQLite keeps its sequence
     * and does not reuse old ids afterwards.
     */
    public synchronized void clearCommonTable(Context mContext) {
        DBCollectUrlHelper tdbOpenHelper = new DBCollectUrlHelper(mContext);
        SQLiteDatabase db = tdbOpenHelper.getWritableDatabase();
        try {
            db.execSQL("delete from common_url", new Object[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
            tdbOpenHelper.close();
        }
    }

    /**
     * Deletes every row of error_url; SQL errors are printed, not thrown.
     */
    public synchronized void clearErrorTable(Context mContext) {
        DBCollectUrlHelper tdbOpenHelper = new DBCollectUrlHelper(mContext);
        SQLiteDatabase db = tdbOpenHelper.getWritableDatabase();
        try {
            db.execSQL("delete from error_url", new Object[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
            tdbOpenHelper.close();
        }
    }
}
