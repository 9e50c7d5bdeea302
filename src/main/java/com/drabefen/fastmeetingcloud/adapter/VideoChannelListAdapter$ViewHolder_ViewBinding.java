/*
 * Binds the camera icon and the title of one video channel row into its ViewHolder's fields,
 * failing through ButterKnife's Utils when either view is missing or of another type; unbind nulls
 * both fields and target.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of VideoChannelListAdapter.ViewHolder, written by hand in the form the annotation processor gives.
 */
public class VideoChannelListAdapter$ViewHolder_ViewBinding<T extends VideoChannelListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoChannelListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cameraImageView = Utils.findRequiredViewAsType(source, R.id.camera_imageview, "field 'cameraImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means this holder was already unbound, so a second call throws instead of
    // being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cameraImageView = null;
    target.titleTextView = null;

    this.target = null;
  }
}
