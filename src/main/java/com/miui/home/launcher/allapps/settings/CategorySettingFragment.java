package com.miui.home.launcher.allapps.settings;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Category;
import com.miui.home.launcher.allapps.category.CategoryInfo;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.model.CategoryNameUpdateTask;
import com.miui.home.launcher.model.CategoryOrderUpdateTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import miui.home.lib.dialog.AlertDialog;

/**
 * The drawer's categories in their order, as the category provider holds them. Tapping a category
 * renames it, dragging its handle moves it; both are queued on the model
 * (CategoryNameUpdateTask, CategoryOrderUpdateTask), which writes the provider and tells the
 * drawer. The list is read again whenever the provider changes.
 */
public class CategorySettingFragment extends Fragment {
    private CategoryOrderAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private Disposable mLoadDisposable;
    private boolean mDragging;

    private final ContentObserver mCategoryObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            loadCategories();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category_setting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.category_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Rows are picked up by their handle alone.
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                mAdapter.getList().move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Swiping is not offered (no swipe directions).
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    mDragging = true;
                } else if (mDragging) {
                    // Dropped: the order the rows show becomes the categories' order.
                    mDragging = false;
                    Application.getInstance().getModel().enqueueModelUpdateTask(
                            new CategoryOrderUpdateTask(mAdapter.getList().getCategoryOrder()));
                }
            }
        });
        mAdapter = new CategoryOrderAdapter((v, category, position) -> showRenameDialog(category),
                mItemTouchHelper::startDrag);
        list.setAdapter(mAdapter);
        mItemTouchHelper.attachToRecyclerView(list);

        getResolver().registerContentObserver(Category.CONTENT_URI, true, mCategoryObserver);
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getResolver().unregisterContentObserver(mCategoryObserver);
        if (mLoadDisposable != null && !mLoadDisposable.isDisposed()) {
            mLoadDisposable.dispose();
        }
    }

    private ContentResolver getResolver() {
        return Application.getInstance().getContentResolver();
    }

    /** Reads the categories off the main thread and shows them, unless a row is being dragged. */
    private void loadCategories() {
        if (mLoadDisposable != null && !mLoadDisposable.isDisposed()) {
            mLoadDisposable.dispose();
        }
        ContentResolver resolver = getResolver();
        mLoadDisposable = Utilities.subscribeToObservable(
                Observable.fromCallable(() -> Category.getAllCategory(resolver))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()),
                categories -> {
                    // A drag's rows are in flux; the drop writes the order and the provider's
                    // change brings the list back.
                    if (!mDragging) {
                        mAdapter.getList().setCategories(categories);
                    }
                }, "CategorySettingFragment loadCategories");
    }

    /** Asks for the category's new name; an empty one gives the category its default name back. */
    private void showRenameDialog(CategoryInfo category) {
        EditText name = new EditText(getContext());
        name.setSingleLine(true);
        name.setText(category.getCategoryName());
        name.setSelectAllOnFocus(true);
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.category_rename_title)
                .setView(name)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        Application.getInstance().getModel().enqueueModelUpdateTask(
                                new CategoryNameUpdateTask(category.getCategoryId(), name.getText().toString())))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
