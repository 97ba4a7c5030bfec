package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.anim.BackgroundType;
import com.miui.home.launcher.anim.NormalThumbnailBgAnim;
import com.miui.home.launcher.common.messages.LauncherBottomMenuMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;

import miuix.animation.Folme;
import miuix.animation.IFolme;
import miuix.animation.IVisibleStyle$VisibleType;
import miuix.animation.base.AnimConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The editing entry: the row at the bottom of the home screen in editing, under the shrunk
 * screens, as wide as the display and as high as the room editing leaves there
 * (ThumbnailMeasureController). Its entries open the home screen's menu (LauncherMenuDialog), which
 * shows over the bottom, and the widget list (WidgetThumbnailView), and add a screen after the last; the entry's thumbnail shows selected while that menu shows. The row shows
 * with its entries growing in and hides with a fade, after which the launcher drops its entries
 * (Launcher$ThumbnailHideListener); they are made again when it shows.
 */
public class EditingEntryThumbnailView extends ThumbnailView {
    private static final long HIDE_DURATION = 200L;

    private final ThumbnailMeasureController mMeasureController = new ThumbnailMeasureController();

    public EditingEntryThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setAdapter(new EntryAdapter());
        ((Launcher) getContext()).addOnDeviceProfileChangeListener(new EditingEntryThumbnailViewProfileListener(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AsyncTaskExecutorHelper.getEventBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AsyncTaskExecutorHelper.getEventBus().unregister(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(mMeasureController.makeWidthMeasureSpec(), mMeasureController.makeEditingEntryHeightMeasureSpec());
    }

    /** The display's size changed: the row takes its new sizes. */
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        mMeasureController.onScreenSizeChanged(this);
    }

    /** Shows the row, its entries (made again if they were dropped) growing and fading in. */
    public void showWithFolmeAnim() {
        clearAnimation();
        setVisibility(VISIBLE);
        onShow(true);
        ArrayList<IFolme> folmes = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            folmes.add(Folme.useAt(getChildAt(i)));
        }
        folmes.forEach(new EditingEntryThumbnailViewFolmeConsumer(this));
    }

    public void showWithScaleAnim(IFolme folme) {
        folme.visible().setScale(0.8f, IVisibleStyle$VisibleType.HIDE).setHide().show(new AnimConfig());
    }

    /** Fades the row out and hides it; the listener hears the fade end. */
    public void hideWithAnim(Animation.AnimationListener listener) {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(HIDE_DURATION);
        fadeOut.setAnimationListener(listener);
        startAnimation(fadeOut);
        setVisibility(GONE);
    }

    /** The home screen's menu shows or goes: the entries show selected while it shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LauncherBottomMenuMessage message) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EntryView) {
                ((EntryView) getChildAt(i)).mBackground.updateBackground(message.isShow() ? BackgroundType.SELECT : BackgroundType.NORMAL, true);
            }
        }
    }

    /** The editing entries: the home screen's menu, the widget list, a new screen. */
    private final class EntryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? R.string.editing_entry_menu : position == 1 ? R.string.editing_entry_widgets : R.string.editing_entry_add_screen;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EntryView entry = new EntryView(getContext());
            entry.setText((Integer) getItem(position));
            if (position == 0) {
                entry.setOnClickListener(v -> ((Launcher) getContext()).showLauncherMenu());
            } else if (position == 1) {
                entry.setOnClickListener(v -> ((Launcher) getContext()).showWidgetThumbnailView());
            } else {
                entry.setOnClickListener(v -> ((Launcher) getContext()).getWorkspace().addScreenAtEnd());
            }
            return entry;
        }
    }

    /** An entry: its word on a thumbnail whose background shows its state (NormalThumbnailBgAnim). */
    static final class EntryView extends TextView {
        final NormalThumbnailBgAnim mBackground;

        EntryView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(0xFFFFFFFF);
            int padding = getResources().getDimensionPixelSize(R.dimen.editing_entry_padding);
            setPadding(padding, 0, padding, 0);
            setLayoutParams(new android.widget.LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mBackground = new NormalThumbnailBgAnim(this);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mBackground.drawBackground(canvas);
            super.onDraw(canvas);
        }
    }
}
