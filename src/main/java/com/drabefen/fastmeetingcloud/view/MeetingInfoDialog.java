/*
 * Shows a full-screen dialog with the meeting name and id from MeetingModel, plus the online user
 * count and the local user's role from UserModel. Name and id are filled once at construction,
 * while count and role are reread on every show. While the dialog is shown, a UserNumberListener
 * registered with UserModel keeps the count live, and dismiss unregisters it, so each show pairs
 * with one removal. The back icon simply dismisses.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.manager.util.LogUtil;

public class MeetingInfoDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener {

    private static final String TAG = "MeetingInfoDialog";

    @BindView(R.id.back_imageview)
    ImageView backImageView;

    @BindView(R.id.title_textview)
    TextView titleTextView;

    @BindView(R.id.meeting_info_toolbar)
    Toolbar meetingInfoToolBar;

    @BindView(R.id.meeting_id_textview)
    TextView meetingIdTextView;

    @BindView(R.id.meeting_name_textview)
    TextView meetingNameTextView;

    @BindView(R.id.online_user_num_textview)
    TextView onlineUserNumTextView;

    @BindView(R.id.my_role_textview)
    TextView myRoleTextView;

    private UserNumberListener listener;

    public MeetingInfoDialog(Context context, boolean isPortrait) {
        super(context, isPortrait);
        setContentView(R.layout.dialog_meeting_info);
        ButterKnife.bind(this);

        // initValues creates the listener after initViews, so it exists before show can register
        // it.
        initViews();
        initValues();
        initListener();

    }

    @Override
    protected void initViews() {
        meetingNameTextView.setText(MeetingModel.getInstance().getMeetingName());
        meetingIdTextView.setText(String.valueOf(MeetingModel.getInstance().getMeetingId()));
        titleTextView.setText(R.string.meeting_info);

        setOnlineUserNumber(UserModel.getInstance().getOnlineUserNumber());
        initRoleTextView();

    }

    @Override
    protected void initValues() {
        listener = new UserNumberListener();
    }

    @Override
    protected void initListener() {
        backImageView.setOnClickListener(this);
    }

    /**
     * Sets the height to toolbarHeight in portrait or toolbarHeightLand otherwise, read from the
     * inherited context. Call it again after an orientation change.
     */
    public void setToolBarHeight() {
        if (ScreenUtils.isPortrait(getContext())) {
            ViewGroup.LayoutParams layoutParams = meetingInfoToolBar.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.toolbarHeight);
            meetingInfoToolBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = meetingInfoToolBar.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.toolbarHeightLand);
            meetingInfoToolBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imageview :
                dismiss();
                break;
        }
    }

    /**
     * Count and role are reread before registering because changes made while the dialog was
     * hidden were not tracked.
     */
    @Override
    public void show() {
        setOnlineUserNumber(UserModel.getInstance().getOnlineUserNumber());
        initRoleTextView();
        UserModel.getInstance().addUserStateChangedListener(listener);
        super.show();
    }

    /**
     * Every dismissal path, including the back icon, removes the listener that show registered.
     */
    @Override
    public void dismiss() {
        LogUtil.i(TAG, "meeting info dialog dismiss");

        UserModel.getInstance().removeUserStateChangedListener(listener);
        super.dismiss();
    }

    /**
     * Listener is checked before attender, and a user who is neither gets roletype3. This assumes
     * UserModel returns a non-null local user.
     */
    private void initRoleTextView () {
        BaseUser localUser = UserModel.getInstance().getLocalUser();
        int roleType;
        if (localUser.isListener()) {
            roleType = R.string.metting_roletype1;
        } else if (localUser.isAttender()) {
            roleType = R.string.metting_roletype2;
        } else {
            roleType = R.string.metting_roletype3;
        }
        myRoleTextView.setText(getContext().getString(roleType));
    }

    private void setOnlineUserNumber(int userNum) {
        onlineUserNumTextView.setText(String.valueOf(userNum));
    }

    /**
     * Only the user-count callback is overridden; all other state changes keep the base class's
     * behavior.
     */
    private class UserNumberListener extends UserModel.SimpleUserStateChangedListener {

        @Override
        public void onMeetingUserNumberChanged(int num) {
            setOnlineUserNumber(num);
        }
    }

}
