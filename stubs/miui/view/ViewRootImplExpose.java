package miui.view;

import android.view.SurfaceControl;
import android.view.ViewRootImpl;

/**
 * Stand-in for the platform's miui.view.ViewRootImplExpose: wraps a ViewRootImpl and hands on to
 * its (hidden) members.
 */
public class ViewRootImplExpose {
    private final ViewRootImpl mViewRootImpl;

    private ViewRootImplExpose(ViewRootImpl viewRootImpl) {
        mViewRootImpl = viewRootImpl;
    }

    public static ViewRootImplExpose box(ViewRootImpl viewRootImpl) {
        return new ViewRootImplExpose(viewRootImpl);
    }

    /** The surface the view root draws into. */
    public SurfaceControl getSurfaceControl() {
        return mViewRootImpl.getSurfaceControl();
    }
}
