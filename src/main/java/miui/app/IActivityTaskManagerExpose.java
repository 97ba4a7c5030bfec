/*
 * Wraps an IActivityTaskManager object given by the caller and forwards a recents-animation cancel
 * to it through a method looked up by name with a boolean parameter. box creates the wrapper, and
 * unbox hands back the same object, so the raw manager stays available to code that needs it.
 */
package miui.app;

import android.os.Bundle;

import com.miui.expose.utils.ClassHolder;
import com.miui.expose.utils.MethodHolder;
import com.miui.expose.utils.ParameterTypes;

public class IActivityTaskManagerExpose {

    private static final ClassHolder CLASS = new ClassHolder("android.app.IActivityTaskManager");

    private static final MethodHolder cancelRecentsAnimation = new MethodHolder(CLASS, "cancelRecentsAnimation", ParameterTypes.of(boolean.class));

    private static final MethodHolder startActivityFromRecents = new MethodHolder(IActivityTaskManagerExpose.CLASS, "startActivityFromRecents", ParameterTypes.of(Bundle.class));

    private final Object instance;

    private IActivityTaskManagerExpose(Object instance) {
        this.instance = instance;
    }

    public static IActivityTaskManagerExpose box(Object instance) {
        return new IActivityTaskManagerExpose(instance);
    }

    public void cancelRecentsAnimation(boolean restoreHome) {
        cancelRecentsAnimation.invoke(instance, restoreHome);
    }

    public Object unbox() {
        return instance;
    }

}
