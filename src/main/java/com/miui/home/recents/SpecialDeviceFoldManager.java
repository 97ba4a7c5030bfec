/*
 * Process-wide singleton holding fold and expand listeners in a CopyOnWriteArrayList. Adding skips
 * a listener already present, and getFoldedListeners exposes the list itself for callers that
 * dispatch onFold or onExpand.
 */
package com.miui.home.recents;

import java.util.concurrent.CopyOnWriteArrayList;

public class SpecialDeviceFoldManager {
    private static final SpecialDeviceFoldManager sInstance = new SpecialDeviceFoldManager();
    private CopyOnWriteArrayList<FoldedStateListener> mListeners = new CopyOnWriteArrayList<>();

    public interface FoldedStateListener {
        void onExpand();

        void onFold();
    }

    public static SpecialDeviceFoldManager getInstance() {
        return sInstance;
    }

    public void addFoldedStateListener(FoldedStateListener foldedStateListener) {
        if (!this.mListeners.contains(foldedStateListener)) {
            this.mListeners.add(foldedStateListener);
        }
    }

    /**
     * Returns the live list rather than a copy; its iterators work on a snapshot, so listeners can
     * be added or removed during dispatch.
     */
    public CopyOnWriteArrayList<FoldedStateListener> getFoldedListeners() {
        return this.mListeners;
    }

    public void removeFoldedStateListener(FoldedStateListener foldedStateListener) {
        this.mListeners.remove(foldedStateListener);
    }
}
