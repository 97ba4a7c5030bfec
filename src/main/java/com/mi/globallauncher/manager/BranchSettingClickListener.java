package com.mi.globallauncher.manager;

import android.view.View;

/**
 * Forwards clicks on the branch setting to the setting manager.
 */
public final class BranchSettingClickListener implements View.OnClickListener {
  private final BranchSettingManager manager;

  public BranchSettingClickListener(BranchSettingManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onClick(View v) {
    // The clicked view is passed through unchanged; the manager decides what the setting change
    // does.
    manager.cancelPrivacyDialog(v);
  }
}
