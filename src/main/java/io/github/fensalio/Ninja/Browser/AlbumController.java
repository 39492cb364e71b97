/*
 * Contract for an album entry: title, cover bitmap and view, activate and deactivate, an int flag,
 * and image and night-mode switches.
 */
package io.github.fensalio.Ninja.Browser;

import android.graphics.Bitmap;
import android.view.View;

public interface AlbumController {
    void setAlbumTitle(String title);
    void setAlbumCover(Bitmap bitmap);

    View getAlbumView();
    String getAlbumTitle();

    void activate();
    void deactivate();

    int getFlag();
    void setFlag(int flag);

    void setShowImage(boolean showImage);
    void setNightModel(boolean nightModel);
}
