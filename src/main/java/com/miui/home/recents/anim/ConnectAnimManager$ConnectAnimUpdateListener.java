/*
 * Adapts a RectFSpringAnim update callback to ConnectAnimManager.
 */
package com.miui.home.recents.anim;

import android.graphics.RectF;

import com.miui.home.recents.NavStubView;
import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

public final class ConnectAnimManager$ConnectAnimUpdateListener implements RectFSpringAnim$OnUpdateListener
{
    private final ConnectAnimManager manager;
    private final NavStubView navStubView;
    
    public ConnectAnimManager$ConnectAnimUpdateListener(final ConnectAnimManager manager, final NavStubView navStubView) {
        this.manager = manager;
        this.navStubView = navStubView;
    }
    
    @Override
    public final void onUpdate(final RectF rectF, final float n, final float n2, final float n3) {
        // Every update passes the rect and the three floats on unchanged, together with the
        // NavStubView captured at construction.
        this.manager.onConnectAnimUpdate(this.navStubView, rectF, n, n2, n3);
    }
}
