package io.branch.search;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * The deep view handler used when the app gives none: the deep view shows as a dialog over the
 * activity the tap came from; from any other context it is not shown.
 */
public class IBranchDeepViewHandler$Default implements IBranchDeepViewHandler {
    @Override
    public boolean launchDeepView(Context context, BranchDeepViewFragment data) {
        if (!(context instanceof FragmentActivity)) {
            return false;
        }
        data.show(((FragmentActivity) context).getSupportFragmentManager(), "BranchDeepViewFragment");
        return true;
    }
}
