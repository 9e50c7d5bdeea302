/*
 * Binds the four entries of ShareMenuDialog to their text views: new whiteboard, document, picture
 * and take photo. It clears them on unbind. All four lookups are required, so the constructor
 * throws at the first id the source lacks, and any fields bound before that stay set. unbind nulls
 * the same four fields and then the target.
 */
package com.drabefen.fastmeetingcloud.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;

/**
 * ButterKnife binding of ShareMenuDialog, written by hand in the form the annotation processor gives.
 */
public class ShareMenuDialog_ViewBinding<T extends ShareMenuDialog> implements Unbinder {
  protected T target;

  @UiThread
  public ShareMenuDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.newWhiteBoardTextView = Utils.findRequiredViewAsType(source, R.id.new_white_board_textview, "field 'newWhiteBoardTextView'", TextView.class);
    target.docTextView = Utils.findRequiredViewAsType(source, R.id.doc_textview, "field 'docTextView'", TextView.class);
    target.pictureTextView = Utils.findRequiredViewAsType(source, R.id.picture_textview, "field 'pictureTextView'", TextView.class);
    target.takePhotoTextView = Utils.findRequiredViewAsType(source, R.id.take_photo_textview, "field 'takePhotoTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the field into a local lets the null check and the clearing work on one reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newWhiteBoardTextView = null;
    target.docTextView = null;
    target.pictureTextView = null;
    target.takePhotoTextView = null;

    this.target = null;
  }
}
