/*
 * A shortcut icon whose hint-click area is its black background child rather than the whole view.
 * isHintClick tests the point against that child's rectangle in the given parent's coordinates.
 */
package com.miui.home.launcher.oldman;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.miui.home.R;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.common.Utilities;

public class ElderlyManShortcutIcon extends ShortcutIcon {

    private RelativeLayout mBlackBg;

    public ElderlyManShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getBlackBgRect(ViewGroup parent) {
        Rect blackBgRect = new Rect();
        // An empty rect offset into parent coordinates gives the child's top-left corner, and the
        // size is set afterwards. mBlackBg must be a descendant of parent.
        parent.offsetDescendantRectToMyCoords(mBlackBg, blackBgRect);
        Utilities.setRectSize(blackBgRect, mBlackBg.getWidth(), mBlackBg.getHeight());
        return blackBgRect;
    }

    @Override
    public boolean isHintClick(ViewGroup tipHintView, int screenX, int screenY) {
        return getBlackBgRect(tipHintView).contains(screenX, screenY);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until inflation finishes mBlackBg is null, so getBlackBgRect cannot run before this.
        mBlackBg = findViewById(R.id.black_bg);
    }

}
