/*
 * Binds ServerListPopWindow's card container and its list view from the window's content view, and
 * clears them again. The constructor keeps the target and fills its fields. unbind nulls those
 * fields and then the target, so a second unbind throws.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ListView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of ServerListPopWindow, written by hand in the form the annotation processor gives.
 */
public class ServerListPopWindow_ViewBinding<T extends ServerListPopWindow> implements Unbinder {
  protected T target;

  @UiThread
  public ServerListPopWindow_ViewBinding(T target, View source) {
    this.target = target;

    target.listViewContainer = Utils.findRequiredViewAsType(source, R.id.list_view_container, "field 'listViewContainer'", CardView.class);
    target.serverAddressListView = Utils.findRequiredViewAsType(source, R.id.server_address_list_view, "field 'serverAddressListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listViewContainer = null;
    target.serverAddressListView = null;

    // Dropping the target lets the window be collected even while this binding object is still
    // referenced.
    this.target = null;
  }
}
