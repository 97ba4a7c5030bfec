package miui.module;

/**
 * Stand-in for the platform's miui.module.ModuleManager.ModuleLoadListener (named as the code
 * imports it): told of each module's load result and of the end of a load request.
 */
public interface ModuleManager$ModuleLoadListener {
    void onLoadSuccess(String module, String jar);

    void onLoadFail(String module, int errorCode);

    void onLoadFinish();
}
