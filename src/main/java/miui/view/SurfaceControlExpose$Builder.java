/*
 * Wraps a SurfaceControl$Builder object and exposes its setColorLayer method, which takes no
 * arguments, through a static method holder. The wrapper is returned so that calls can be chained,
 * and unbox returns the wrapped builder.
 */
package miui.view;

import com.miui.expose.utils.ClassHolder;
import com.miui.expose.utils.MethodHolder;
import com.miui.expose.utils.ParameterTypes;

public class SurfaceControlExpose$Builder {
    public final static ClassHolder CLASS = new ClassHolder("android.view.SurfaceControl$Builder");
    private final static MethodHolder setColorLayer = new MethodHolder(CLASS, "setColorLayer", ParameterTypes.EMPTY);

    private final Object instance;
    private SurfaceControlExpose$Builder(Object instance) {
        this.instance = instance;
    }

    public static SurfaceControlExpose$Builder box(Object instance) {
        return new SurfaceControlExpose$Builder(instance);
    }

    public SurfaceControlExpose$Builder setColorLayer() {
        // The underlying call's return value is discarded. Chaining continues on this wrapper,
        // which keeps the reference it was boxed with.
        setColorLayer.invoke(instance, new Object[0]);
        return this;
    }

    public Object unbox() {
        return instance;
    }
}
