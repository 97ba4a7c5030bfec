/*
 * Supplies one inflated TextView per label to a RecyclerView. Only the label at the selected index
 * is marked selected, and each click reports the view, the label and its position.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.common.OnItemClickListener;

class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.ViewHolder> {
    private final LayoutInflater mInflater;
    private final CharSequence[] mLabels;
    private final OnItemClickListener<CharSequence> mListener;
    /**
     * Defaults to 0, so the first label is selected until setSelectedIndex is called. An index
     * outside the labels selects none.
     */
    private int mSelectedIndex;

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View view) {
            super(view);
            this.textView = (TextView) view;
        }
    }

    LabelAdapter(Context context, CharSequence[] charSequenceArr, OnItemClickListener<CharSequence> onItemClickListener) {
        this.mInflater = LayoutInflater.from(context);
        this.mLabels = charSequenceArr;
        this.mListener = onItemClickListener;
    }

    public int getItemCount() {
        return this.mLabels.length;
    }

    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.textView.setText(this.mLabels[i]);
        // The listener captures the bind position, so it stays correct only until the item is
        // rebound.
        viewHolder.textView.setOnClickListener(view -> this.mListener.onItemClick(view, this.mLabels[i], i));
        if (i == this.mSelectedIndex) {
            viewHolder.textView.setSelected(true);
        } else {
            viewHolder.textView.setSelected(false);
        }
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(this.mInflater.inflate(R.layout.label_seek_bar_item_view, viewGroup, false));
    }

    void setSelectedIndex(int i) {
        this.mSelectedIndex = i;
        // Rebinds every item, so both the old and the new selection get their selected state
        // refreshed.
        notifyItemRangeChanged(0, getItemCount());
    }
}
