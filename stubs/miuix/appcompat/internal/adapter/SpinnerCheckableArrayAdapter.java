package miuix.appcompat.internal.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Checkable;

/**
 * Stand-in for the UI library's checkable spinner adapter (miuix.appcompat.internal.adapter): the
 * wrapped adapter's rows, in the drop-down the row the provider says is checked shows checked
 * (activated, and checked when the row view is Checkable).
 */
public class SpinnerCheckableArrayAdapter extends ArrayAdapter<Object> {
    private final ArrayAdapter<?> mAdapter;
    private final CheckedStateProvider mProvider;

    public interface CheckedStateProvider {
        boolean isChecked(int position);
    }

    public SpinnerCheckableArrayAdapter(Context context, ArrayAdapter<?> adapter, CheckedStateProvider provider) {
        super(context, android.R.layout.simple_spinner_item);
        mAdapter = adapter;
        mProvider = provider;
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mAdapter.getView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = mAdapter.getDropDownView(position, convertView, parent);
        boolean checked = mProvider.isChecked(position);
        view.setActivated(checked);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return view;
    }
}
