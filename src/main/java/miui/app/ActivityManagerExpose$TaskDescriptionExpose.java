/*
 * Wraps any object as a framework ActivityManager.TaskDescription and reads its icon filename
 * through a method handle that names the class, the method and an empty parameter list.
 */
package miui.app;

import com.miui.expose.utils.ClassHolder;
import com.miui.expose.utils.MethodHolder;
import com.miui.expose.utils.ParameterTypes;

public class ActivityManagerExpose$TaskDescriptionExpose {

    private static final ClassHolder CLASS = new ClassHolder("android.app.ActivityManager$TaskDescription");

    private static final MethodHolder getIconFilename = new MethodHolder(ActivityManagerExpose$TaskDescriptionExpose.CLASS, "getIconFilename", ParameterTypes.EMPTY);

    private final Object instance;

    private ActivityManagerExpose$TaskDescriptionExpose(Object instance) {
        this.instance = instance;
    }

    public static ActivityManagerExpose$TaskDescriptionExpose box(Object instance) {
        return new ActivityManagerExpose$TaskDescriptionExpose(instance);
    }

    public String getIconFilename() {
        // The Object returned by invoke is cast to String without a check, and a null result
        // passes through as null.
        return (String) getIconFilename.invoke(instance);
    }

}
