/*
 * Checks through ShadowLog that CustomEventCommit's click helpers pass each event to
 * MobclickAgent, whose logged lines carry that tag, followed by a flush.
 */
package io.github.fensalio.Ninja.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomEventCommitTest {
    @Test
    public void eachEventReachesTheAgentAndIsFlushed() {
        CustomEventCommit.commitClickEvent(RuntimeEnvironment.getApplication(), CustomEventCommit.KEY_EXIT, "Cancel");
        CustomEventCommit.commitClickEventNav(RuntimeEnvironment.getApplication(), CustomEventCommit.KEY_MAIN_PAGE, "WebSite:A");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MobclickAgent");
        // Two calls give four lines: the events at 0 and 2 and a flush at 1; the first helper's
        // event id is EVENT and the Nav helper's is Navigation.
        assertEquals(4, logs.size());
        assertEquals("event EVENT {Exit=Cancel}", logs.get(0).msg);
        assertEquals("flush", logs.get(1).msg);
        assertEquals("event Navigation {MainPage=WebSite:A}", logs.get(2).msg);
    }
}
