/*
 * Holder idiom: the JVM creates INSTANCE lazily, on first access, thread-safely.
 */
package com.miui.home.launcher.util;

final class K8FrontCameraManager$SingletonHolder {
    private static final K8FrontCameraManager INSTANCE = new K8FrontCameraManager(null);

    static K8FrontCameraManager getInstance() {
        return INSTANCE;
    }
}
