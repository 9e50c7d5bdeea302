/*
 * Binds the guide hand image and the guide tip text of a guide popup window to its fields; unbind
 * clears them and the target, and a second unbind throws.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of MarkFragmentGuidePopupWindow, written by hand in the form the annotation processor gives.
 */
public class MarkFragmentGuidePopupWindow_ViewBinding<T extends MarkFragmentGuidePopupWindow> implements Unbinder {
  protected T target;

  @UiThread
  public MarkFragmentGuidePopupWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing under source or names a view of another type, with the quoted
    // field name in the message.
    target.guideHand = Utils.findRequiredViewAsType(source, R.id.guide_hand, "field 'guideHand'", ImageView.class);
    target.guideTip = Utils.findRequiredViewAsType(source, R.id.guide_tip, "field 'guideTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideHand = null;
    target.guideTip = null;

    this.target = null;
  }
}
