/*
 * Checks that DBNewsUtils stores the news categories and articles and reads them back, and that
 * each save replaces the previous contents instead of adding to them. Saving goes through the
 * singleton, while reading uses the static getters.
 */
package io.github.fensalio.Ninja.Database.News;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.github.fensalio.Ninja.news.NewsConfig;
import io.github.fensalio.Ninja.news.NewsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DBNewsUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static NewsModel news(String title, String... images) {
        NewsModel model = new NewsModel();
        model.setTitle(title);
        model.setUrl("http://news.example/" + title);
        model.setSource("Source");
        model.setDate("2026-12-17");
        model.setImages(new ArrayList<>(Arrays.asList(images)));
        return model;
    }

    @Test
    public void savesAndReadsBackCategoriesAndArticles() {
        DBNewsUtils.getInstance().saveCategory(context, new ArrayList<>(Arrays.asList("Tech", "Sport")));
        // Categories come back in the order they were saved.
        assertEquals(Arrays.asList("Tech", "Sport"), DBNewsUtils.getCategory(context));

        DBNewsUtils.getInstance().saveNews(context, new ArrayList<>(Arrays.asList(news("a"), news("b", "http://img.example/1.png"))));
        ArrayList<NewsModel> stored = DBNewsUtils.getNews(context);
        assertEquals(2, stored.size());
        assertEquals("a", stored.get(0).getTitle());
        assertEquals("http://news.example/a", stored.get(0).getUrl());
        // An article saved with an empty images list reads back with null, not an empty list.
        assertNull(stored.get(0).getImages());
        assertEquals(Arrays.asList("http://img.example/1.png"), stored.get(1).getImages());
        // An article with one image is read back with the one-picture layout type, although the
        // helper never sets a type.
        assertEquals(NewsConfig.NEWS_LAYOUT_VS_ONE_PIC, stored.get(1).getType());
    }

    @Test
    public void savingReplacesWhatWasStored() {
        DBNewsUtils utils = DBNewsUtils.getInstance();
        utils.saveCategory(context, new ArrayList<>(Arrays.asList("Tech", "Sport")));
        // The second save replaces both earlier categories.
        utils.saveCategory(context, new ArrayList<>(Arrays.asList("Food")));
        assertEquals(Arrays.asList("Food"), DBNewsUtils.getCategory(context));
        // Saving an empty list leaves no categories.
        utils.saveCategory(context, new ArrayList<String>());
        assertTrue(DBNewsUtils.getCategory(context).isEmpty());

        utils.saveNews(context, new ArrayList<>(Arrays.asList(news("a"), news("b"))));
        // Two articles, then one: only "c" remains, so news saves replace as well.
        utils.saveNews(context, new ArrayList<>(Arrays.asList(news("c"))));
        assertEquals(1, DBNewsUtils.getNews(context).size());
        assertEquals("c", DBNewsUtils.getNews(context).get(0).getTitle());
    }
}
