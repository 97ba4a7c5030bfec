/*
 * Wraps an ActivityOptions object given by the caller and forwards launch settings to its
 * framework setters, each looked up by name with a single int parameter. Callers get a wrapper
 * through box and then call the setters on it. box accepts any Object, so the wrapped value must
 * really be an ActivityOptions for the calls to succeed.
 */
package miui.app;

import com.miui.expose.utils.ClassHolder;
import com.miui.expose.utils.MethodHolder;
import com.miui.expose.utils.ParameterTypes;

public class ActivityOptionsExpose {

    private static final ClassHolder CLASS = new ClassHolder("android.app.ActivityOptions");

    private static final MethodHolder setLaunchActivityType = new MethodHolder(CLASS, "setLaunchActivityType", ParameterTypes.of(int.class));

    private static final MethodHolder setLaunchWindowingMode = new MethodHolder(ActivityOptionsExpose.CLASS, "setLaunchWindowingMode", ParameterTypes.of(int.class));

    private final Object instance;

    private ActivityOptionsExpose(Object instance) {
        this.instance = instance;
    }

    public static ActivityOptionsExpose box(Object instance) {
        return new ActivityOptionsExpose(instance);
    }

    public void setLaunchActivityType(int t) {
        setLaunchActivityType.invoke(instance, t);
    }

    public void setLaunchWindowingMode(int windowingMode) {
        setLaunchWindowingMode.invoke(instance, windowingMode);
    }

}
