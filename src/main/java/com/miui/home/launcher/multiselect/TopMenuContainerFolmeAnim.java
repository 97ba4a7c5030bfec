/*
 * Animates a top menu container's state changes with Folme. Showing and hiding use alpha and
 * scale, a change between two visible states tweens alpha, and the image and text colors blend in
 * step with that alpha. changeStateWithAnim stores the old and new alpha, then builds a config
 * whose update listener turns the current alpha into progress for the color blend.
 * changeStateWithoutAnim jumps straight to the end colors and alpha. Touch events go to Folme's
 * touch handling.
 */
package com.miui.home.launcher.multiselect;

import android.view.MotionEvent;

import androidx.annotation.ColorInt;
import androidx.core.graphics.ColorUtils;

import java.util.Collection;

import miuix.animation.Folme;
import miuix.animation.IFolme;
import miuix.animation.IVisibleStyle$VisibleType;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.listener.TransitionListener;
import miuix.animation.listener.UpdateInfo;
import miuix.animation.property.ViewProperty;

public class TopMenuContainerFolmeAnim extends TopMenuContainerAnim {
    private IFolme mFolme;

    private float mNewAlpha;
    private float mOldAlpha;

    public TopMenuContainerFolmeAnim(TopMenuContainer container) {
        super(container);
        // The visible style hides at the gone state's alpha and 0.9 scale, shows at full scale,
        // and delays each show by 100.
        mFolme = Folme.useAt(mTopMenuContainer);
        mFolme.visible()
                .setAlpha(mTopMenuContainer.getGoneState().getImageAlphaForFolmeAnim(), IVisibleStyle$VisibleType.HIDE)
                .setScale(0.9f, IVisibleStyle$VisibleType.HIDE)
                .setScale(1.0f, IVisibleStyle$VisibleType.SHOW)
                .setShowDelay(100);
    }

    private AnimConfig createAnimConfig() {
        AnimConfig config = new AnimConfig()
                .setEase(-2, 0.9f, 0.3f)
                .addListeners(new TransitionListener() {
                    @Override
                    public void onUpdate(Object target, Collection<UpdateInfo> updateList) {
                        UpdateInfo info = UpdateInfo.findBy(updateList, ViewProperty.AUTO_ALPHA);
                        if (info == null) {
                            return;
                        }
                        // Progress is the fraction of the way from the old to the new alpha; for
                        // example, old 0.4, new 1.0 and current 0.7 give 0.5.
                        float progress = (info.getFloatValue() - mOldAlpha) / (mNewAlpha - mOldAlpha);
                        mTopMenuContainer.updateImageAndTextColor(progress,
                                getOpaqueColor(mImageViewAnimStartColor),
                                getOpaqueColor(mImageViewAnimEndColor),
                                getOpaqueColor(mTextViewAnimStartColor),
                                getOpaqueColor(mTextViewAnimEndColor));
                    }
                });
        return config;
    }

    private IFolme getFolme() {
        return mFolme;
    }

    @ColorInt
    private int getOpaqueColor(@ColorInt int color) {
        // Keeps the RGB channels and sets the color's alpha to 255.
        return ColorUtils.setAlphaComponent(color, 255);
    }

    public void changeStateWithAnim(TopMenuState oldState, TopMenuState newState) {
        // Colors and both alpha bounds are set before the config is built, because its listener
        // reads them on every frame.
        changeColor(oldState, newState);
        mOldAlpha = oldState.getImageAlphaForFolmeAnim();
        mNewAlpha = newState.getImageAlphaForFolmeAnim();
        AnimConfig mAnimConfig = createAnimConfig();
        if (oldState == mTopMenuContainer.getGoneState()) {
            // Leaving the gone state: the show alpha becomes the new state's alpha, and setHide
            // puts the view in its hidden style before it animates to shown.
            getFolme().visible().setAlpha(mNewAlpha, IVisibleStyle$VisibleType.SHOW).setHide().show(mAnimConfig);
        } else if (newState == mTopMenuContainer.getGoneState()) {
            // cancel the running state animation before hiding
            getFolme().state().cancel();
            getFolme().visible().hide(mAnimConfig);
        } else {
            // cancel the running state animation before starting a new one
            getFolme().state().cancel();
            AnimState animState = new AnimState("animState").add(ViewProperty.AUTO_ALPHA, mNewAlpha);
            getFolme().state().to(animState, mAnimConfig);
        }
    }

    @Override
    public void changeStateWithoutAnim(TopMenuState oldState, TopMenuState newState) {
        super.changeStateWithoutAnim(oldState, newState);
        // reset color to end color
        mTopMenuContainer.updateImageAndTextColor(getOpaqueColor(mImageViewAnimEndColor),
                getOpaqueColor(mTextViewAnimEndColor));
        mTopMenuContainer.setAlpha(newState.getImageAlphaForFolmeAnim());
    }

    public void onTouchEvent(MotionEvent event) {
        getFolme().touch().onMotionEvent(event);
    }
}
