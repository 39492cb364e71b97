/*
 * Unit-tests two news pieces without Android: the row type NewsModel picks from its image count,
 * and whether NewsAdapter appends a page that arrives after a reset when that page is for the
 * category the reset brought.
 */
package io.github.fensalio.Ninja.news;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class NewsModelTest {
    private static NewsModel item(String... images) {
        NewsModel model = new NewsModel();
        model.setImages(new ArrayList<>(Arrays.asList(images)));
        return model;
    }

    private static int typeOf(String... images) {
        return item(images).getType();
    }

    @Test
    public void theRowLayoutFollowsTheImageCount() {
        assertEquals(NewsConfig.NEWS_LAYOUT_VS_NO_PIC, typeOf());
        assertEquals(NewsConfig.NEWS_LAYOUT_VS_ONE_PIC, typeOf("a"));
        // Two images already get the three-picture row, the same as three.
        assertEquals(NewsConfig.NEWS_LAYOUT_VS_3_PIC, typeOf("a", "b"));
        assertEquals(NewsConfig.NEWS_LAYOUT_VS_3_PIC, typeOf("a", "b", "c"));
    }

    @Test
    public void theNextPageOfTheCategoryThatAResetBroughtIsAppended() {
        // The adapter starts on Tech, and restData switches it to Sport with two rows, so the
        // one-row Sport page makes 2 + 1 = 3.
        NewsAdapter adapter = new NewsAdapter(null, null, "Tech");
        adapter.restData(new ArrayList<>(Arrays.asList(item(), item())), "Sport");
        adapter.addData(new ArrayList<>(Arrays.asList(item())), "Sport");
        assertEquals(3, adapter.getItemCount());
    }
}
