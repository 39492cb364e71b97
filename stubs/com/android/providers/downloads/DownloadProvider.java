/*
 * Serves one SQLite downloads table, narrowing query and update to one row when the uri ends in an
 * id.
 */
package com.android.providers.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Stand-in for the platform's download provider (authority "downloads"), which only a device has:
 * a SQLite table of downloads behind content://downloads/all_downloads and .../all_downloads/ID,
 * for query, insert and update. Register it with Robolectric.setupContentProvider.
 */
public class DownloadProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _data TEXT,"
                        + " mimetype TEXT, status INTEGER, visibility INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The selection, narrowed to the row that the uri names, if it names one. */
    private static String selection(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        return selection == null ? "_id=?" : "(" + selection + ") AND _id=?";
    }

    private static String[] arguments(Uri uri, String[] arguments) {
        if (uri.getPathSegments().size() < 2) {
            return arguments;
        }
        int n = arguments == null ? 0 : arguments.length;
        String[] all = new String[n + 1];
        if (n > 0) {
            System.arraycopy(arguments, 0, all, 0, n);
        }
        all[n] = String.valueOf(ContentUris.parseId(uri));
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query("downloads", projection, selection(uri, selection),
                arguments(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert("downloads", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update("downloads", values, selection(uri, selection), arguments(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Always throws here, unlike the platform provider, which deletes downloads.
        throw new UnsupportedOperationException("downloads are not deleted here");
    }

    @Override
    public String getType(Uri uri) {
        // Null for every uri here; the platform provider returns a download MIME type.
        return null;
    }
}
