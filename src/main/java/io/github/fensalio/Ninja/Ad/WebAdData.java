package io.github.fensalio.Ninja.Ad;

import java.util.ArrayList;

/**
 * The site shortcuts shown on the browser home.
 */
public class WebAdData {
    public ArrayList<AdData> mSiteAd = new ArrayList<>();

    public static class AdData {
        public boolean canRemove;
        public String mURL;
        public String mDescription;
        public String mIcon;
    }
}
