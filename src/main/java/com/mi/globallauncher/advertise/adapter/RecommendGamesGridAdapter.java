package com.mi.globallauncher.advertise.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mi.globallauncher.advertise.data.RecommendGameItem;

import java.util.List;

/**
 * The search mask's recommended games and apps, one cell each (icon over name); a tap on a cell
 * goes to the click listener.
 */
public class RecommendGamesGridAdapter extends BaseAdapter {
    /** Told when a recommended game or app is tapped; the listener opens it. */
    public interface RecommendGameClickListener {
        void onGameClick(RecommendGameItem item);
    }

    private final Context mContext;
    private final List<RecommendGameItem> mItems;
    private final RecommendGameClickListener mClickListener;

    public RecommendGamesGridAdapter(Context context, List<RecommendGameItem> items, RecommendGameClickListener clickListener) {
        mContext = context;
        mItems = items;
        mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public RecommendGameItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendGameItem item = getItem(position);
        TextView cell = createCell(mContext, item.getTitle(), item.getIcon(), 1.0f);
        cell.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onGameClick(item);
            }
        });
        return cell;
    }

    /** A cell of an app grid: the icon (48dp times scale) over the name, one line. */
    public static TextView createCell(Context context, CharSequence title, Drawable icon, float scale) {
        TextView cell = new TextView(context);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setSingleLine();
        cell.setText(title);
        if (icon != null) {
            Drawable copy = icon.getConstantState() != null ? icon.getConstantState().newDrawable().mutate() : icon;
            int size = Math.round(48 * scale * context.getResources().getDisplayMetrics().density);
            copy.setBounds(0, 0, size, size);
            cell.setCompoundDrawables(null, copy, null, null);
        }
        return cell;
    }
}
