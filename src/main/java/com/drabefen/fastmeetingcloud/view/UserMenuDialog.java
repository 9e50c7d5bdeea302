package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.model.user.BaseUser;

/**
 * The menu of one attendee: the main speaker role and rename.
 */
public class UserMenuDialog extends BottomMenuDialog {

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
        ButterKnife.bind(this);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        userNameTextView.setText(user.getNickName());
    }

    @Override
    protected void initValues() {
    }

    @Override
    protected void initListener() {
    }
}
