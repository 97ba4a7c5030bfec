/*
 * Binds the rows held in its CategoryOrderAdapterList to a single row layout. The list reports its
 * diffs and moves to this adapter through an AdapterListUpdateCallback, so the rows on screen
 * follow each edit of the list. A tap on a row passes its category and present position to the
 * click listener, and a press on its handle passes its holder to the drag starter, which does the
 * dragging itself.
 */
package com.miui.home.launcher.allapps.settings;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.common.OnItemClickListener;

import java.util.function.Consumer;

/**
 * Shows the rows of a CategoryOrderAdapterList: each category's name, which is tapped to rename
 * it, and a handle that starts dragging the row to another place.
 */
class CategoryOrderAdapter extends RecyclerView.Adapter<CategoryOrderAdapter.ViewHolder> {
    /**
     * Callers change the rows through getList(); the callback turns each change into this
     * adapter's notifications.
     */
    private final CategoryOrderAdapterList mList = new CategoryOrderAdapterList(new AdapterListUpdateCallback(this));
    private final OnItemClickListener<CategoryInfo> mOnCategoryClick;
    private final Consumer<ViewHolder> mOnStartDrag;

    /**
     * Both callbacks come from the owning screen and are reused by every bind.
     */
    CategoryOrderAdapter(OnItemClickListener<CategoryInfo> onCategoryClick, Consumer<ViewHolder> onStartDrag) {
        mOnCategoryClick = onCategoryClick;
        mOnStartDrag = onStartDrag;
    }

    CategoryOrderAdapterList getList() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mList.get(position).viewType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not read here: every row gets the same layout.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_order_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AdapterItem item = mList.get(position);
        holder.name.setText(item.categoryName);
        // The position is read at tap time: rows move while the screen shows.
        holder.itemView.setOnClickListener(v -> mOnCategoryClick.onItemClick(v, item.categoryInfo, holder.getAdapterPosition()));
        // Only the first press on the handle starts the drag; returning false leaves that press
        // unconsumed.
        holder.dragHandle.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mOnStartDrag.accept(holder);
            }
            return false;
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View dragHandle;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.category_name);
            dragHandle = itemView.findViewById(R.id.drag_handle);
        }
    }
}
