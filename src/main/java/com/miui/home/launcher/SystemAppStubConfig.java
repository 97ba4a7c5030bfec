/*
 * Reads the boolean miui_app_stub from an app's manifest meta-data, answering false when the
 * bundle or the key is absent.
 */
package com.miui.home.launcher;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public class SystemAppStubConfig {
    private Bundle mMetaDate;

    public SystemAppStubConfig(ApplicationInfo appInfo) {
        mMetaDate = appInfo.metaData;
    }

    public boolean isMiuiAppStub() {
        if (mMetaDate != null ) {
            return mMetaDate.getBoolean("miui_app_stub", false);
        }
        return false;
    }
}
