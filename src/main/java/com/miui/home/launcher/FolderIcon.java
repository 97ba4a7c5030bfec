package com.miui.home.launcher;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A folder's view on the home screen; its tag is the folder's FolderInfo. Over its top end corner
 * it can show a message, such as the number of unread items of the apps inside.
 */
public class FolderIcon extends ItemIcon {
    private TextView mMessage;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the message; null or an empty one hides it. */
    public void setMessage(String message) {
        if (mMessage == null) {
            mMessage = new TextView(getContext());
            addView(mMessage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }
}
