/*
 * Forwards the first list it receives to a MediatorLiveData, and on the next change removes its
 * source from that mediator so later emissions stop reaching it. That second value is dropped, not
 * posted.
 */
package io.branch.search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

/**
 * An Observer that disconnects from its source once it's published a value
 */
public class OneShotObserver implements Observer<List<Object>> {

    public final MediatorLiveData result;
    public boolean firstEmission;
    public final LiveData source;

    public OneShotObserver(MediatorLiveData result, LiveData source) {
        this.result = result;
        this.source = source;
        this.firstEmission = true;
    }

    public void forward(List<Object> listValue) {
        if (this.firstEmission) {
            this.result.postValue(listValue);
            this.firstEmission = false;
        } else {
            this.result.removeSource(this.source);
        }
    }

    @Override
    public void onChanged(List<Object> listValue) {
        forward(listValue);
    }

}
