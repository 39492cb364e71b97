/*
 * Reads and writes the Ninja3.db tables set up by RecordHelper: bookmarks, history, a domain
 * whitelist and hot words. A caller must call open before any other method, because every query
 * uses the database field that open fills, and should call close when done. Add, update and delete
 * methods check their input first and return false without touching the database when it is null,
 * blank or has a bad time; otherwise they return true without looking at what the database call
 * returned. Titles, URLs and domains are trimmed before being stored or matched, so stored and
 * looked-up values compare as trimmed text.
 */
package io.github.fensalio.Ninja.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class RecordAction {
    private RecordHelper helper;
    /**
     * Null until open is called; each query method dereferences it.
     */
    private SQLiteDatabase database;

    public RecordAction(Context context) {
        helper = new RecordHelper(context);
    }

    /**
     * open(false) asks for a readable database, which SQLiteOpenHelper may still hand back as
     * writable; add, update, delete and clear calls need open(true).
     */
    public void open(boolean toWrite) {
        if (toWrite) {
            database = helper.getWritableDatabase();
        } else {
            database = helper.getReadableDatabase();
        }
    }

    /**
     * Closes the helper and the database it opened; the database field still refers to the closed
     * connection until open is called again.
     */
    public void close() {
        helper.close();
    }

    /**
     * A time of 0 passes this check, while deleteHistory needs a time above 0; a blank title or
     * URL, even if only spaces, is refused.
     */
    public boolean addBookmark(Record item) {
        if (item == null ||
                item.getTitle() == null || item.getTitle().trim().isEmpty() ||
                item.getURL() == null || item.getURL().trim().isEmpty() ||
                item.getTime() < 0) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("TITLE", item.getTitle().trim());
        values.put("URL", item.getURL().trim());
        values.put("TIME", item.getTime());
        // The row id that insert returns is ignored, and BOOKMARKS has no unique key, so adding a
        // URL that is already saved creates another row.
        database.insert("BOOKMARKS", null, values);

        return true;
    }

    public boolean addHistory(Record item) {
        if (item == null ||
                item.getTitle() == null || item.getTitle().trim().isEmpty() ||
                item.getURL() == null || item.getURL().trim().isEmpty() ||
                item.getTime() < 0) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("TITLE", item.getTitle().trim());
        values.put("URL", item.getURL().trim());
        values.put("TIME", item.getTime());
        database.insert("HISTORY", null, values);
        Log.e("update history","history");
        return true;
    }

    public boolean addDomain(String domain) {
        if (domain == null || domain.trim().isEmpty()) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("DOMAIN", domain.trim());
        database.insert("WHITELIST", null, values);

        return true;
    }

    public boolean addHotWords(String url) {
        // Refuses a word already in HOTWORDS; checkWords also trims, so " news " matches a stored
        // "news", and each trimmed word is stored once.
        if (url == null || url.trim().isEmpty() || checkWords(url)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put("TITLE", url.trim());
        database.insert("HOTWORDS", null, values);
        return true;
    }

    public boolean updateBookmark(Record item) {
        if (item == null ||
                item.getTitle() == null || item.getTitle().trim().isEmpty() ||
                item.getURL() == null || item.getURL().trim().isEmpty() ||
                item.getTime() < 0) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put("TITLE", item.getTitle().trim());
        values.put("URL", item.getURL().trim());
        values.put("TIME", item.getTime());
        // Rows are matched by TIME, not URL: every bookmark whose TIME equals the item's gets its
        // title and URL overwritten, and nothing changes if no row has that TIME.
        database.update("BOOKMARKS", values, "TIME=?",
                new String[]{String.valueOf(item.getTime())});

        return true;
    }

    public boolean checkBookmark(Record item) {
        if (item == null || item.getURL() == null || item.getURL().trim().isEmpty()) {
            return false;
        }

        boolean check = false;
        // True when at least one row has exactly the trimmed URL; moveToFirst returns false on an
        // empty result.
        Cursor cursor = database.query("BOOKMARKS", new String[]{"URL"},
                "URL=?", new String[]{item.getURL().trim()}, null, null, null);
        if (cursor != null) {
            check = cursor.moveToFirst();
            cursor.close();
        }

        return check;
    }

    /**
     * Same lookup as the Record version, taking the URL directly.
     */
    public boolean checkBookmark(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }

        boolean check = false;
        Cursor cursor = database.query("BOOKMARKS", new String[]{"URL"},
                "URL=?", new String[]{url.trim()}, null, null, null);
        if (cursor != null) {
            check = cursor.moveToFirst();
            cursor.close();
        }

        return check;
    }

    public boolean checkDomain(String domain) {
        if (domain == null || domain.trim().isEmpty()) {
            return false;
        }

        boolean check = false;
        Cursor cursor = database.query("WHITELIST", new String[]{"DOMAIN"},
                "DOMAIN=?", new String[]{domain.trim()}, null, null, null);
        if (cursor != null) {
            check = cursor.moveToFirst();
            cursor.close();
        }

        return check;
    }

    /**
     * Looks the trimmed text up in HOTWORDS.TITLE, whatever the parameter is called; blank or null
     * returns false, which lets addHotWords go on to its own blank check.
     */
    public boolean checkWords(String domain) {
        if (domain == null || domain.trim().isEmpty()) {
            return false;
        }

        boolean check = false;
        Cursor cursor = database.query("HOTWORDS", new String[]{"TITLE"},
                "TITLE=?", new String[]{domain.trim()}, null, null, null);
        if (cursor != null) {
            check = cursor.moveToFirst();
            cursor.close();
        }

        return check;
    }

    public boolean deleteBookmark(Record item) {
        if (item == null || item.getURL() == null || item.getURL().trim().isEmpty()) {
            return false;
        }
        // Deletes every bookmark row with this trimmed URL, so duplicates all go at once.
        database.execSQL("DELETE FROM BOOKMARKS WHERE URL = ?", new Object[]{item.getURL().trim()});
        return true;
    }

    public boolean deleteBookmark(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        database.execSQL("DELETE FROM BOOKMARKS WHERE URL = ?", new Object[]{url.trim()});
        return true;
    }

    public boolean deleteHistory(Record item) {
        // Needs a time above 0, so an entry stored with time 0 is not removed here, only by
        // clearHistory; every row sharing the given TIME is deleted.
        if (item == null || item.getTime() <= 0) {
            return false;
        }
        database.execSQL("DELETE FROM HISTORY WHERE TIME = " + item.getTime());
        return true;
    }

    public boolean deleteDomain(String domain) {
        if (domain == null || domain.trim().isEmpty()) {
            return false;
        }
        database.execSQL("DELETE FROM WHITELIST WHERE DOMAIN = ?", new Object[]{domain.trim()});
        return true;
    }

    /**
     * Empties the table but keeps it, so later inserts still work.
     */
    public void clearBookmarks() {
        database.execSQL("DELETE FROM BOOKMARKS");
    }

    public void clearHistory() {
        database.execSQL("DELETE FROM HISTORY");
    }

    public void clearDomains() {
        database.execSQL("DELETE FROM WHITELIST");
    }

    /**
     * Reads columns by position, so the cursor must have been queried with TITLE, URL, TIME in
     * that order, as listBookmarks and listHistory do.
     */
    private Record getRecord(Cursor cursor) {
        Record item = new Record();
        item.setTitle(cursor.getString(0));
        item.setURL(cursor.getString(1));
        item.setTime(cursor.getLong(2));
        return item;
    }

    public List<Record> listBookmarks() {
        List<Record> list = new ArrayList<>();
        // Sorted newest first by TIME; on an empty table moveToFirst fails, isAfterLast is already
        // true, and an empty list is returned.
        Cursor cursor = database.query("BOOKMARKS",
                new String[]{"TITLE", "URL", "TIME"},
                null, null, null, null, "TIME desc");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(getRecord(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public List<Record> listHistory() {
        List<Record> list = new ArrayList<>();
        Cursor cursor = database.query("HISTORY",
                new String[]{"TITLE", "URL", "TIME"},
                null, null, null, null, "TIME desc");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(getRecord(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public List<String> listDomains() {
        List<String> list = new ArrayList<>();
        // Sorted by DOMAIN text, so the result is in ascending string order rather than the order
        // the domains were added.
        Cursor cursor = database.query("WHITELIST",
                new String[]{"DOMAIN"}, null, null, null, null,
                "DOMAIN");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String domain = cursor.getString(0);
                list.add(domain);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public List<Record> listHotWords() {
        List<Record> list = new ArrayList<>();
        Cursor cursor = database.query("HOTWORDS",
                new String[]{"TITLE"}, null, null, null, null,
                "TITLE");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Record record = new Record();
                record.setTitle(cursor.getString(0));
                record.setURL(record.getTitle());
                // Each hot word comes back as a Record whose URL repeats the word, with
                // setUrl(false) applied and TIME never set.
                record.setUrl(false);
                list.add(record);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }
}
