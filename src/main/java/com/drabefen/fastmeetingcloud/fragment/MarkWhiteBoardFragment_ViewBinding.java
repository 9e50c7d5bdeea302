/*
 * Binds sixteen views of the whiteboard marking panel into the fragment: the marking area, eight
 * colour radio buttons, the colour panel and its two rows, the complete button, the operations
 * bar, and the pencil and eraser check boxes. unbind nulls each of the same sixteen fields and
 * then its target. Any field set in the constructor must also be nulled there.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of MarkWhiteBoardFragment, written by hand in the form the annotation processor gives.
 */
public class MarkWhiteBoardFragment_ViewBinding<T extends MarkWhiteBoardFragment> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, and every required view must exist in source before it returns.
   */
  @UiThread
  public MarkWhiteBoardFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The marking area is looked up under iv_mark_view but has to be a LinearLayout, or the lookup
    // throws naming whiteBoardLinearLayout.
    target.whiteBoardLinearLayout = Utils.findRequiredViewAsType(source, R.id.iv_mark_view, "field 'whiteBoardLinearLayout'", LinearLayout.class);
    target.blackRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_black, "field 'blackRadioButton'", RadioButton.class);
    target.grayRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_gray, "field 'grayRadioButton'", RadioButton.class);
    target.blueRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_blue, "field 'blueRadioButton'", RadioButton.class);
    target.blue2RadioButton = Utils.findRequiredViewAsType(source, R.id.rb_blue2, "field 'blue2RadioButton'", RadioButton.class);
    target.greenRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_green, "field 'greenRadioButton'", RadioButton.class);
    target.yellowRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_yellow, "field 'yellowRadioButton'", RadioButton.class);
    target.orangeRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_orange, "field 'orangeRadioButton'", RadioButton.class);
    target.redRadioButton = Utils.findRequiredViewAsType(source, R.id.rb_red, "field 'redRadioButton'", RadioButton.class);
    target.colorLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'colorLinearLayout'", LinearLayout.class);
    target.firstColorRowLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_first_color_row, "field 'firstColorRowLinearLayout'", LinearLayout.class);
    target.secondColorRowLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_second_color_row, "field 'secondColorRowLinearLayout'", LinearLayout.class);
    target.completeButton = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'completeButton'", Button.class);
    target.operationLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'operationLinearLayout'", LinearLayout.class);
    // These two are bound as CheckBox even though their ids carry the rb_ prefix, so the views
    // under those ids must be CheckBox or a subclass of it.
    target.pencilCheckBox = Utils.findRequiredViewAsType(source, R.id.rb_pencil, "field 'pencilCheckBox'", CheckBox.class);
    target.eraserCheckBox = Utils.findRequiredViewAsType(source, R.id.rb_eraser, "field 'eraserCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws when the bindings were already cleared, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.whiteBoardLinearLayout = null;
    target.blackRadioButton = null;
    target.grayRadioButton = null;
    target.blueRadioButton = null;
    target.blue2RadioButton = null;
    target.greenRadioButton = null;
    target.yellowRadioButton = null;
    target.orangeRadioButton = null;
    target.redRadioButton = null;
    target.colorLinearLayout = null;
    target.firstColorRowLinearLayout = null;
    target.secondColorRowLinearLayout = null;
    target.completeButton = null;
    target.operationLinearLayout = null;
    target.pencilCheckBox = null;
    target.eraserCheckBox = null;

    this.target = null;
  }
}
