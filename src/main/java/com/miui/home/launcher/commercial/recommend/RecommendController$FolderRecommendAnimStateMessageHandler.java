package com.miui.home.launcher.commercial.recommend;

import com.miui.home.launcher.common.messages.FolderRecommendScreenAnimStateMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds back a controller's refresh while its folder's recommend screen plays its show animation,
 * so the list does not change mid-animation. It follows the animation through the
 * FolderRecommendScreenAnimStateMessage events, while the controller is bound to a folder view:
 * state 0 when the show animation starts, 1 when it ends.
 */
class RecommendController$FolderRecommendAnimStateMessageHandler {
    private static final int ANIM_STATE_SHOW_START = 0;
    private static final int ANIM_STATE_SHOW_END = 1;

    final RecommendController recommendController;
    private boolean mIsShowAnimRunning;
    private Runnable mPendingRunnable;

    /** The second parameter is the compiler's access marker for the private constructor; it is always null. */
    RecommendController$FolderRecommendAnimStateMessageHandler(RecommendController recommendController, RecommendController$OtherThanRemovedFilter accessMarker) {
        this.recommendController = recommendController;
    }

    /** Listens for the animation while bound; unbinding runs what waited, as no animation will end it now. */
    public void onBind(boolean isBinded) {
        EventBus eventBus = AsyncTaskExecutorHelper.getEventBus();
        if (isBinded) {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } else {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
            this.mIsShowAnimRunning = false;
            runPending();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FolderRecommendScreenAnimStateMessage message) {
        if (message.getAnimState() == ANIM_STATE_SHOW_START) {
            this.mIsShowAnimRunning = true;
        } else if (message.getAnimState() == ANIM_STATE_SHOW_END) {
            this.mIsShowAnimRunning = false;
            runPending();
        }
    }

    /**
     * Runs the runnable now, or when the running show animation ends; a later runnable replaces
     * one still waiting.
     */
    public void runAfterRecommendScreenShowAnim(Runnable runnable) {
        if (this.mIsShowAnimRunning) {
            this.mPendingRunnable = runnable;
        } else {
            runnable.run();
        }
    }

    private void runPending() {
        Runnable runnable = this.mPendingRunnable;
        this.mPendingRunnable = null;
        if (runnable != null) {
            runnable.run();
        }
    }
}
