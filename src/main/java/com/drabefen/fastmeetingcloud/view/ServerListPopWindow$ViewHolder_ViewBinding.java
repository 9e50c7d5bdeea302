/*
 * Binds the two views of a server list row into ServerListPopWindow.ViewHolder and clears them
 * again. The constructor fills the fields from the row view by id. unbind sets them back to null,
 * and it can run only once for each binding.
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
 * ButterKnife binding of ServerListPopWindow.ViewHolder, written by hand in the form the annotation processor gives.
 */
public class ServerListPopWindow$ViewHolder_ViewBinding<T extends ServerListPopWindow.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ServerListPopWindow$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error ButterKnife raises when source holds no view with
    // this id.
    target.serverAddressTextView = Utils.findRequiredViewAsType(source, R.id.server_address_textview, "field 'serverAddressTextView'", TextView.class);
    target.deleteImageView = Utils.findRequiredViewAsType(source, R.id.delete_imageview, "field 'deleteImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.serverAddressTextView = null;
    target.deleteImageView = null;

    this.target = null;
  }
}
