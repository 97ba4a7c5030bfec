/*
 * Wraps a WindowConfiguration object given by the caller and reads its activity type and windowing
 * mode through getters looked up by name with no parameters.
 */
package miui.content.res;

import com.miui.expose.utils.ClassHolder;
import com.miui.expose.utils.MethodHolder;
import com.miui.expose.utils.ParameterTypes;

public class WindowConfigurationExpose {

    /**
     * This field is package-private rather than private, so other classes in this package can
     * share the same class handle.
     */
    static final ClassHolder CLASS = new ClassHolder("android.app.WindowConfiguration");

    private static final MethodHolder getActivityType = new MethodHolder(CLASS, "getActivityType", ParameterTypes.EMPTY);

    private static final MethodHolder getWindowingMode = new MethodHolder(WindowConfigurationExpose.CLASS, "getWindowingMode", ParameterTypes.EMPTY);

    private static final MethodHolder getBounds = new MethodHolder(CLASS, "getBounds", ParameterTypes.EMPTY);

    private final Object instance;

    private WindowConfigurationExpose(Object instance) {
        this.instance = instance;
    }

    public static WindowConfigurationExpose box(Object instance) {
        return new WindowConfigurationExpose(instance);
    }

    public int getActivityType() {
        // invoke returns Object, which the int cast unboxes as an Integer. A null result would
        // throw NullPointerException.
        return (int) getActivityType.invoke(instance);
    }

    public int getWindowingMode() {
        return (int) getWindowingMode.invoke(instance);
    }

    public Object unbox() {
        return instance;
    }

}
