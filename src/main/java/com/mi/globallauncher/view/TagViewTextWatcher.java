/*
 * TextWatcher for a tag view: just before its text changes, it unchecks whichever tag in the group
 * is checked. The other two callbacks do nothing.
 */
package com.mi.globallauncher.view;

import android.text.Editable;
import android.text.TextWatcher;

class TagViewTextWatcher implements TextWatcher {
    final ReversibleTagGroup.TagView tagView;
    final ReversibleTagGroup group;

    TagViewTextWatcher(ReversibleTagGroup.TagView tag, ReversibleTagGroup grp) {
        tagView = tag;
        group = grp;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // getCheckedTag may return null when no tag is checked, hence the check.
        ReversibleTagGroup.TagView checkedTag = group.getCheckedTag();
        if (checkedTag != null) {
            checkedTag.setChecked(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
