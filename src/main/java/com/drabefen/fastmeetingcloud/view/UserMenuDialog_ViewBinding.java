/*
 * Binds the views of UserMenuDialog: the constructor looks up each required id in the source view
 * and assigns it, cast to its type, to the matching target field, and unbind later sets every one
 * of those fields back to null. The constructor needs a source hierarchy that already contains all
 * eleven ids with matching view types, since findRequiredViewAsType fails on a missing or
 * mismatched view. A cleared target marks the binding as spent, so unbind can run only once.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drabefen.fastmeetingcloud.R;

public class UserMenuDialog_ViewBinding<T extends UserMenuDialog> implements Unbinder {
  /**
   * Kept until unbind; null afterwards signals that the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public UserMenuDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the failure message if the id is missing or has the wrong
    // type.
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userNameTextView'", TextView.class);
    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.main_speaker_text_view, "field 'mainTextView'", TextView.class);
    target.renameTextView = Utils.findRequiredViewAsType(source, R.id.rename_user_text_view, "field 'renameTextView'", TextView.class);
    target.mainSpeakerImageView = Utils.findRequiredViewAsType(source, R.id.main_speaker_Image_view, "field 'mainSpeakerImageView'", ImageView.class);
    target.layoutRename = Utils.findRequiredViewAsType(source, R.id.layout_user_rename, "field 'layoutRename'", RelativeLayout.class);
    target.layoutUserMenu = Utils.findRequiredViewAsType(source, R.id.layout_user_menu, "field 'layoutUserMenu'", LinearLayout.class);
    target.layoutMenuSpeaker = Utils.findRequiredViewAsType(source, R.id.layout_menu_item_speaker, "field 'layoutMenuSpeaker'", LinearLayout.class);
    target.layoutMenuRename = Utils.findRequiredViewAsType(source, R.id.layout_menu_item_rename, "field 'layoutMenuRename'", LinearLayout.class);
    target.renameEditText = Utils.findRequiredViewAsType(source, R.id.rename_edit, "field 'renameEditText'", EditText.class);
    // The ok and cancel controls are looked up as TextView, so the layout must declare them as
    // TextView or a subclass.
    target.renameOkButton = Utils.findRequiredViewAsType(source, R.id.rename_ok, "field 'renameOkButton'", TextView.class);
    target.renameCancelButton = Utils.findRequiredViewAsType(source, R.id.rename_cancel, "field 'renameCancelButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameTextView = null;
    target.mainTextView = null;
    target.renameTextView = null;
    target.mainSpeakerImageView = null;
    target.layoutRename = null;
    target.layoutUserMenu = null;
    target.layoutMenuSpeaker = null;
    target.layoutMenuRename = null;
    target.renameEditText = null;
    target.renameOkButton = null;
    target.renameCancelButton = null;

    // Cleared last so that a repeated unbind call hits the check above.
    this.target = null;
  }
}
