package com.miui.home.launcher.util;

/**
 * Manager of the K8 device's front camera. Its one instance lives in
 * K8FrontCameraManager$SingletonHolder.
 */
public class K8FrontCameraManager {
    /**
     * The argument is the compiler's access tag for the holder; it is always null.
     */
    K8FrontCameraManager(Object accessTag) {
    }
}
