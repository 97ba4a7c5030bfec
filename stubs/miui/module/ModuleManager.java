package miui.module;

/**
 * Stand-in for the platform's miui.module.ModuleManager, which loads the code of other apps'
 * modules into this process. This platform has no module service, so every requested module
 * reports a failed load, and then the end of the request, to the listener.
 */
public class ModuleManager {
    /** The error reported for a module this platform cannot load. */
    public static final int ERROR_MODULE_NOT_SUPPORTED = 1;

    private static final ModuleManager sInstance = new ModuleManager();
    private volatile ModuleManager$ModuleLoadListener mListener;

    public static ModuleManager getInstance() {
        return sInstance;
    }

    public void setModuleLoadListener(ModuleManager$ModuleLoadListener listener) {
        mListener = listener;
    }

    public void loadModules(String... modules) {
        ModuleManager$ModuleLoadListener listener = mListener;
        if (listener == null) {
            return;
        }
        for (String module : modules) {
            listener.onLoadFail(module, ERROR_MODULE_NOT_SUPPORTED);
        }
        listener.onLoadFinish();
    }
}
