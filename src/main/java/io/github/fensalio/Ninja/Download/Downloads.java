package io.github.fensalio.Ninja.Download;

import android.net.Uri;

/**
 * The platform download provider's table of all downloads and its status codes.
 */
public class Downloads {
    public static final Uri ALL_DOWNLOADS_CONTENT_URI = Uri.parse("content://downloads/all_downloads");

    /**
     * True once a download has ended: 2xx is success, 4xx and 5xx are errors.
     */
    public static boolean isStatusCompleted(int status) {
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }
}
