/*
 * Binds five views of a camera menu dialog to its fields by id in the constructor and clears them
 * again in unbind; the binding keeps the target until unbind, which may run only once.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of CamerasMenuDialog, written by hand in the form the annotation processor gives.
 */
public class CamerasMenuDialog_ViewBinding<T extends CamerasMenuDialog> implements Unbinder {
  protected T target;

  @UiThread
  public CamerasMenuDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is not under source or the view has another type; the quoted
    // field description goes into that error message.
    target.frontTextView = Utils.findRequiredViewAsType(source, R.id.front_camera_textview, "field 'frontTextView'", TextView.class);
    target.backCameraContainer = Utils.findRequiredViewAsType(source, R.id.back_camera_container, "field 'backCameraContainer'", LinearLayout.class);
    target.backTextView = Utils.findRequiredViewAsType(source, R.id.back_camera_textview, "field 'backTextView'", TextView.class);
    target.closeCameraContainer = Utils.findRequiredViewAsType(source, R.id.close_camera_container, "field 'closeCameraContainer'", LinearLayout.class);
    target.closeTextView = Utils.findRequiredViewAsType(source, R.id.close_camera_textview, "field 'closeTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.frontTextView = null;
    target.backCameraContainer = null;
    target.backTextView = null;
    target.closeCameraContainer = null;
    target.closeTextView = null;

    this.target = null;
  }
}
