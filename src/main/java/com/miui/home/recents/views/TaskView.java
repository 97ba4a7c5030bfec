package com.miui.home.recents.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.systemui.shared.recents.model.Task;
import com.miui.home.R;

/**
 * The card that shows one task in the recents view: its title over its thumbnail, or a plain
 * placeholder when the system has none, and a tag while it is locked. Dragged along its style's
 * swipe direction (sideways, or up) past a third of its size (or flung) it is dismissed; a tap
 * launches the task, a long press locks it, the pin button (enabled where pinning is on and
 * allowed for the task) pins it.
 */
public class TaskView extends FrameLayout {
    private Task mTask;
    private SpringAnimationImpl mSpringAnimationImpl;
    private TextView mTitle;
    private ImageView mThumbnail;
    private View mLockTag;
    private TaskPinView mPinView;
    private float mDownX;
    private float mDownY;
    private boolean mSwiping;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final float mMinFlingVelocity;

    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        setOnClickListener(v -> {
            if (getRecentsView() != null) {
                getRecentsView().launchTask(this);
            }
        });
        setOnLongClickListener(v -> {
            if (getRecentsView() != null) {
                getRecentsView().toggleTaskLocked(this);
            }
            return true;
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = findViewById(R.id.task_title);
        mThumbnail = findViewById(R.id.task_thumbnail);
        mLockTag = findViewById(R.id.task_lock_tag);
        mPinView = findViewById(R.id.task_pin_view);
        mPinView.setOnClickListener(v -> {
            if (getRecentsView() != null) {
                getRecentsView().pinTask(this);
            }
        });
    }

    /** The card's header over its thumbnail: its title. */
    public View getHeaderView() {
        return mTitle;
    }

    public void bind(Task task) {
        mTask = task;
        mTitle.setText(task.title);
        if (task.thumbnail != null) {
            mThumbnail.setImageBitmap(task.thumbnail);
            mThumbnail.setBackground(null);
        } else {
            mThumbnail.setImageDrawable(null);
            mThumbnail.setBackgroundResource(R.drawable.recents_thumbnail_placeholder);
        }
        mLockTag.setVisibility(task.isLocked ? VISIBLE : GONE);
        mPinView.setPinningEnabled(com.miui.home.recents.ScreenPinnedHelper.INSTANCE.isPinEnabled()
                && task.topComponent != null && com.miui.home.recents.ScreenPinnedHelper.INSTANCE.canTaskPin(task));
    }

    /** The task the card shows. */
    public Task getTask() {
        return mTask;
    }

    public void setTask(Task task) {
        mTask = task;
    }

    /** The card's thumbnail (res/layout/recents_task_view.xml makes it a TaskViewThumbnail). */
    public TaskViewThumbnail getThumbnailView() {
        return (TaskViewThumbnail) mThumbnail;
    }

    /** A split pair shows in the card's one thumbnail, so its second thumbnail is the same view. */
    public TaskViewThumbnail getSecondThumbnailView() {
        return (TaskViewThumbnail) mThumbnail;
    }

    /**
     * How far the card stands in for the full-screen window (1) or is a card (0): its title and
     * tags fade out toward full screen.
     */
    public void setFullscreenProgress(float progress) {
        float alpha = 1f - Math.max(0f, Math.min(1f, progress));
        mTitle.setAlpha(alpha);
        mLockTag.setAlpha(alpha);
        mPinView.setAlpha(alpha);
    }

    /** The package of the task's top activity, or "" when unknown. */
    public String getTopPackageName() {
        if (mTask == null) {
            return "";
        }
        if (mTask.topComponent != null) {
            return mTask.topComponent.getPackageName();
        }
        return mTask.packageName != null ? mTask.packageName : "";
    }

    /** The springs that move the card. */
    public SpringAnimationImpl getSpringAnimationImpl() {
        if (mSpringAnimationImpl == null) {
            mSpringAnimationImpl = new SpringAnimationImpl(this);
        }
        return mSpringAnimationImpl;
    }

    private RecentsView getRecentsView() {
        return getParent() instanceof TaskStackView ? ((TaskStackView) getParent()).getRecentsView() : null;
    }

    /**
     * A drag along the swipe direction belongs to the swipe: the press is cancelled once it starts,
     * so the card is neither tapped nor long-pressed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasSwiping = mSwiping;
        boolean swiping = onSwipeTouch(ev);
        if (wasSwiping || swiping) {
            if (!wasSwiping) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Follows a drag along the style's swipe direction (1: up only); true while the card is being swiped. */
    private boolean onSwipeTouch(MotionEvent ev) {
        boolean up = ((TaskStackView) getParent()).getLayoutStyle().getSwipeDirection() == 1;
        // how far the card went along its swipe direction (an up swipe goes no lower than its start), and its size there
        float move = up ? Math.min(0f, ev.getRawY() - mDownY) : ev.getRawX() - mDownX;
        int size = up ? getHeight() : getWidth();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping && Math.abs(move) > mTouchSlop && Math.abs(move) > Math.abs(up ? ev.getRawX() - mDownX : ev.getRawY() - mDownY)) {
                    mSwiping = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mSwiping) {
                    if (up) {
                        setTranslationY(move);
                    } else {
                        setTranslationX(move);
                    }
                    setAlpha(1f - Math.min(1f, Math.abs(move) / size));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSwiping = mSwiping;
                boolean dismiss = false;
                if (mSwiping) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = up ? Math.min(0f, mVelocityTracker.getYVelocity()) : mVelocityTracker.getXVelocity();
                    dismiss = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && (Math.abs(move) > size / 3f || Math.abs(velocity) > mMinFlingVelocity);
                }
                mSwiping = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (dismiss && getRecentsView() != null) {
                    getRecentsView().dismissTask(this);
                } else if (wasSwiping) {
                    setTranslationX(0f);
                    setTranslationY(0f);
                    setAlpha(1f);
                }
                return wasSwiping;
            default:
                break;
        }
        return mSwiping;
    }
}
