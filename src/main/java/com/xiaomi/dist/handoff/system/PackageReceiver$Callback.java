/*
 * A single-method hook that is called with the name of a removed package.
 */
package com.xiaomi.dist.handoff.system;

interface Callback {
    void onPackageRemoved(String pkg);
}
