package io.branch.search;

import androidx.fragment.app.DialogFragment;

/**
 * A deep view: a result's actions shown in a dialog, launched through the configuration's
 * {@link IBranchDeepViewHandler}.
 */
public class BranchDeepViewFragment extends DialogFragment {
}
