/*
 * Callback for a tapped news item's URL and for list scrolling.
 */
package io.github.fensalio.Ninja.news;

public interface NewsItemOnclick
{
    void onclick(String url);
    void onScroll();
}
