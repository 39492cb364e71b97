/*
 * Checks that DBCollectUrlUtils keeps one row per URL in its error and common tables, with a hash
 * and a visit count, and that clearing empties both tables.
 */
package io.github.fensalio.Ninja.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DBCollectUrlUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * getInstance returns the shared object; its tables are reached through the context passed to
     * each call.
     */
    private final DBCollectUrlUtils utils = DBCollectUrlUtils.getInstance();

    @Test
    public void countsErrorAndCommonUrlsByMd5AndClearsThem() {
        // Saving "abc" twice gives one row with count 2, and the other URL gives a second row with
        // count 1, in insertion order.
        utils.saveErrorUrl(context, "abc");
        utils.saveErrorUrl(context, "abc");
        utils.saveErrorUrl(context, "http://other.example");
        // A repeat save of the same URL with another type raises the count to 2 but keeps the
        // first type, "news".
        utils.saveCommonUrl(context, "abc", "news");
        utils.saveCommonUrl(context, "abc", "video");

        ArrayList<CollectUrlInfo> errors = utils.getAllErrorUrl(context);
        assertEquals(2, errors.size());
        assertEquals("abc", errors.get(0).getUrl());
        assertEquals("900150983cd24fb0d6963f7d28e17f72", errors.get(0).getMd5());
        assertEquals(2, errors.get(0).getCount());
        assertEquals(1, errors.get(1).getCount());
        // Error rows carry no type.
        assertNull(errors.get(0).getTypeurl());

        ArrayList<CollectUrlInfo> common = utils.getAllCommontUrl(context);
        assertEquals(1, common.size());
        assertEquals(2, common.get(0).getCount());
        assertEquals("news", common.get(0).getTypeurl());

        utils.clearErrorTable(context);
        utils.clearCommonTable(context);
        assertTrue(utils.getAllErrorUrl(context).isEmpty());
        assertTrue(utils.getAllCommontUrl(context).isEmpty());
    }
}
