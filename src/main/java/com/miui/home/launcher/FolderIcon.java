package com.miui.home.launcher;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.folder.FolderIcon4x4NormalBackgroundDrawable;
import com.miui.home.launcher.folder.FolderIconPreviewContainer1X1;
import com.miui.home.launcher.folder.FolderPreviewIconView;
import com.miui.home.launcher.graphics.drawable.MamlCompat;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import miui.content.res.IconCustomizer;

/**
 * A folder's view on the home screen; its tag is the folder's FolderInfo. Over the folder's
 * background (R.id.icon_icon) it previews the icons of its first items: in a one-cell folder the
 * nine PreviewIconViews of a FolderIconPreviewContainer1X1 (R.id.preview_icons_container), three
 * to a row; big folders are FolderIcon2x2. Over its top end corner it can show a message, such as
 * the number of unread items of the apps inside. An app dropped on it goes into the folder; while
 * one is held over it, the icon grows a little. While the folder is open, its preview fades.
 */
public class FolderIcon extends ItemIcon implements DropTarget {
    private static final float DRAG_ENTER_SCALE = 1.1f;
    private static final long DRAG_ENTER_DURATION = 150;
    /** How long a dragged item is held over the folder before it opens. */
    private static final long DRAG_OPEN_FOLDER_DELAY = 1600;
    private static final long PREVIEW_FADE_DURATION = 200;
    /** How much of the preview shows while the folder is open. */
    private static final float OPENED_PREVIEW_ALPHA = 0.3f;
    /** The paint a folder icon is drawn through while it animates in a layer. */
    protected static final Paint sLayerPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Paint sTouchMaskPaint = new Paint();

    static {
        sTouchMaskPaint.setColor(0x33000000);
    }

    protected FolderInfo mInfo;
    protected IconCache mIconCache;
    protected final Launcher mLauncher;
    /** Loads this icon's images off the UI thread, one after another. */
    protected final AsyncTaskExecutorHelper.SerialExecutor mSerialExecutor = new AsyncTaskExecutorHelper.SerialExecutor();
    protected Drawable mFolderBackground;
    protected final float[] mTmpPos = new float[2];
    /** A dragged item that can go in is held over the folder. */
    protected boolean mIsDragingEnter;
    protected final Runnable mPerformHapticRunnable = new FolderIconInitRunnable(this);
    /** Held over long enough, the folder opens, so the item can be put in among its items. */
    protected final Runnable mDragOpenFolder = this::openFolderWhileDragging;
    private boolean mDrawTouchMask = true;
    private boolean mDrawingInScreenPreview;
    private TextView mMessage;
    private FolderIconPreviewContainer1X1 mPreviewContainer1X1;

