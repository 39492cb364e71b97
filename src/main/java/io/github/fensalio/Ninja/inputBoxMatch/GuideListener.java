/*
 * Callback with no arguments, signalling a tap on a guide item.
 */
package io.github.fensalio.Ninja.inputBoxMatch;

public interface GuideListener {

    public void onItemsClick();
}
