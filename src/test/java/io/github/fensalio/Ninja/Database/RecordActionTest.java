/*
 * Checks RecordAction, the record store for bookmarks, history, whitelist domains and hot words:
 * how each list is ordered, which inputs it refuses, how it trims values, and how it updates or
 * deletes by time or by URL.
 */
package io.github.fensalio.Ninja.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordActionTest {
    /**
     * Opened writable before each test in open(); the store starts empty in every test.
     */
    private RecordAction action;

    @Before
    public void open() {
        action = new RecordAction(RuntimeEnvironment.getApplication());
        action.open(true);
    }

    @Test
    public void storesBookmarksHistoryWhitelistAndHotWords() {
        assertTrue(action.addBookmark(new Record("Old", "http://old.example", 1)));
        assertTrue(action.addBookmark(new Record("New", "http://new.example", 2)));
        assertTrue(action.addHistory(new Record("Page", "http://page.example", 5)));
        assertTrue(action.addDomain("b.example"));
        assertTrue(action.addDomain("a.example"));
        assertTrue(action.addHotWords("weather"));

        List<Record> bookmarks = action.listBookmarks();
        // Bookmarks list newest time first: "New" at time 2 comes before "Old" at time 1.
        assertEquals("New", bookmarks.get(0).getTitle());
        assertEquals("http://old.example", bookmarks.get(1).getURL());
        assertTrue(action.checkBookmark("http://new.example"));
        assertEquals(5, action.listHistory().get(0).getTime());
        // Domains come back sorted, although "b.example" was added before "a.example".
        assertEquals(Arrays.asList("a.example", "b.example"), action.listDomains());
        assertTrue(action.checkDomain("a.example"));
        // A hot word is returned as a Record whose URL field holds the word.
        assertEquals("weather", action.listHotWords().get(0).getURL());

        // Bookmarks are deleted by URL and domains by name; only the matching entry goes.
        action.deleteBookmark("http://new.example");
        action.deleteDomain("a.example");
        assertEquals(1, action.listBookmarks().size());
        assertFalse(action.checkDomain("a.example"));
        action.clearBookmarks();
        action.clearHistory();
        action.clearDomains();
        assertTrue(action.listBookmarks().isEmpty());
        assertTrue(action.listHistory().isEmpty());
        assertTrue(action.listDomains().isEmpty());
    }

    @Test
    public void refusesBlankOrNegativeRecordsAndTrimsWhatItStores() {
        // Refused, each with false: a null record, a title that is blank after trimming, a null
        // URL, a negative time, and a blank domain.
        assertFalse(action.addBookmark(null));
        assertFalse(action.addBookmark(new Record(" ", "http://a.example", 1)));
        assertFalse(action.addHistory(new Record("A", null, 1)));
        assertFalse(action.addHistory(new Record("A", "http://a.example", -1)));
        assertFalse(action.addDomain("  "));
        // Deleting history that is not stored returns false.
        assertFalse(action.deleteHistory(new Record("A", "http://a.example", 0)));
        assertTrue(action.listBookmarks().isEmpty());
        assertTrue(action.listHistory().isEmpty());

        // Title and URL are trimmed before storing, so "  Title  " is read back as "Title".
        action.addBookmark(new Record("  Title  ", "  http://a.example  ", 3));
        assertEquals("Title", action.listBookmarks().get(0).getTitle());
        assertTrue(action.checkBookmark(new Record(null, "http://a.example ", 0)));
        // " foo " is stored as "foo", so adding "foo" again is refused as a duplicate and one hot
        // word remains.
        assertTrue(action.addHotWords(" foo "));
        assertFalse(action.addHotWords("foo"));
        assertEquals(1, action.listHotWords().size());
    }

    @Test
    public void updatesBookmarksByTimeAndDeletesHistoryByTime() {
        action.addBookmark(new Record("A", "http://a.example", 7));
        // updateBookmark finds the row by its time, 7 here, and replaces its title and URL in
        // place without adding a row.
        action.updateBookmark(new Record("B", "http://b.example", 7));
        assertEquals("B", action.listBookmarks().get(0).getTitle());
        assertEquals(1, action.listBookmarks().size());

        action.addHistory(new Record("A", "http://a.example", 7));
        action.addHistory(new Record("B", "http://b.example", 8));
        // History is deleted by time alone, so a record with a null title and URL but time 7
        // removes "A" and leaves "B" at time 8.
        assertTrue(action.deleteHistory(new Record(null, null, 7)));
        assertEquals("B", action.listHistory().get(0).getTitle());
        assertEquals(1, action.listHistory().size());
    }
}
