package com.mi.preinstall;

/**
 * Tells the platform's preinstall (PAI) list of an auto-installed package that was installed
 * (written to the list, unless already there) or removed (taken off it).
 */
public class PAIPackageAddRemoveTask implements Runnable {
    private final String mPackageName;
    private final boolean mAdd;

    public PAIPackageAddRemoveTask(String packageName, boolean add) {
        mPackageName = packageName;
        mAdd = add;
    }

    @Override
    public void run() {
        if (mAdd) {
            AutoInstallParserHelp.writePreinstallPAIPackage(mPackageName);
        } else {
            AutoInstallParserHelp.removeFromPreinstallPAIList(mPackageName);
        }
    }
}
