/*
 * Looks up the chat screen's eight views by id under the given root view and stores them in the
 * fragment's fields. On unbind it sets the same eight fields, and then its own target, back to
 * null. The constructor has to run on the UI thread before the fragment uses any bound field, and
 * unbind may run once per binding.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.emoji.EmotionEditText;

/**
 * ButterKnife binding of ChatFragment, written by hand in the form the annotation processor gives.
 */
public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_textview, "field 'titleTextView'", TextView.class);
    target.chatToolBar = Utils.findRequiredViewAsType(source, R.id.chat_toolBar, "field 'chatToolBar'", Toolbar.class);
    target.backImageView = Utils.findRequiredViewAsType(source, R.id.back_imageview, "field 'backImageView'", ImageView.class);
    // The field is bound as ImageView, so any ImageView subclass under this id passes, an
    // ImageButton included.
    target.sendMsgImageButton = Utils.findRequiredViewAsType(source, R.id.send_msg_imagebutton, "field 'sendMsgImageButton'", ImageView.class);
    target.emojiSwitcher = Utils.findRequiredViewAsType(source, R.id.emoji_switcher, "field 'emojiSwitcher'", ImageButton.class);
    target.emojiLayout = Utils.findRequiredViewAsType(source, R.id.emoji_layout, "field 'emojiLayout'", ViewGroup.class);
    target.msgListView = Utils.findRequiredViewAsType(source, R.id.msg_listview, "field 'msgListView'", ListView.class);
    target.msgEditText = Utils.findRequiredViewAsType(source, R.id.msg_editText, "field 'msgEditText'", EmotionEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and throwing makes a second call fail loudly instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTextView = null;
    target.chatToolBar = null;
    target.backImageView = null;
    target.sendMsgImageButton = null;
    target.emojiSwitcher = null;
    target.emojiLayout = null;
    target.msgListView = null;
    target.msgEditText = null;

    this.target = null;
  }
}
