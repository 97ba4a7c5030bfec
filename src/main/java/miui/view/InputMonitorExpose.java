/*
 * Wraps an InputMonitor object and forwards three calls that take no arguments to it, through
 * method holders bound by name on CLASS. getInputChannel wraps its raw result in
 * InputChannelExpose. The holders are static, so all wrappers share them.
 */
package miui.view;

import com.miui.expose.utils.ClassHolder;
import com.miui.expose.utils.MethodHolder;
import com.miui.expose.utils.ParameterTypes;

public class InputMonitorExpose {
    static final ClassHolder CLASS = new ClassHolder("android.view.InputMonitor");
    /**
     * Each holder is declared with an empty parameter list, and each call passes an empty argument
     * array to match.
     */
    private final static MethodHolder dispose = new MethodHolder(CLASS, "dispose", ParameterTypes.EMPTY);
    private final static MethodHolder getInputChannel = new MethodHolder(CLASS, "getInputChannel", ParameterTypes.EMPTY);
    private final static MethodHolder pilferPointers = new MethodHolder(CLASS, "pilferPointers", ParameterTypes.EMPTY);

    private final Object instance;

    private InputMonitorExpose(Object instance) {
        this.instance = instance;
    }

    public static InputMonitorExpose box(Object instance) {
        return new InputMonitorExpose(instance);
    }

    public void dispose() {
        dispose.invoke(instance, new Object[0]);
    }

    public InputChannelExpose getInputChannel() {
        // The raw result is boxed without a null check, so a null channel comes back as a wrapper
        // that holds null.
        return InputChannelExpose.box(getInputChannel.invoke(instance, new Object[0]));
    }

    public void pilferPointers() {
        pilferPointers.invoke(instance, new Object[0]);
    }
}
