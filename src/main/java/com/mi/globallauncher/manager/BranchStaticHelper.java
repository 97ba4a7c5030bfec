/*
 * Decides whether the new-feature tag is shown, from flags, a display counter and a timestamp kept
 * in the commercial preferences. updateDrawerModeForCloudConfig resets that state when drawer mode
 * is switched on for this feature. showNewFeatureTag reads it, falling back to time-based spacing
 * in checkShowNewFeatureTimes.
 */
package com.mi.globallauncher.manager;

import com.mi.globallauncher.branchInterface.IBranchStaticInterface;

class BranchStaticHelper implements IBranchStaticInterface {

    private static volatile BranchStaticHelper instance;

    private BranchStaticHelper(){


    }

    /**
     * Counter 0 passes at once. Counter 1 needs at least 3 days (259,200,000 ms) since the stored
     * time, and counter 2 needs 7 days (604,800,000 ms). Any other counter gives false. A timed
     * pass also sets the showed flag; for example, counter 1 with the time stored 4 days ago
     * returns true.
     */
    private static boolean checkShowNewFeatureTimes(){

        boolean ret = false;

        int needShowCounts = BranchInterface.getCommercialPref().getShowNewFeatureCounts();

        if(needShowCounts == 0){
            ret = true ;
        }else if (needShowCounts == 1){
            ret = ( (System.currentTimeMillis()- BranchInterface.getCommercialPref().getShowNewFeatureTime()) >= (3 * 24 * 3600 * 1000));
            if (ret){
                BranchInterface.getCommercialPref().setNewFeatureShowed(true);
            }
        } else if (needShowCounts == 2){
            ret = ( (System.currentTimeMillis()- BranchInterface.getCommercialPref().getShowNewFeatureTime()) >= (7 * 24 * 3600 * 1000));
            if (ret){
                BranchInterface.getCommercialPref().setNewFeatureShowed(true);
            }
        }


        return ret;

    }


    public static IBranchStaticInterface getInstance(){
        if (instance == null){
            synchronized (BranchStaticHelper.class){
                if (instance == null){
                    instance = new BranchStaticHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The first-show flag wins even if the feature was opened; otherwise an opened feature hides
     * the tag. Past that, the tag is only considered with drawer-by-default and the feature off,
     * where a set showed flag returns true without the time check.
     */
    public boolean showNewFeatureTag(){

        boolean isNotNotSwitch=BranchInterface.getCommercialPref().isNewFeatureFirstShow();


        if(isNotNotSwitch){
            return true;
        }
        // 搜索引导关闭状态且用户已知的情况下，不再显示Newtage
        if (BranchInterface.getCommercialPref().isBranchHasBeenOpened()) {
            return false;
        }

        if (BranchInterface.getCommercialPref().openDrawerByDefault()
                && !BranchInterface.branchSearchIns().isBranchOpen())
        {
            if(BranchInterface.getCommercialPref().isNewFeatureShowed()){
                return true;
            }

            return checkShowNewFeatureTimes();
        }

        return false;
    }


    /**
     * With the switch on, both tag flags are cleared, so showNewFeatureTag goes on to its later
     * checks. With it off, the counter and time are reset and first-show is set, so
     * showNewFeatureTag returns true at once.
     */
    public void updateDrawerModeForCloudConfig(){
        BranchInterface.getCommercialPref().setChangeToDrawerForBranch();
        BranchInterface.getCommercialPref().setUpdateDrawerModeForCloudConfig(true);

        if (BranchInterface.branchSearchIns().isBranchSwitchOn()) {
            BranchInterface.getCommercialPref().setNewFeatureShowed(false);
            BranchInterface.getCommercialPref().setNewFeatureFirstShow(false);
        }else {
            BranchInterface.getCommercialPref().setNewFeatureShowed(true);
            BranchInterface.getCommercialPref().resetShowNewFeatureCounts();
            BranchInterface.getCommercialPref().resetShowNewFeatureTime();
            BranchInterface.getCommercialPref().setNewFeatureFirstShow(true);
        }
    }

}
