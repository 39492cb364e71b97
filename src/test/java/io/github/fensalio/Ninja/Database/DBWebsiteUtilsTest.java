/*
 * Checks that DBWebsiteUtils saves sites from Records, lists them as removable ad data and as
 * URLs, and deletes, retitles and clears them.
 */
package io.github.fensalio.Ninja.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.github.fensalio.Ninja.Ad.WebAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBWebsiteUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final DBWebsiteUtils utils = DBWebsiteUtils.getInstance();

    @Test
    public void savesListsDeletesAndClearsSites() {
        // Only the title and URL of the Record are stored; the time given is 0.
        utils.saveWebsite(context, new Record("Site A", "http://a.example", 0));
        utils.saveWebsite(context, new Record("Site B", "http://b.example", 0));

        ArrayList<WebAdData.AdData> sites = utils.getAllWebsite(context);
        assertEquals(2, sites.size());
        assertEquals("Site A", sites.get(0).mDescription);
        assertEquals("http://a.example", sites.get(0).mURL);
        // Sites saved this way are marked removable.
        assertTrue(sites.get(0).canRemove);
        assertEquals(Arrays.asList("http://a.example", "http://b.example"), utils.getUrls(context));

        // Deletion needs both the title and the URL to match.
        utils.deleteWebsite(context, "Site A", "http://a.example");
        assertEquals(Arrays.asList("http://b.example"), utils.getUrls(context));
        utils.clearWebsite(context);
        assertTrue(utils.getAllWebsite(context).isEmpty());
    }

    @Test
    public void savingAKnownUrlRetitlesItAndTheOldTitleNoLongerDeletes() {
        utils.saveWebsite(context, new Record("Old", "http://a.example", 0));
        // A second save with a known URL updates that row's title instead of adding a row.
        utils.saveWebsite(context, new Record("New", "http://a.example", 0));
        ArrayList<WebAdData.AdData> sites = utils.getAllWebsite(context);
        assertEquals(1, sites.size());
        assertEquals("New", sites.get(0).mDescription);

        // The old title no longer matches after the retitle, so this delete removes nothing and
        // one URL remains.
        utils.deleteWebsite(context, "Old", "http://a.example");
        assertEquals(1, utils.getUrls(context).size());
    }
}