    public FolderIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLauncher = context instanceof Launcher ? (Launcher) context : Application.getLauncher();
        mIconCache = Application.getLauncherApplication().getIconCache();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View preview = findViewById(R.id.preview_icons_container);
        if (preview instanceof FolderIconPreviewContainer1X1) {
            mPreviewContainer1X1 = (FolderIconPreviewContainer1X1) preview;
        }
    }

    /** A new folder view of the layout, not yet showing a folder nor added to the parent. */
    public static FolderIcon create(int layoutId, Launcher launcher, ViewGroup parent) {
        return (FolderIcon) LayoutInflater.from(launcher).inflate(layoutId, parent, false);
    }

    /**
     * A new folder view of the layout that shows the folder and takes the launcher's taps; its
     * background is loaded off the UI thread.
     */
    public static FolderIcon fromXml(int layoutId, Launcher launcher, ViewGroup parent, FolderInfo info) {
        FolderIcon icon = create(layoutId, launcher, parent);
        icon.setOnClickListener(launcher);
        icon.setOnLongClickListener(launcher);
        icon.bindFolderInfo(launcher, info);
        return icon;
    }

    /** Shows the folder and loads its background off the UI thread. */
    public void bindFolderInfo(Launcher launcher, FolderInfo info) {
        bind(info);
        getIconAsync(() -> getFolderIcon(mIconCache), new FolderIconDrawableConsumer(this));
    }

    /** The folder's background was loaded: the icon shows it as the wallpaper's colours say. */
    static void setFolderBackgroundOf(FolderIcon icon, Drawable drawable) {
        icon.mFolderBackground = drawable;
        icon.onWallpaperColorChanged();
    }

    /** A dragged item has been held over the folder a moment: the finger feels it. */
    public void performDragHoldFeedback() {
        performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
    }

    private void openFolderWhileDragging() {
        if (mIsDragingEnter && mInfo != null && !mLauncher.isFolderShowing()) {
            mLauncher.openFolder(mInfo, this);
        }
    }

    /** Shows the folder: its title and the preview of its items. */
    public void bind(FolderInfo info) {
        mInfo = info;
        setTag(info);
        info.setFolderIcon(this);
        setTitle(info.getTitle(getContext()));
        loadItemIcons(false);
    }

    /** Shows another folder in this view (e.g. when the items are bound again). */
    @Override
    public void rebindInfo(ItemInfo info, ViewGroup cellLayout) {
        bind((FolderInfo) info);
    }

    /** Runs supplier off the UI thread, after the images queued before, and gives consumer its drawable on the UI thread. */
    protected void getIconAsync(Supplier<Drawable> supplier, Consumer<Drawable> consumer) {
        AsyncTaskExecutorHelper.execSerial(unused -> supplier.get(), consumer, null, mSerialExecutor);
    }

    /** The background of a one-cell folder: the theme's folder image, else the app's own. */
    protected Drawable getFolderIcon(IconCache iconCache) {
        Drawable themed = IconCustomizer.getRawIconDrawable("icon_folder.png");
        return themed != null ? themed : getContext().getDrawable(R.drawable.folder_icon_bg);
    }

    /** The plate of a big folder over a dark wallpaper: the theme's, else folderBackground when it is a plate already, else a new one. */
    protected Drawable getFolderBgGridFourIcon(IconCache iconCache, Drawable folderBackground) {
        return getFolderBgGridFour("folder_bg_grid_four.png", folderBackground);
    }

    /** The plate of a big folder over a light wallpaper, found as getFolderBgGridFourIcon finds its own. */
    protected Drawable getFolderBgGridFourLight(IconCache iconCache, Drawable folderBackground) {
        return getFolderBgGridFour("folder_bg_grid_four_light.png", folderBackground);
    }

    private Drawable getFolderBgGridFour(String themeImage, Drawable folderBackground) {
        Drawable themed = IconCustomizer.getRawIconDrawable(themeImage);
        if (themed != null) {
            return themed;
        }
        return folderBackground instanceof FolderIcon4x4NormalBackgroundDrawable ? folderBackground
                : new FolderIcon4x4NormalBackgroundDrawable(getContext(), false);
    }

    public Drawable getFolderBackground() {
        return mFolderBackground;
    }

    /** The wallpaper's colours changed (or the background was loaded): the title and the background show again. */
    @Override
    public void onWallpaperColorChanged() {
        super.onWallpaperColorChanged();
        if (mFolderBackground != null) {
            mIconImageView.setImageDrawable(mFolderBackground);
        }
    }

    /** The view holding the previews (R.id.preview_icons_container). */
    protected View getPreviewContainerView() {
        return findViewById(R.id.preview_icons_container);
    }

    /**
     * The previews show the folder's first items again, as they are now; with animate, they fade
     * in. The folder's message is counted again too.
     */
    public void loadItemIcons(boolean animate) {
        if (mPreviewContainer1X1 != null) {
            mPreviewContainer1X1.loadItemIcons(mInfo, mIconCache, mSerialExecutor);
            if (animate) {
                mPreviewContainer1X1.setAlpha(0.0f);
                mPreviewContainer1X1.animate().alpha(1.0f).setDuration(PREVIEW_FADE_DURATION).start();
            }
        }
        mLauncher.updateFolderMessage(mInfo);
    }

    /** The icon left the home screen: its previews stop, and the folder no longer shows its changes here. */
    @Override
    public void onIconRemoved() {
        super.onIconRemoved();
        onPause();
        if (mInfo != null && mInfo.getFolderIcon() == this) {
            mInfo.setFolderIcon(null);
        }
    }

    /** The item left the folder: its preview empties until the previews load again. */
    public void onIconRemoved(ShortcutInfo info) {
        for (FolderPreviewIconView preview : getPreviewItems()) {
            if (preview != null && preview.getMBuddyInfo() == info) {
                preview.setImageDrawable(null);
                preview.setMBuddyInfo(null);
            }
        }
    }

    public ImageView[] getPreviewArray() {
        return mPreviewContainer1X1 == null ? new ImageView[0] : mPreviewContainer1X1.getItemViews();
    }

    public List<FolderPreviewIconView> getPreviewItems() {
        return mPreviewContainer1X1 == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(mPreviewContainer1X1.getItemViews()));
    }

    /** How many previews show an item now. */
    public int getPreviewCount() {
        int count = 0;
        for (FolderPreviewIconView preview : getPreviewItems()) {
            if (preview != null && preview.getMBuddyInfo() != null) {
                count++;
            }
        }
        return count;
    }

    public void invalidatePreviews() {
        for (FolderPreviewIconView preview : getPreviewItems()) {
            preview.invalidate();
        }
    }

    /** A picture of the previews as they show now. */
    public Bitmap getPreviewContainerSnapshot() {
        return DragController.createViewBitmap(getPreviewContainerView(), 1.0f);
    }

    /** The previews' bounds in the drag layer; returns the scale they are drawn at there. */
    public float getPreviewPosition(Rect rect) {
        View preview = getPreviewContainerView();
        mTmpPos[0] = 0.0f;
        mTmpPos[1] = 0.0f;
        float scale = Utilities.getDescendantCoordRelativeToAncestor(preview, mLauncher.getDragLayer(), mTmpPos, true, false);
        rect.set(Math.round(mTmpPos[0]), Math.round(mTmpPos[1]),
                Math.round(mTmpPos[0] + preview.getMeasuredWidth() * scale), Math.round(mTmpPos[1] + preview.getMeasuredHeight() * scale));
        return scale;
    }

    /** The launcher left the screen: animated icons in the previews stop. */
    @Override
    public void onPause() {
        super.onPause();
        for (FolderPreviewIconView preview : getPreviewItems()) {
            MamlCompat.onPause(preview.getDrawable());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (FolderPreviewIconView preview : getPreviewItems()) {
            MamlCompat.onResume(preview.getDrawable());
        }
    }

    protected float getFolderPreviewAlpha(boolean show) {
        return show ? 1.0f : OPENED_PREVIEW_ALPHA;
    }

    /** The preview shows fully, or faded while the folder is open. */
    public void showPreview(boolean show) {
        getPreviewContainerView().setAlpha(getFolderPreviewAlpha(show));
    }

    /**
     * The folder opened or closed: its preview fades out or back in, the icon drawn through a
     * layer meanwhile (FolderIcon$PreviewFadeEndListener ends that).
     */
    public void animateShowPreview(boolean show) {
        View preview = getPreviewContainerView();
        setLayerType(LAYER_TYPE_HARDWARE, sLayerPaint);
        ValueAnimator animator = ValueAnimator.ofFloat(preview.getAlpha(), getFolderPreviewAlpha(show));
        animator.setDuration(PREVIEW_FADE_DURATION);
        animator.addUpdateListener(a -> preview.setAlpha((Float) a.getAnimatedValue()));
        animator.addListener(new FolderIcon$PreviewFadeEndListener(this, show));
        animator.start();
    }

    /**
     * The icon size changed: a one-cell folder's background takes the launcher icon size as other
     * items do (a big folder keeps its layout's); the previews are measured again.
     */
    @Override
    public void updateSizeOnIconSizeChanged() {
        if (mPreviewContainer1X1 != null) {
            super.updateSizeOnIconSizeChanged();
        } else {
            mIconImageView.requestLayout();
        }
        getPreviewContainerView().requestLayout();
    }

    /** Whether the press mask darkens the icon while it is pressed; big folders go without. */
    public void enableDrawTouchMask(boolean enable) {
        mDrawTouchMask = enable;
    }

    /** Set while the icon is drawn into the preview of its screen. */
    public void setDrawingInScreenPreview(boolean drawing) {
        mDrawingInScreenPreview = drawing;
    }

    public boolean isDrawingInScreenPreview() {
        return mDrawingInScreenPreview;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean more = super.drawChild(canvas, child, drawingTime);
        if (mDrawTouchMask && isPressed() && child == mIconContainer) {
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), sTouchMaskPaint);
        }
        return more;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        if (mDrawTouchMask) {
            invalidate();
        }
    }

    /** Shows the message; null or an empty one hides it. */
    public void setMessage(String message) {
        if (mMessage == null) {
            mMessage = new TextView(getContext());
            mIconContainer.addView(mMessage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
    }

    @Override
    public boolean isDropEnabled() {
        return mInfo != null;
    }

    /** Apps and shortcuts go into folders; folders and widgets don't. */
    protected boolean isDropable(ItemInfo info) {
        return mInfo != null && info instanceof ShortcutInfo && !mInfo.contents.contains(info);
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return isDropEnabled() && isDropable(dragObject.getDragInfo());
    }

    @Override
    public boolean onDrop(DragObject dragObject) {
        dropIconIntoFolderIcon(dragObject);
        return true;
    }

    /** An item that can go in is held over the folder: the icon grows a little and the finger feels it. */
    @Override
    public void onDragEnter(DragObject dragObject) {
        if (isDropable(dragObject.getDragInfo())) {
            mIsDragingEnter = true;
            mIconContainer.animate().scaleX(DRAG_ENTER_SCALE).scaleY(DRAG_ENTER_SCALE).setDuration(DRAG_ENTER_DURATION).start();
            postDelayed(mDragOpenFolder, DRAG_OPEN_FOLDER_DELAY);
            postDelayed(mPerformHapticRunnable, DRAG_ENTER_DURATION);
        }
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        mIsDragingEnter = false;
        mIconContainer.animate().scaleX(1.0f).scaleY(1.0f).setDuration(DRAG_ENTER_DURATION).start();
        removeCallbacks(mPerformHapticRunnable);
        removeCallbacks(mDragOpenFolder);
    }

    @Override
    public void onDropStart(DragObject dragObject) {
        removeCallbacks(mDragOpenFolder);
    }

    /**
     * The dragged item becomes the folder's last item, in memory and, unless the drop says
     * otherwise (action 3), in its favorites row.
     */
    public void dropIconIntoFolderIcon(DragObject dragObject) {
        mInfo.add((ShortcutInfo) dragObject.getDragInfo(), dragObject.getDropAction() != 3, mLauncher.getLauncherMode());
    }
}
