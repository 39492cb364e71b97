/*
 * Lists every download in the platform download provider, showing each one's title and status in a
 * two-line row.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import io.github.fensalio.Ninja.Activity.BaseActivity;
import io.github.fensalio.Ninja.Download.Downloads;

/**
 * Lists every download with its title and status.
 */
public class DownloadListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        // The projection includes "_id" because CursorAdapter requires that column; the null
        // selection returns every row.
        Cursor cursor = getContentResolver().query(Downloads.ALL_DOWNLOADS_CONTENT_URI,
                new String[]{"_id", "title", "status"}, null, null, null);
        // Flags of 0 mean the adapter does not requery by itself. The status shows as its raw
        // number, for example 200.
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{"title", "status"}, new int[]{android.R.id.text1, android.R.id.text2}, 0));
    }
}
