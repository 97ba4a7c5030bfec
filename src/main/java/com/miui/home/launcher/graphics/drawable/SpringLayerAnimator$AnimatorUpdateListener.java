/*
 * Callback that receives the SpringLayerAnimator on each animation frame.
 */
package com.miui.home.launcher.graphics.drawable;

interface SpringLayerAnimator$AnimatorUpdateListener {
    void onAnimationUpdate(SpringLayerAnimator springLayerAnimator);
}
