package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.util.noword.NoWordLauncherElementAdapter;

/**
 * An item's view on the home screen: its icon (R.id.icon_icon, in R.id.icon_container) and, below
 * it, its title (R.id.icon_title, in R.id.icon_title_container). Its tag is the item it shows.
 */
public class ItemIcon extends LinearLayout {
    protected android.view.ViewGroup mIconContainer;
    protected LauncherIconImageView mIconImageView;
    protected TextView mTitle;
    /** The child that holds the title (R.id.icon_title_container); null when the item has none. */
    protected View mTitleContainer;
    protected NoWordLauncherElementAdapter<?> mNoWordAdapter;

    public ItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mIconContainer = findViewById(R.id.icon_container);
        mIconImageView = findViewById(R.id.icon_icon);
        mTitle = findViewById(R.id.icon_title);
        mTitleContainer = findViewById(R.id.icon_title_container);
        mNoWordAdapter = initNoWordAdapter();
    }

    /** What no-word mode changes on this view: by default, its title hides. */
    protected NoWordLauncherElementAdapter<?> initNoWordAdapter() {
        return new NoWordLauncherElementAdapter<ItemIcon>(this) {
        };
    }

    /** The child that holds the title (R.id.icon_title_container); null when the item has none. */
    public View getTitleContainer() {
        return findViewById(R.id.icon_title_container);
    }

    public LauncherIconImageView getIconImageView() {
        return mIconImageView;
    }

    public TextView getTitleView() {
        return mTitle;
    }

    /** Shows the title, or, in no-word mode, keeps it hidden. */
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
        setContentDescription(title);
        mNoWordAdapter.updateNoWordState();
    }
}
