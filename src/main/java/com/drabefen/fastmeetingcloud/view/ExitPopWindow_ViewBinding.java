/*
 * Looks up ExitPopWindow's views by id in the inflated root and assigns them to its fields. It
 * routes the two buttons' clicks to onExitClick and onCancelClick through debouncing listeners.
 * unbind() clears those fields and listeners, and it can succeed only once.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;

public class ExitPopWindow_ViewBinding<T extends ExitPopWindow> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Kept so unbind can remove the exit button's click listener; the next field does the same for
   * the cancel button.
   */
  private View view2131558706;

  private View view2131558705;

  @UiThread
  public ExitPopWindow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes the lookup throw; the quoted text names the field in that error.
    target.msgTextView = Utils.findRequiredViewAsType(source, R.id.msg_textview, "field 'msgTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.right_button, "field 'exitButton' and method 'onExitClick'");
    target.exitButton = Utils.castView(view, R.id.right_button, "field 'exitButton'", Button.class);
    view2131558706 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onExitClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExitClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_button, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = Utils.castView(view, R.id.left_button, "field 'cancelButton'", Button.class);
    view2131558705 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    target.containerLinearLayout = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'containerLinearLayout'", LinearLayout.class);
    target.exitViewContainer = Utils.findRequiredViewAsType(source, R.id.exit_view_container, "field 'exitViewContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.msgTextView = null;
    target.exitButton = null;
    target.cancelButton = null;
    target.containerLinearLayout = null;
    target.exitViewContainer = null;

    // Click listeners are detached before the view references are dropped.
    view2131558706.setOnClickListener(null);
    view2131558706 = null;
    view2131558705.setOnClickListener(null);
    view2131558705 = null;

    this.target = null;
  }
}
