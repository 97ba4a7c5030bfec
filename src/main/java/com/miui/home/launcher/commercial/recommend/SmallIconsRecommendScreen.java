package com.miui.home.launcher.commercial.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The part of an open folder that shows the apps recommended for it as small icons, under a title
 * ("Guess you like" while they load).
 */
public class SmallIconsRecommendScreen extends LinearLayout {
    private final TextView mRecommendTitle;

    public SmallIconsRecommendScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        this.mRecommendTitle = new TextView(context);
        addView(this.mRecommendTitle);
    }

    public TextView getRecommendTitle() {
        return this.mRecommendTitle;
    }
}
