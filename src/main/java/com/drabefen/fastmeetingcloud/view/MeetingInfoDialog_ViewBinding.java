/*
 * Binds seven views of the meeting information dialog to its fields: the toolbar with its back
 * image and title, and the text views for the meeting id, the meeting name, the online users and
 * the user's role. unbind sets each of them and the target back to null, and may run only once.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of MeetingInfoDialog, written by hand in the form the annotation processor gives.
 */
public class MeetingInfoDialog_ViewBinding<T extends MeetingInfoDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MeetingInfoDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The lookups run in this order, and the first id missing under source or found with another
    // type throws and leaves the later fields unset.
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'backImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    // The type checked here is the support library Toolbar, so the layout must use that widget for
    // the lookup to pass.
    target.meetingInfoToolBar = Utils.findRequiredViewAsType(source, R.id.meeting_info_toolbar, "field 'meetingInfoToolBar'", Toolbar.class);
    target.meetingIdTextView = Utils.findRequiredViewAsType(source, R.id.meeting_id_textview, "field 'meetingIdTextView'", TextView.class);
    target.meetingNameTextView = Utils.findRequiredViewAsType(source, R.id.meeting_name_textview, "field 'meetingNameTextView'", TextView.class);
    target.onlineUserNumTextView = Utils.findRequiredViewAsType(source, R.id.online_user_num_textview, "field 'onlineUserNumTextView'", TextView.class);
    target.myRoleTextView = Utils.findRequiredViewAsType(source, R.id.my_role_textview, "field 'myRoleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target doubles as the bound flag: it is null after unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backImageView = null;
    target.titleTextView = null;
    target.meetingInfoToolBar = null;
    target.meetingIdTextView = null;
    target.meetingNameTextView = null;
    target.onlineUserNumTextView = null;
    target.myRoleTextView = null;

    this.target = null;
  }
}
