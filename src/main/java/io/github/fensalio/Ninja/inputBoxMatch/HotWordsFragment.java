/*
 * A fragment with no members beyond those of Fragment.
 */
package io.github.fensalio.Ninja.inputBoxMatch;

import android.support.v4.app.Fragment;

public class HotWordsFragment extends Fragment {
}
