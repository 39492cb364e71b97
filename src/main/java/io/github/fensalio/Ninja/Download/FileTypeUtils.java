package io.github.fensalio.Ninja.Download;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.browser.lightnings.R;

public class FileTypeUtils {
    /**
     * The MIME type of the file name's extension, else the given mimeType.
     */
    public static String getMimeTypeByName(String fileName, String mimeType) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(fileName));
        return type != null ? type : mimeType;
    }

    /**
     * The label of the button that handles the file: an .apk installs, other files open.
     */
    public static String getButtonNameByName(Context context, String path) {
        return context.getString("apk".equals(extension(path)) ? R.string.download_install : R.string.download_open);
    }

    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
