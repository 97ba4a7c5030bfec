package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;

/**
 * An item's view on the home screen: its icon (R.id.icon_icon, in R.id.icon_container) and, below
 * it, its title (R.id.icon_title, in R.id.icon_title_container). Its tag is the item it shows.
 */
public class ItemIcon extends LinearLayout {
    protected View mIconContainer;
    protected ImageView mIconImageView;
    protected TextView mTitle;

    public ItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIconContainer = findViewById(R.id.icon_container);
        mIconImageView = findViewById(R.id.icon_icon);
        mTitle = findViewById(R.id.icon_title);
    }

    /** The child that holds the title (R.id.icon_title_container); null when the item has none. */
    public View getTitleContainer() {
        return findViewById(R.id.icon_title_container);
    }

    public ImageView getIconImageView() {
        return mIconImageView;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        setContentDescription(title);
    }
}
