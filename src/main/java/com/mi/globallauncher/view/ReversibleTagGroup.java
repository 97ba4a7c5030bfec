package com.mi.globallauncher.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

/**
 * Tags laid out in rows, wrapping at the group's width. A tap checks a tag and a second tap
 * unchecks it again; at most one is checked. The group may end with an input tag: typing into it
 * unchecks the checked tag (TagViewTextWatcher), and deleting in it while it is empty first checks
 * the last tag, then removes it (its input connection sends the deletes as DEL keys,
 * ZanyInputConnection).
 */
public class ReversibleTagGroup extends ViewGroup {
    private final int mSpacing;

    public ReversibleTagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    /** Adds a tag (or, with input, the input tag) at the end. */
    public TagView appendTag(CharSequence text, boolean input) {
        TagView tag = new TagView(getContext(), input);
        tag.setText(text);
        addView(tag);
        return tag;
    }

    /** The checked tag; null when none is. */
    public TagView getCheckedTag() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TagView && ((TagView) child).isChecked()) {
                return (TagView) child;
            }
        }
        return null;
    }

    /** The last tag that is not the input tag; null when there is none. */
    private TagView getLastNormalTag() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof TagView && !((TagView) child).mInput) {
                return (TagView) child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (bounded && x > 0 && x + w > maxWidth) {
                height += rowHeight + mSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w + mSpacing;
            width = Math.max(width, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    /** One tag of the group; the input tag takes text. */
    public class TagView extends TextView {
        private final boolean mInput;
        private boolean mChecked;

        TagView(Context context, boolean input) {
            super(context);
            mInput = input;
            int padding = mSpacing;
            setPadding(padding * 2, padding, padding * 2, padding);
            if (input) {
                setInputType(InputType.TYPE_CLASS_TEXT);
                setFocusable(true);
                setFocusableInTouchMode(true);
                setSingleLine();
                addTextChangedListener(new TagViewTextWatcher(this, ReversibleTagGroup.this));
                setOnKeyListener(this::onInputKey);
            } else {
                setOnClickListener(v -> toggle());
            }
        }

        public boolean isChecked() {
            return mChecked;
        }

        public void setChecked(boolean checked) {
            mChecked = checked;
            setSelected(checked);
        }

        /** Checks this tag (unchecking the one checked before), or unchecks it again. */
        private void toggle() {
            TagView checked = getCheckedTag();
            if (checked != null && checked != this) {
                checked.setChecked(false);
            }
            setChecked(!mChecked);
        }

        /** DEL in the empty input tag: checks the last tag, or removes it when it is checked. */
        private boolean onInputKey(View v, int keyCode, KeyEvent event) {
            if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN
                    || !TextUtils.isEmpty(getText())) {
                return false;
            }
            TagView last = getLastNormalTag();
            if (last == null) {
                return false;
            }
            if (last.isChecked()) {
                removeView(last);
            } else {
                last.toggle();
            }
            return true;
        }

        @Override
        public boolean onCheckIsTextEditor() {
            return mInput;
        }

        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            InputConnection target = super.onCreateInputConnection(outAttrs);
            return mInput && target != null ? new ZanyInputConnection(this, target, true) : target;
        }
    }
}
