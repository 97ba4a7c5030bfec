/*
 * Supplies the color-mode choices for the drawer background: LIGHT and DARK always, plus SYSTEM
 * when the device supports dark mode. It tracks one selected mode, which a click replaces. Every
 * row is then rebound so that only the selected row shows bold text and the selected state, and
 * the click is forwarded to the listener. The fragment uses getItemCount as its grid span count,
 * so the list size fixes the layout width.
 */
package com.miui.home.launcher.allapps.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.common.OnItemClickListener;

import java.util.ArrayList;

public class DrawerBackgroundColorAdapter extends RecyclerView.Adapter<DrawerBackgroundColorAdapter.ViewHolder> {
    private ArrayList<AllAppsColorMode> mList;
    /**
     * Compared by identity with each listed enum constant; if the initial mode is not in mList,
     * for example SYSTEM without dark mode support, no row shows as selected until a click.
     */
    private AllAppsColorMode mSelectedColorMode;
    private OnItemClickListener<AllAppsColorMode> mOnItemClickListener;
    private Context mContext;

    DrawerBackgroundColorAdapter(Context context, AllAppsColorMode colorMode) {
        mContext = context;
        mList = new ArrayList<>();
        mList.add(AllAppsColorMode.LIGHT);
        mList.add(AllAppsColorMode.DARK);
        if (DeviceConfig.supportDarkMode()) {
            mList.add(AllAppsColorMode.SYSTEM);
        }
        mSelectedColorMode = colorMode;
    }

    AllAppsColorMode getSelectedColor() {
        return mSelectedColorMode;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AllAppsColorMode mode = mList.get(position);
        // A new click handler is set on every bind, capturing this row's mode and its position at
        // bind time.
        holder.itemView.setOnClickListener(v -> {
            mSelectedColorMode = mode;
            // Rebinding the whole range clears the old highlight and draws the new one in one
            // pass; with three modes this covers positions 0 to 2.
            notifyItemRangeChanged(0, getItemCount());
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, mode, position);
            }
        });
        holder.background.setBackground(mode.getPreviewBackground(mContext));
        holder.desc.setText(mode.getPreviewDesc(mContext));
        // Bold text and the selected state are set on both branches because recycled holders keep
        // whatever the previous bind left.
        if (mSelectedColorMode == mode) {
            holder.desc.getPaint().setFakeBoldText(true);
            holder.itemView.setSelected(true);
        } else {
            holder.desc.getPaint().setFakeBoldText(false);
            holder.itemView.setSelected(false);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558551, parent, false));
    }

    void setOnItemClickListener(OnItemClickListener<AllAppsColorMode> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View background;
        TextView desc;

        ViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.background);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
