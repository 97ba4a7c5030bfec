/*
 * Wraps an object of the framework callback type named in CLASS, so callers can hold it and pass
 * it back as an untyped reference: box wraps it, and unbox returns that same reference.
 */
package miui.graphics;

import com.miui.expose.utils.ClassHolder;

public class HardwareRendererExpose {
    public static class FrameDrawingCallbackExpose {
        /**
         * The nested callback type is named with a dollar sign, as a nested class's runtime name
         * is written.
         */
        public static final ClassHolder CLASS = new ClassHolder("android.graphics.HardwareRenderer$FrameDrawingCallback");
        private final Object instance;

        private FrameDrawingCallbackExpose(Object instance) {
            this.instance = instance;
        }

        public static FrameDrawingCallbackExpose box(Object instance) {
            return new FrameDrawingCallbackExpose(instance);
        }

        public Object unbox() {
            return instance;
        }
    }
}
