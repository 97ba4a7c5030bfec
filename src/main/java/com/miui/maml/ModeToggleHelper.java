/*
 * Holds a list of named modes with ids and a current position that click advances. build parses a
 * spec string. A single known mode name fixes the current mode, "toggle" cycles through all modes,
 * and a comma-separated list of known names cycles through just those. Modes must be added with
 * addMode before build, because build resolves names against that list.
 */
package com.miui.maml;

import java.util.ArrayList;

class ModeToggleHelper {
    private int mCurModeIndex;
    private int mCurToggleIndex;
    private ArrayList<Integer> mModeIds = new ArrayList<>();
    private ArrayList<String> mModeNames = new ArrayList<>();
    private boolean mToggle;
    private boolean mToggleAll;
    private ArrayList<Integer> mToggleModes = new ArrayList<>();

    /**
     * Linear search with exact, case-sensitive matching. It returns the first index of a duplicate
     * name, or -1 when the name is absent.
     */
    private int findMode(String mode) {
        for (int i = 0; i < this.mModeNames.size(); i++) {
            if (this.mModeNames.get(i).equals(mode)) {
                return i;
            }
        }
        return -1;
    }

    private ModeToggleHelper() {
    }

    public void addMode(String name, int id) {
        this.mModeNames.add(name);
        this.mModeIds.add(Integer.valueOf(id));
    }

    public boolean build(String str) {
        int index = findMode(str);
        if (index >= 0) {
            this.mCurModeIndex = index;
            return true;
        } else if ("toggle".equals(str)) {
            this.mToggleAll = true;
            return true;
        } else {
            // Any unknown name makes build return false, but the indices added before it stay in
            // the toggle list.
            String[] modes = str.split(",");
            for (String modeStr : modes) {
                int i = findMode(modeStr);
                if (i < 0) {
                    return false;
                }
                this.mToggleModes.add(Integer.valueOf(i));
            }
            this.mToggle = true;
            return true;
        }
    }

    public void click() {
        if (this.mToggle) {
            // The cursor advances before reading and wraps with modulo. With list [2, 0], the
            // first click moves to position 1 and selects mode 0.
            this.mCurToggleIndex++;
            this.mCurToggleIndex %= this.mToggleModes.size();
            this.mCurModeIndex = this.mToggleModes.get(this.mCurToggleIndex).intValue();
        } else if (this.mToggleAll) {
            this.mCurModeIndex++;
            this.mCurModeIndex %= this.mModeNames.size();
        }
    }

    public String getModeName() {
        return this.mModeNames.get(this.mCurModeIndex);
    }

    public int getModeId() {
        return this.mModeIds.get(this.mCurModeIndex).intValue();
    }
}
