/*
 * Adapts the entries of a HotSeatsList to a RecyclerView, and the list is the only source of item
 * count, view types and item data. Each entry's numeric view type picks the view that
 * onCreateViewHolder builds, most of them inside an inflated FlexboxItemContainer. The same number
 * picks the branch in onBindViewHolder that fills that view from the entry's ItemInfo or bitmap.
 * Folder icons register as drop targets with the launcher's drag controller while attached to the
 * window. canDropOver lets drag handling ask which positions accept a drop.
 */
package com.miui.home.launcher.hotseats;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.CellBackground;
import com.miui.home.launcher.DropTarget;
import com.miui.home.launcher.FolderIcon;
import com.miui.home.launcher.FolderInfo;
import com.miui.home.launcher.ItemIcon;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.PairShortcutIcon;
import com.miui.home.launcher.PairShortcutInfo;
import com.miui.home.launcher.ProgressShortcutIcon;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.progress.ProgressShortcutInfo;

import miui.content.res.IconCustomizer;

public class HotSeatsListContentAdapter extends RecyclerView.Adapter<ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private final Launcher mLauncher;
    private final View.OnLongClickListener mLongClickListener;
    private final HotSeatsList mSeatsList;

    public HotSeatsListContentAdapter(Launcher launcher, HotSeatsList seatsList, View.OnLongClickListener longClickListener) {
        this.mLauncher = launcher;
        this.mLongClickListener = longClickListener;
        this.mLayoutInflater = LayoutInflater.from(launcher);
        mSeatsList = seatsList;
    }

    /**
     * Returns true only for positions inside the list whose type is 16, 8, 4, 32 or 64. The bounds
     * test runs first, so -1 or getItemCount() returns false without calling getItem. Types 2, 128
     * and 256 also return false.
     */
    public boolean canDropOver(int targetPos) {
        if (targetPos < 0 || targetPos >= mSeatsList.getItemCount()) {
            return false;
        }
        int viewType = mSeatsList.getItem(targetPos).viewType;
        return viewType == 16 || viewType == 8 || viewType == 4 || viewType == 32 || viewType == 64;
    }

    private HotSeatsList.AdapterItem getItem(int position) {
        return mSeatsList.getItem(position);
    }

    /**
     * Uses the raw ic_dock_search.png from IconCustomizer when one exists. Only when that lookup
     * returns null does it fall back to the bundled light or dark drawable chosen by lightColor.
     */
    private Drawable getSearchIconWithColorMode(boolean lightColor) {
        BitmapDrawable icon = IconCustomizer.getRawIconDrawable("ic_dock_search.png");
        return icon == null ? ContextCompat.getDrawable(this.mLauncher, lightColor ? R.drawable.ic_dock_search_light : R.drawable.ic_dock_search_dark) : icon;
    }

    /**
     * Resets alpha and scale to 1 on every bind, so a recycled view does not keep whatever values
     * it held for its previous item. Clicks go to the launcher.
     */
    private void setItemIconAvailable(ItemIcon icon) {
        icon.setAlpha(1.0f);
        icon.setScaleX(1.0f);
        icon.setScaleY(1.0f);
        icon.setOnClickListener(this.mLauncher);
    }

    /**
     * Only the entry identical, by reference, to getCantAddToLauncherDraggingItem is drawn at half
     * transparency. Every other entry is set back to full opacity, which clears the effect from a
     * recycled view.
     */
    private void setTranslucentAlphaToItem(View view, ItemInfo itemInfo) {
        view.setTransitionAlpha(itemInfo == this.mSeatsList.getCantAddToLauncherDraggingItem() ? 0.5f : 1.0f);
    }

    public int getItemCount() {
        return this.mSeatsList.getItemCount();
    }

    /**
     * The type number comes straight from the list entry and drives both view creation and
     * binding.
     */
    public int getItemViewType(int position) {
        return this.getItem(position).viewType;
    }

    /**
     * Dispatches on the holder's type: 8 binds a FolderInfo, 16 a ProgressShortcutInfo, 256 a
     * PairShortcutInfo, 4 and 128 a ShortcutInfo, and 32 a bitmap. Types 2 and 64 bind nothing,
     * and any other type throws.
     */
    public void onBindViewHolder(ViewHolder holder, int position) {
        int type = holder.getItemViewType();
        if (type != 8) {
            if (type != 16) {
                if (type != 256) {
                    if (type != 2 && type != 4 && type != 128) {
                        if (type != 32) {
                            if (type != 64) {
                                throw new RuntimeException("Unexpected view type");
                            }
                        } else {
                            // When the entry has a bitmap, the cell shows it and is shifted using
                            // the item view's layout width. When it has none, the cell shows
                            // card_bg stretched with FIT_XY.
                            CellBackground cellBackground = (CellBackground) holder.getContent();
                            cellBackground.setImageBitmap(getItem(position).bitmap);
                            Bitmap bitmap = getItem(position).bitmap;
                            if (bitmap != null) {
                                cellBackground.setImageBitmap(bitmap);
                                cellBackground
                                        .setCellTranslate(holder
                                                .itemView
                                                .getLayoutParams().width);
                            } else {
                                cellBackground.setImageDrawable(ContextCompat.getDrawable(mLauncher, R.drawable.card_bg));
                                cellBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        }
                    } else if (type != 2) {
                        // Plain shortcuts, like pair shortcuts, also get the dragging-item alpha
                        // on the whole item view.
                        ShortcutInfo info = (ShortcutInfo) getItem(position).itemInfo;
                        ShortcutIcon icon = (ShortcutIcon) holder.getContent();
                        this.setItemIconAvailable(icon);
                        icon.bindShortcutInfo(mLauncher, info, (ViewGroup) holder.getContent().getParent());
                        this.setTranslucentAlphaToItem(holder.itemView, info);
                    }
                } else {
                    PairShortcutInfo pairShortcutInfo = (PairShortcutInfo) getItem(position).itemInfo;
                    PairShortcutIcon pairShortcutIcon = (PairShortcutIcon) holder.getContent();
                    pairShortcutIcon.bindGroupShortcutInfo(mLauncher, pairShortcutInfo, (ViewGroup) holder.getContent().getParent());
                    setTranslucentAlphaToItem(holder.itemView, pairShortcutInfo);
                }
            } else {
                // Progress shortcuts and folders are reset to full alpha and scale but never get
                // the translucent dragging alpha.
                ProgressShortcutInfo info = (ProgressShortcutInfo) this.getItem(position).itemInfo;
                ProgressShortcutIcon icon = (ProgressShortcutIcon) holder.getContent();
                this.setItemIconAvailable(icon);
                icon.bindShortcutInfo(mLauncher, info, (ViewGroup) holder.getContent().getParent());
            }
        } else {
            FolderInfo info = (FolderInfo) getItem(position).itemInfo;
            FolderIcon icon = (FolderIcon) holder.getContent();
            this.setItemIconAvailable(icon);
            icon.bindFolderInfo(mLauncher, info);
        }
    }

    /**
     * Every call inflates a fresh FlexboxItemContainer. For types 128 and 256 the icon is created
     * against the RecyclerView parent instead, though it is still wrapped in that container.
     * Unknown types throw before any holder is built.
     */
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FlexboxItemContainer container = (FlexboxItemContainer) mLayoutInflater.inflate(R.layout.flexbox_item_container, parent, false);
        View view;
        if (viewType == 2) {
            // Search entry: opens the search screen and follows the wallpaper's color mode
            ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this.mLauncher, container);
            // The initial search icon follows whether a light wallpaper is applied.
            icon.setIconImageView(getSearchIconWithColorMode(WallpaperUtils.hasAppliedLightWallpaper()), null);
            icon.setOnClickListener(v -> {
                mLauncher.startSearch(null, false, null, true);
                mLauncher.overridePendingTransition(2130772020, 2130772021);
            });
            icon.setContentDescription(Application.getInstance().getResources().getString(2131821104));
            // On a color-mode change the icon is reloaded through the same lookup, so a customized
            // raw icon still wins over the bundled light or dark drawable.
            icon.setColorModeChangedListener(isLight -> icon.setIconImageView(getSearchIconWithColorMode(isLight), null));
            view = icon;
        } else if (viewType == 4 || viewType == 128) {
            // Types 4 and 128 share one layout and the same click and long-click handling. Type
            // 128 additionally treats a secondary mouse button as a long click.
            ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon, this.mLauncher, viewType == 128 ? parent : container);
            icon.setOnLongClickListener(this.mLongClickListener);
            icon.setOnClickListener(this.mLauncher);
            if (viewType == 128) {
                icon.setOnGenericMotionListener(new View.OnGenericMotionListener() {
                    @Override
                    public boolean onGenericMotion(View v, MotionEvent event) {
                        // A secondary mouse button press acts like a long click
                        if (event.isButtonPressed(MotionEvent.BUTTON_SECONDARY)) {
                            return mLongClickListener.onLongClick(v);
                        }
                        return false;
                    }
                });
            }
            view = icon;
        } else if (viewType == 8) {
            // Folder icons get the same long-click listener as shortcuts. Clicks go to the
            // launcher, which opens folders as it does shortcuts.
            FolderIcon icon = FolderIcon.create(R.layout.folder_icon, this.mLauncher, container);
            icon.setOnLongClickListener(this.mLongClickListener);
            icon.setOnClickListener(this.mLauncher);
            view = icon;
        } else if (viewType == 16) {
            ShortcutIcon icon = ShortcutIcon.createShortcutIcon(R.layout.shortcut_icon_progress, this.mLauncher, container);
            icon.setOnLongClickListener(this.mLongClickListener);
            icon.setOnClickListener(this.mLauncher);
            view = icon;
        } else if (viewType == 32) {
            View tempView = mLayoutInflater.inflate(R.layout.smart_hotseat_card_bg_image_view, container, false);
            ((CellBackground) tempView).setImageAlpha((int) (255 * 0.15f));
            view = tempView;
        } else if (viewType == 64) {
            view = mLayoutInflater.inflate(R.layout.smart_hotseat_redundant_line, container, false);
        } else if (viewType == 256) {
            PairShortcutIcon icon = PairShortcutIcon.create(R.layout.pair_shortcut_icon, this.mLauncher, parent);
            icon.setOnClickListener(this.mLauncher);
            icon.setOnLongClickListener(this.mLongClickListener);
            view = icon;
        } else {
            throw new RuntimeException("Unexpected view type");
        }
        // Type 64, a separator line, gets a LineViewHolder. Every other type gets a
        // ShortcutViewHolder with null as its third argument.
        return viewType == 64 ? new LineViewHolder(container, view) : new ShortcutViewHolder(container, view, null);
    }

    /**
     * Folder icons are added as drop targets only while attached to the window. This call must
     * stay paired with the removal on detach, or a detached, recycled folder icon would remain
     * registered with the drag controller.
     */
    public void onViewAttachedToWindow(ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.getContent() instanceof FolderIcon) {
            mLauncher.getDragController().addDropTarget((DropTarget) holder.getContent());
        }
    }

    /**
     * Mirrors the attach step, removing the same content view that was added.
     */
    public void onViewDetachedFromWindow(ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getContent() instanceof FolderIcon) {
            mLauncher.getDragController().removeDropTarget((DropTarget) holder.getContent());
        }
    }
}
