/*
 * Reads and replaces the category names and news items kept in news.db. Each public method builds
 * its own DBNewsHelper and writable database, runs its statements, then closes both in a finally
 * block, so no connection outlives a call. Saving replaces everything: the table is emptied first
 * and then refilled one row at a time. Loading returns rows in the order SQLite yields them. A
 * news item's image list is stored as JSON array text and turned back into a list of strings on
 * load.
 */
package io.github.fensalio.Ninja.Database.News;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import io.github.fensalio.Ninja.news.NewsModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class DBNewsUtils {


    /**
     * Lazily created shared instance handed out by getInstance; saveCategory, cleanCategory and
     * saveNews need an instance, while getCategory and getNews are static.
     */
    private static DBNewsUtils dbNewsUtils;

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized DBNewsUtils getInstance() {
        if (dbNewsUtils == null) {
            dbNewsUtils = new DBNewsUtils();
        }
        return dbNewsUtils;
    }


    public static synchronized ArrayList<String> getCategory(Context mContext) {
        ArrayList<String> cateAll = new ArrayList<>();
        DBNewsHelper dbNewsHelper = new DBNewsHelper(mContext);
        SQLiteDatabase db = dbNewsHelper.getWritableDatabase();
        // Only the cate column is read, so the result holds the names in row order and is empty
        // for an empty table; on a read error the trace is printed and the names gathered so far
        // are returned.
        Cursor cursor = db.rawQuery("select * from category", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    cateAll.add(cursor.getString(cursor.getColumnIndex("cate")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbNewsHelper.close();
        }

        return cateAll;
    }

    public synchronized void saveCategory(Context mContext, ArrayList<String> category) {
        DBNewsHelper dbNewsHelper = new DBNewsHelper(mContext);
        SQLiteDatabase db = dbNewsHelper.getWritableDatabase();
        Cursor cursor = null;
        // The delete runs before the try and outside any transaction, so if an insert fails, the
        // table keeps only the rows inserted before it; a null list throws only after the table is
        // already empty.
        db.execSQL("delete from category");
        try {
            if (category.size() > 0) {
                for (String cate : category) {
                    // The name is passed as a bound argument, so quotes are stored as-is, and
                    // duplicate names become separate rows.
                    db.execSQL("insert into category (cate) values(?)", new Object[]{cate});
                }
            }
        } catch (SQLException s) {
            s.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbNewsHelper.close();
        }
    }


    /**
     * Works on a database the caller supplies and still owns, so the caller opens and closes it.
     */
    public synchronized void cleanCategory(SQLiteDatabase db) {
        db.execSQL("delete from category");
    }


    public synchronized void saveNews(Context mContext, ArrayList<NewsModel> newsModels) {

        DBNewsHelper dbNewsHelper = new DBNewsHelper(mContext);
        SQLiteDatabase db = dbNewsHelper.getWritableDatabase();
        Cursor cursor = null;
        // As in saveCategory, the old rows are gone before any insert runs, and an exception part
        // way leaves only the rows written so far.
        db.execSQL("delete from news");
        try {
            if (newsModels.size() > 0) {
                for (NewsModel newsModel : newsModels) {
                    // Whatever getImages returns is wrapped in a JSONArray and written back out
                    // with toString, so the images column holds JSON array text such as
                    // ["a.jpg","b.jpg"]; the md5 column is not written.
                    JSONArray jsonArray = new JSONArray(newsModel.getImages());
                    db.execSQL("insert into news (title,url,source,date,images) values(?,?,?,?,?)", new Object[]{newsModel.getTitle(),
                            newsModel.getUrl(), newsModel.getSource(), newsModel.getDate(), jsonArray.toString()});
                }
            }
        } catch (Exception s) {
            s.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbNewsHelper.close();
        }


    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static synchronized ArrayList<NewsModel> getNews(Context mContext) {
        ArrayList<NewsModel> newsAll = new ArrayList<>();
        DBNewsHelper dbNewsHelper = new DBNewsHelper(mContext);
        SQLiteDatabase db = dbNewsHelper.getWritableDatabase();
        Cursor cursorNews = db.rawQuery("select * from news", null);
        try {
            if (cursorNews != null) {
                while (cursorNews.moveToNext()) {
                    NewsModel newsModel = new NewsModel();
                    newsModel.setTitle(cursorNews.getString(cursorNews.getColumnIndex("title")));
                    newsModel.setUrl(cursorNews.getString(cursorNews.getColumnIndex("url")));
                    newsModel.setSource(cursorNews.getString(cursorNews.getColumnIndex("source")));
                    newsModel.setDate(cursorNews.getString(cursorNews.getColumnIndex("date")));
                    // A null or literal [] images value skips setImages, so a model saved with an
                    // empty list comes back with whatever images value NewsModel starts with.
                    if (cursorNews.getString(cursorNews.getColumnIndex("images")) == null || cursorNews.getString(cursorNews.getColumnIndex("images")).equals("[]")) {
                    } else {
                        // Each element is turned into a string with toString; malformed JSON
                        // throws, which ends the loop, and only the models built from earlier rows
                        // are returned.
                        JSONArray jsonArray = new JSONArray(cursorNews.getString(cursorNews.getColumnIndex("images")));
                        ArrayList<String> images = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            images.add(jsonArray.get(i).toString());
                        }
                        newsModel.setImages(images);
                    }
                    newsAll.add(newsModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorNews != null) {
                cursorNews.close();
            }
            db.close();
            dbNewsHelper.close();
        }
        return newsAll;
    }
}
