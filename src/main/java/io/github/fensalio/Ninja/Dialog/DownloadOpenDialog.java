/*
 * Shows a prompt for a finished download, found by its id, and lets the user open the file. init
 * queries that row from the downloads provider, cancels its notification, marks a completed row as
 * no longer shown, fills in the file name and button label, then shows the dialog. init writes
 * into views that customPanel assigns, so the panel must already be built when init runs. A button
 * click only records the view and dismisses. onDismissed then acts on it: OK opens the file, and
 * both buttons log an event whose label starts with the button name.
 */
package io.github.fensalio.Ninja.Dialog;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.browser.lightnings.R;

import io.github.fensalio.Ninja.Browser.BrowserSettings;
import io.github.fensalio.Ninja.Download.Downloads;
import io.github.fensalio.Ninja.Download.FileTypeUtils;
import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;
import io.github.fensalio.Ninja.View.FoxButton;
import io.github.fensalio.Ninja.View.FoxLinearLayout;
import io.github.fensalio.Ninja.View.FoxTextView;
import io.github.fensalio.Ninja.custom.BaseDialog;
import io.github.fensalio.Ninja.util.CustomEventCommit;

import java.io.File;

public class DownloadOpenDialog extends BaseDialog implements View.OnClickListener{

    private FoxLinearLayout layout_child_parent;
    private FoxTextView title_textview;
    private FoxTextView title_downloaded;
    private FoxButton button_cancel;
    private FoxButton button_ok;

    private View view;
    private String filePath;
    private String mimeType;
    private String file_name;
    private String buttonName;


    public DownloadOpenDialog(Context context, int theme) {
        // Touches outside the dialog do not close it, so it normally closes through the button
        // handlers.
        super(context, android.R.style.Theme_Light_NoTitleBar);
        setCanceledOnTouchOutside(false);
    }

    /**
     * init dialog info.
     * @param download_id download  id
     */
    public void init(long download_id){

        // The id is appended as the last path segment, so id 42 gives the all-downloads URI
        // followed by "/42".
        Uri mDownUri = ContentUris.withAppendedId(Downloads.ALL_DOWNLOADS_CONTENT_URI, download_id);
        if (mDownUri != null) {
            // A null projection returns every column. The cursor is closed in the finally block
            // even if a column lookup throws.
            Cursor cursor = mContext.getContentResolver().query(mDownUri, null, null, null, null);
            if (cursor != null) {
                try {
                    // When no row matches, nothing is filled in and the dialog is not shown.
                    if (cursor.moveToFirst()) {
                        // stop notify
                        NotificationManager mNotificationManager = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The notification id is the download id cast to int, so ids above the int
                        // range wrap to a different value.
                        mNotificationManager.cancel((int) download_id);
                        // completed downloads shown with a notification are switched to visibility 0
                        int statusColumnId = cursor.getColumnIndexOrThrow("status");
                        int statusCode = cursor.getInt(statusColumnId);

                        int visibilityColumnId = cursor.getColumnIndexOrThrow("visibility");
                        int visibility = cursor.getInt(visibilityColumnId);

                        // The row is rewritten only when the download is completed and its
                        // visibility is 1. Rows in any other state are left untouched.
                        if (Downloads.isStatusCompleted(statusCode)
                                && visibility == 1) {
                            ContentValues values = new ContentValues();
                            values.put("visibility", Integer.valueOf(0));
                            mContext.getContentResolver().update(mDownUri, values, null, null);
                        }
                        int titleColumnId = cursor.getColumnIndexOrThrow("title");
                        file_name = cursor.getString(titleColumnId);

                        filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                        mimeType = cursor.getString(cursor.getColumnIndexOrThrow("mimetype"));
                        // The label is picked from the file path. It is also reused as the prefix
                        // of the event names logged in onDismissed.
                        buttonName = FileTypeUtils.getButtonNameByName(mContext, filePath);
                        title_textview.setText(file_name);
                        button_ok.setText(buttonName);
                        // show() runs only after the fields and views are filled, so the dialog
                        // never appears with empty content.
                        show();
                    }
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    protected View customPanel() {
        // Inflates the layout, keeps the views that init and onClick use, and applies the current
        // night mode to each of them.
        FoxLinearLayout custom = (FoxLinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.dialog_download_success_layout, null, false);

        layout_child_parent = (FoxLinearLayout) custom.findViewById(R.id.layout_child_parent);
        title_textview      = (FoxTextView)     custom.findViewById(R.id.tv_file_name);
        title_downloaded    = (FoxTextView)     custom.findViewById(R.id.title_downloaded);
        button_cancel       = (FoxButton)       custom.findViewById(R.id.button_cancel);
        button_ok           = (FoxButton)       custom.findViewById(R.id.button_ok);
        button_cancel.setOnClickListener(this);
        button_ok.setOnClickListener(this);

        boolean night = BrowserSettings.isNightModel(mContext);

        layout_child_parent.setNightModel(night);
        title_textview.setNightModel(night);
        title_downloaded.setNightModel(night);
        button_cancel.setNightModel(night);
        button_ok.setNightModel(night);

        return custom;
    }

    @Override
    public void onClick(View v) {
        // The click is stored and handled in onDismissed, so the file opens only after the dialog
        // has closed.
        view = v;
        dismiss();
    }

    @Override
    protected void onDismissed() {
        super.onDismissed();

        // view is null when the dialog closes by any means other than a button, so nothing is
        // opened or logged.
        if (view != null){

            if (R.id.button_ok == view.getId()) {
                // open file
                openDownload(mContext, filePath, mimeType);
                CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_DOWNLOADED_OVER, buttonName + "_OK");
            } else if (R.id.button_cancel == view.getId()) {
                CustomEventCommit.commitClickEvent(mContext, CustomEventCommit.KEY_DOWNLOADED_OVER, buttonName + "_CANCEL");
            }

        }
        // Cleared so that a later dismissal does not repeat the last click.
        view = null;
    }

    // -------------------------------------------------------------------------------------------
    // Function
    // -------------------------------------------------------------------------------------------

    private void openDownload(Context mContext, String filePath, String mimeType) {
        Uri uri = Uri.parse(filePath);

        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(filePath));
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The intent's type comes from FileTypeUtils, given the bare file name and the MIME type
        // stored in the row.
        intent.setDataAndType(uri, FileTypeUtils.getMimeTypeByName(new File(filePath).getName(), mimeType));
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // If no installed app can view this type, the download list opens instead.
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // download list
            Intent listIntent = new Intent(mContext, DownloadListActivity.class);
            listIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(listIntent);
        }
    }
}
