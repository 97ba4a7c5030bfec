/*
 * Fills a horizontal RecyclerView with cells inflated from widgets_cell. Each bind tags the cell
 * with its ItemInfo, attaches the shared click and long-click listeners, and asks the preview
 * loader for a title and a preview at a square size. If that query throws, the cell falls back to
 * the item's own title and an empty image. setItemInfos replaces the list by reference and sends
 * no change notification.
 */
package com.miui.home.launcher.widget;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.ItemInfo;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.QueryResult;
import com.miui.home.launcher.WidgetPreviewLoader;

import java.util.ArrayList;

/**
 * One row of the widget list: its entries side by side, each its preview over its title (as
 * WidgetPreviewLoader finds them). An entry's view is tagged with its item; taps and long presses
 * go to the listeners the list gave.
 */
public class WidgetsHorizontalAdapter extends RecyclerView.Adapter<WidgetsHorizontalAdapter.CellHolder> {
    private static final String TAG = "WidgetsHorizontalAdapter";
    private final Launcher mLauncher;
    private final View.OnClickListener mClickListener;
    private final View.OnLongClickListener mLongClickListener;
    private final WidgetPreviewLoader mPreviewLoader;
    private WidgetDetailsCallback mWidgetDetailsCallback;
    private ArrayList<ItemInfo> mItemInfos = new ArrayList<>();

    public WidgetsHorizontalAdapter(Launcher launcher, View.OnClickListener clickListener, View.OnLongClickListener longClickListener) {
        mLauncher = launcher;
        mClickListener = clickListener;
        mLongClickListener = longClickListener;
        mPreviewLoader = new WidgetPreviewLoader(launcher);
    }

    public void setWidgetDetailsCallback(WidgetDetailsCallback callback) {
        mWidgetDetailsCallback = callback;
    }

    public void setItemInfos(ArrayList<ItemInfo> itemInfos) {
        // The caller's list is kept as is, not copied, so later changes to it show up in
        // getItemCount and later binds.
        mItemInfos = itemInfos;
    }

    @Override
    public int getItemCount() {
        return mItemInfos.size();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(mLauncher).inflate(R.layout.widgets_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        ItemInfo info = mItemInfos.get(position);
        // The listeners receive only the view, so the tag is what lets them find the item that was
        // tapped.
        holder.itemView.setTag(info);
        holder.itemView.setOnClickListener(mClickListener);
        holder.itemView.setOnLongClickListener(mLongClickListener);
        // The same dimension is used for width and height. For example, a 200 px widget_cell_size
        // asks the loader for a 200x200 preview.
        int size = mLauncher.getResources().getDimensionPixelSize(R.dimen.widgets_cell_size);
        try {
            QueryResult result = mPreviewLoader.queryPreview(info, size, size);
            holder.mTitle.setText(result.mTitle);
            holder.mPreview.setImageDrawable(result.mPreview);
        } catch (Exception e) {
            // an app that went away or an entry of no known kind shows its title alone
            Log.w(TAG, "no preview for " + info.getTitle(), e);
            holder.mTitle.setText(info.getTitle(mLauncher));
            // The image is cleared so that a recycled cell does not keep the preview of the entry
            // it showed before.
            holder.mPreview.setImageDrawable((Drawable) null);
        }
    }

    /**
     * Looks up the preview and title views once per inflated cell, so binds do not search the view
     * tree again.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        final ImageView mPreview;
        final TextView mTitle;

        CellHolder(View itemView) {
            super(itemView);
            mPreview = itemView.findViewById(R.id.widget_cell_preview);
            mTitle = itemView.findViewById(R.id.widget_cell_title);
        }
    }
}
