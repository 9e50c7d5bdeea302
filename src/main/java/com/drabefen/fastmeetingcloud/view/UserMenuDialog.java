/*
 * Shows a bottom menu for one user with two actions, toggling the main speaker role and renaming,
 * and hands both actions to UserModel. The constructor sets the layout, binds the views and then
 * fills them. initViews decides whether the actions show at all and which speaker text applies. A
 * click on rename swaps the action list for an edit panel and keeps the dialog open. Every other
 * handled click performs its action when it should and then dismisses.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;

/**
 * The menu of one attendee: the main speaker role and rename, for the local user or, when the
 * local user runs the room, any user.
 */
public class UserMenuDialog extends BottomMenuDialog implements View.OnClickListener {

    @BindView(R.id.tv_username)
    TextView userNameTextView;
    @BindView(R.id.main_speaker_text_view)
    TextView mainTextView;
    @BindView(R.id.rename_user_text_view)
    TextView renameTextView;
    @BindView(R.id.main_speaker_Image_view)
    ImageView mainSpeakerImageView;
    @BindView(R.id.layout_user_rename)
    RelativeLayout layoutRename;
    @BindView(R.id.layout_user_menu)
    LinearLayout layoutUserMenu;
    @BindView(R.id.layout_menu_item_speaker)
    LinearLayout layoutMenuSpeaker;
    @BindView(R.id.layout_menu_item_rename)
    LinearLayout layoutMenuRename;
    @BindView(R.id.rename_edit)
    EditText renameEditText;
    @BindView(R.id.rename_ok)
    TextView renameOkButton;
    @BindView(R.id.rename_cancel)
    TextView renameCancelButton;

    private final BaseUser user;

    public UserMenuDialog(Context context, BaseUser user) {
        super(context);
        this.user = user;
        setContentView(R.layout.dialog_user_menu);
        // Binding needs the content view set two lines above, and initViews reads the bound
        // fields, so these steps must keep this order.
        ButterKnife.bind(this);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        userNameTextView.setText(user.getNickName());
        // The actions show for the user's own entry, or for any entry when the local user holds
        // remote control permission. Otherwise only the name shows.
        boolean allowed = user.isLocalUser() || UserModel.getInstance().getLocalUser().checkControlRemotePermission();
        layoutUserMenu.setVisibility(allowed ? View.VISIBLE : View.GONE);
        int mainText;
        // On the user's own entry the text is apply when that user is not main speaker, else give
        // up. On another user's entry it is take back when that user is main speaker, else give.
        if (user.isLocalUser()) {
            mainText = user.isMainSpeakerNone() ? R.string.main_speaker_apply : R.string.main_speaker_give_up;
        } else {
            mainText = user.isMainSpeakerDone() ? R.string.main_speaker_take_back : R.string.main_speaker_give;
        }
        mainTextView.setText(mainText);
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListener() {
        layoutMenuSpeaker.setOnClickListener(this);
        layoutMenuRename.setOnClickListener(this);
        renameOkButton.setOnClickListener(this);
        renameCancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == layoutMenuRename) {
            layoutUserMenu.setVisibility(View.GONE);
            layoutRename.setVisibility(View.VISIBLE);
            renameEditText.setText(user.getNickName());
            return;
        }
        // A name of only spaces trims to empty, so OK then closes the dialog without renaming.
        // Cancel reaches only the dismiss.
        String name = renameEditText.getText().toString().trim();
        if (v == layoutMenuSpeaker) {
            UserModel.getInstance().dealMainSpeaker(user);
        } else if (v == renameOkButton && !name.isEmpty()) {
            UserModel.getInstance().renameUser(user, name);
        }
        dismiss();
    }
}
