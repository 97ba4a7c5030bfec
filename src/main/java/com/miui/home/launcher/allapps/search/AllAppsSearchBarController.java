package com.miui.home.launcher.allapps.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.miui.home.LauncherDecoupleHelper;
import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.allapps.AllAppsStore;
import com.miui.home.launcher.allapps.AppInfoComparator;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.launcher.util.ItemInfoMatcher;
import com.miui.home.launcher.util.UiThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The drawer's search box: as the user types, the apps the drawer shows whose label holds what
 * was typed (in any case) are handed to the callbacks in the drawer's order; an emptied box
 * clears the search.
 */
public class AllAppsSearchBarController implements TextWatcher, TextView.OnEditorActionListener {
    private EditText mInput;
    private Callbacks mCallbacks;
    private AllAppsStore mAppsStore;
    private String mQuery = "";

    /** Told of each new search's results, and of the end of searching. */
    public interface Callbacks {
        void onSearchResult(String query, ArrayList<ComponentKey> apps);

        void clearSearchResult();
    }

    public void initialize(EditText input, Callbacks callbacks, AllAppsStore appsStore) {
        mInput = input;
        mCallbacks = callbacks;
        mAppsStore = appsStore;
        mInput.addTextChangedListener(this);
        mInput.setOnEditorActionListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        mQuery = s.toString().trim();
        if (mQuery.isEmpty()) {
            mCallbacks.clearSearchResult();
        } else {
            mCallbacks.onSearchResult(mQuery, search(mQuery));
        }
    }

    /** The apps the drawer shows whose label holds the query, in the drawer's order. */
    ArrayList<ComponentKey> search(String query) {
        String needle = query.toLowerCase(Locale.getDefault());
        ItemInfoMatcher shown = LauncherDecoupleHelper.INSTANCE.getAppListFilter();
        List<AppInfo> matches = new ArrayList<>();
        for (AppInfo app : mAppsStore.getApps()) {
            String label = app.getLable();
            if (label != null && label.toLowerCase(Locale.getDefault()).contains(needle) && shown.matches(app, null)) {
                matches.add(app);
            }
        }
        matches.sort(new AppInfoComparator(mInput.getContext()));
        ArrayList<ComponentKey> keys = new ArrayList<>();
        for (AppInfo app : matches) {
            keys.add(app.toComponentKey());
        }
        return keys;
    }

    /** The keyboard's search key only puts the keyboard away: the results show already. */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            UiThreadHelper.hideKeyboardAsync(v.getContext(), v.getWindowToken());
            return true;
        }
        return false;
    }

    public String getQuery() {
        return mQuery;
    }

    public boolean isSearchFieldFocused() {
        return mInput.isFocused();
    }

    /** The box takes the focus and the keyboard shows. */
    public void focusSearchField() {
        mInput.requestFocus();
        mInput.getContext().getSystemService(InputMethodManager.class).showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /** The box empties (which ends the search) and lets go of the focus and the keyboard. */
    public void reset() {
        mInput.setText("");
        mInput.clearFocus();
        UiThreadHelper.hideKeyboardAsync(mInput.getContext(), mInput.getWindowToken());
    }
}
