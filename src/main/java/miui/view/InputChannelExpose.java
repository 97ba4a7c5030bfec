/*
 * Wraps an object of the framework InputChannel type, named by string in CLASS, so it can be held
 * as an untyped reference: box wraps it and unbox returns it.
 */
package miui.view;

import com.miui.expose.utils.ClassHolder;

public class InputChannelExpose {
    static final ClassHolder CLASS = new ClassHolder("android.view.InputChannel");
    private final Object instance;

    private InputChannelExpose(Object instance) {
        this.instance = instance;
    }

    public static InputChannelExpose box(Object instance) {
        return new InputChannelExpose(instance);
    }

    public Object unbox() {
        return instance;
    }
}
