/*
 * Binds SettingDialog's toolbar and settings layout, both custom views of this package, from the
 * dialog's content view. The constructor must run only after that content holds both ids. unbind
 * returns the two fields and the stored target to null, and it can do so only once.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of SettingDialog, written by hand in the form the annotation processor gives.
 */
public class SettingDialog_ViewBinding<T extends SettingDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SettingDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The view under back_tool_bar must be a BackToolBar, or the lookup fails instead of
    // assigning.
    target.settingToolbar = Utils.findRequiredViewAsType(source, R.id.back_tool_bar, "field 'settingToolbar'", BackToolBar.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", MeetingSettingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingToolbar = null;
    target.settingLayout = null;

    this.target = null;
  }
}
