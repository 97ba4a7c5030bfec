/*
 * Posts to a MediatorLiveData only the items missing from the previous list. The first list is
 * dropped without being posted or remembered, so the second is posted whole and becomes the
 * baseline for later diffs.
 */
package io.branch.search;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

/**
 * Observer that diffs changes between each list that comes through and publishes the difference
 * i.e., the results that are new.
 */
public class DiffingObserver implements Observer<List<Object>> {

    public List previousList;
    public final MediatorLiveData result;
    public boolean firstEmission;

    public DiffingObserver(MediatorLiveData result) {
        this.result = result;
        this.firstEmission = true;
    }

    public void dispatchDiff(List listValue) {
        if (!this.firstEmission) {
            // Copied before removeAll edits the incoming list in place, so the next diff compares
            // against the full list rather than the posted difference.
            final List newList = listValue != null ? new ArrayList(listValue) : null;
            if (listValue != null && this.previousList != null) {
                listValue.removeAll(this.previousList);
            }
            this.result.postValue(listValue);
            this.previousList = newList;
        } else {
            this.firstEmission = false;
        }
    }

    @Override
    public void onChanged(List<Object> listValue) {
        dispatchDiff(listValue);
    }

}
