/*
 * Callbacks for left and right swipes and for upward and downward drags.
 */
package io.github.fensalio.Ninja.news;

public interface NewsListener {
	public void slip2Left();

	public void slip2Right();

	public void dragUp();

	public void dragDown();
}
