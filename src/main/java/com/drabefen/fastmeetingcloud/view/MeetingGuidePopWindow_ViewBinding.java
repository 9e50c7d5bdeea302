/*
 * Binds the guide layout of a meeting guide popup window to its field in the constructor; unbind
 * clears that field and the target.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of MeetingGuidePopWindow, written by hand in the form the annotation processor gives.
 */
public class MeetingGuidePopWindow_ViewBinding<T extends MeetingGuidePopWindow> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingGuidePopWindow_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view that is not a RelativeLayout, makes the lookup throw.
    target.guideRelativeLayout = Utils.findRequiredViewAsType(source, R.id.guide_relative_layout, "field 'guideRelativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideRelativeLayout = null;

    this.target = null;
  }
}
