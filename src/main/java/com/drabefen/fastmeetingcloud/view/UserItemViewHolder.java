/*
 * Builds and refreshes one row of an attendee list: it inflates a layout, binds the name, role,
 * main-speaker, microphone and camera views, and redraws all of them from a BaseUser whenever
 * setUserAndView is called. Each view's visibility, icon and enabled state come from the user's
 * own flags combined with global state read from UserModel, MeetingModel and ReceiveDataRules.
 * Clicks on the main, camera and microphone icons all arrive at one onClick, which dispatches by
 * view id to handlers that log an analytics event and pass the user to the model or action
 * classes. The constructor binds views before the first refresh because every setter writes to the
 * bound fields.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.DensityUtil;
import com.drabefen.fastmeetingcloud.util.ResUtils;
import com.drabefen.fastmeetingcloud.util.UserAction;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;
import com.wbtech.ums.UmsAgent;

public class UserItemViewHolder implements View.OnClickListener {
    private static final String TAG = "UserItemViewHolder";
    /**
     * Used for inflation, string and colour lookups, sp-to-pixel conversion, dialogs and analytics
     * events.
     */
    private Context context;

    /**
     * The user currently drawn; setUserAndView replaces it, and the click handlers read it at
     * click time, so a reused row acts on whoever it last showed.
     */
    private BaseUser user;

    private View rootView;

    @BindView(R.id.tv_username)
    TextView userNameTextView;

    @BindView(R.id.iv_main)
    ImageView mainImageView;

    @BindView(R.id.iv_video)
    ImageView videoImageView;

    @BindView(R.id.iv_audio)
    ImageView audioImageView;

    @BindView((R.id.iv_role))
    ImageView roleImageView;

    public UserItemViewHolder(Context context, BaseUser user, ViewGroup parent) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.item_user, parent, false);

        // Binding has to come before setUserAndView, otherwise the annotated view fields are still
        // null when the first refresh writes to them.
        ButterKnife.bind(this, rootView);

        setUserAndView(user);

        initListeners();
    }

    public View getRootView() {
        return rootView;
    }

    private void initListeners() {
        // Only these three icons get the listener; the name and role views do not react to clicks.
        videoImageView.setOnClickListener(this);
        audioImageView.setOnClickListener(this);
        mainImageView.setOnClickListener(this);
    }


    public void setUserAndView(BaseUser user) {
        // Assigned first because all five setters below read this.user.
        this.user = user;

        setUserNameViewState();
        setRoleViewState();
        setMainSpeakViewState();
        setAudioViewState();
        setVideoViewState();
    }


    /*********************** userName view. */
    private void setUserNameViewState() {
        String userNickName = user.getNickName();
        // start marks where the plain nickname ends; for a non-local user nothing is appended, so
        // start equals end and the two mark spans cover an empty range. Example: nickname "Ann"
        // for the local user gives start 3 and end 3 + 1 + the mark's length, so the space and
        // mark get the grey colour and small size.
        int start = userNickName.length();
        if (user.isLocalUser()) {
            userNickName = userNickName + " " + context.getString(R.string.local_user_mark);
        }
        int end = userNickName.length();
        final SpannableString spanString = new SpannableString(userNickName);

        int nickNameColor = getUserNameTextColor();
        int localMarkColor = ResUtils.getColor(R.color.textColorGray_8);
        // The single-argument AbsoluteSizeSpan takes pixels, so 10sp is converted first.
        int localMarkSize = DensityUtil.sp2px(context, 10f);

        spanString.setSpan(new ForegroundColorSpan(nickNameColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(localMarkColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new AbsoluteSizeSpan(localMarkSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        userNameTextView.setText(spanString);
    }

    @ColorInt
    private int getUserNameTextColor() {
        @ColorInt
        int nickNameColor;
        // A confirmed main speaker takes the speaker colour even if also chair; everyone else who
        // is not chair gets the normal colour.
        if (user.isMainSpeakerDone()) {
            nickNameColor = ResUtils.getColor(R.color.attend_speak_color);
        } else if (user.isChair()) {
            nickNameColor = ResUtils.getColor(R.color.attend_chair_color);
        } else {
            nickNameColor = ResUtils.getColor(R.color.attend_noraml_color);
        }
        return nickNameColor;
    }

    private void setRoleViewState() {
        int roleDrawableId = getRoleDrawableId();
        // A result of 0 means no role; INVISIBLE rather than GONE keeps the icon's space in the
        // row.
        if (roleDrawableId > 0) {
            roleImageView.setImageResource(roleDrawableId);
            roleImageView.setVisibility(View.VISIBLE);
        } else {
            roleImageView.setVisibility(View.INVISIBLE);
        }
    }

    @DrawableRes
    private int getRoleDrawableId() {
        @DrawableRes
        int result = 0;

        // Order settles overlaps: a chair who is main speaker shows the speaker icon, and a chair
        // on the telephone shows the telephone icon.
        if (user.isMainSpeakerDone()) {
            result = R.drawable.ul_role_speaker;
        } else if (user.isTelephoneUser()) {
            result = R.drawable.ul_role_telphone;
        } else if (user.isChair()) {
            result = R.drawable.ul_role_host;
        }

        return result;

    }

    /*********************** main speak view. */
    private void setMainSpeakViewState() {
        // Shown only while a main-speaker request is waiting; GONE removes its space, unlike the
        // audio and video icons, which go INVISIBLE.
        int visibility = user.isMainSpeakerWait() ? View.VISIBLE : View.GONE;
        mainImageView.setVisibility(visibility);
    }

    /**
     * setAudioViewState
     */
    private void setAudioViewState() {
        // Visibility and enabling are decided separately, so a visible icon can still be disabled
        // and show a greyed variant.
        if (isAudioViewVisible()) {
            audioImageView.setVisibility(View.VISIBLE);

            setAudioViewResAndEnable(isAudioViewEnable());
        } else {
            audioImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isAudioViewVisible
     */
    private boolean isAudioViewVisible() {
        boolean canAudioOperation = user.checkAudioPermission() && user.isAudioDeviceConnected();

        return canAudioOperation;
    }

    /**
     * isAudioViewEnable
     */
    private boolean isAudioViewEnable() {
        boolean localUserCanControlRemote = UserModel.getInstance().getLocalUser().checkControlRemotePermission();
        // The local user can always use their own microphone; a remote user's needs the local
        // user's control-remote permission and is never enabled for telephone users.
        boolean canAudioOperation = user.isLocalUser()
                || (!user.isTelephoneUser() && localUserCanControlRemote);

        return canAudioOperation;
    }

    private void setAudioViewResAndEnable(boolean audioViewEnable) {
        if (audioViewEnable) {
            setAudioViewEnableRes();
        } else {
            setAudioViewDisableRes();
        }
        audioImageView.setEnabled(audioViewEnable);
    }

    private void setAudioViewDisableRes() {
        // Done and waiting speech share one disabled drawable; only the enabled set below tells
        // them apart.
        if (user.isSpeechDone()) {
            audioImageView.setImageResource(R.drawable.ul_microphone_applied_disable);
        } else if (user.isSpeechWait()) {
            audioImageView.setImageResource(R.drawable.ul_microphone_applied_disable);
        } else {
            audioImageView.setImageResource(R.drawable.ul_microphone_disable);
        }
    }

    private void setAudioViewEnableRes() {
        if (user.isSpeechDone()) {
            audioImageView.setImageResource(R.drawable.ul_microphone_applied);
        } else if (user.isSpeechWait()) {
            audioImageView.setImageResource(R.drawable.ul_microphone_appling);
        } else {
            audioImageView.setImageResource(R.drawable.ul_microphone);
        }
    }

    private void setVideoViewState() {
        if (isVideoViewVisible()) {
            videoImageView.setVisibility(View.VISIBLE);

            setVideoViewResAndEnable(isVideoViewEnable());
        } else {
            videoImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isVideoViewVisible
     */
    private boolean isVideoViewVisible() {
        // 音频会议中不显示视频按钮
        boolean isAudioProduct = MeetingModel.getInstance().isAudioMeeting();

        return user.isVideoDeviceConnected() && user.checkVideoPermission() && !isAudioProduct;
    }

    /**
     * isVideoViewEnable
     */
    private boolean isVideoViewEnable() {
        boolean localUserCanControlRemote = UserModel.getInstance().getLocalUser().checkControlRemotePermission();
        // Unlike the audio rule, telephone users are not excluded here.
        return user.isLocalUser() || localUserCanControlRemote;
    }

    private void setVideoViewResAndEnable(boolean videoViewEnable) {
        @DrawableRes
        int drawableId;

        if (videoViewEnable) {
            // The applied camera icon shows when the user's video state is not none, except for
            // the local user while ReceiveDataRules has receiving video disabled. Example: local
            // user with video on but receiving off gets ul_camera.
            if (!user.isVideoNone() && (!user.isLocalUser() || ReceiveDataRules.isReceiveVideoEnable())) {
                drawableId = R.drawable.ul_camera_applie;
            } else {
                drawableId = R.drawable.ul_camera;
            }
        } else {
            if (!user.isVideoNone() && (!user.isLocalUser() || ReceiveDataRules.isReceiveVideoEnable())) {
                drawableId = R.drawable.ul_camera_applied_disable;
            } else {
                drawableId = R.drawable.ul_camera_disable;
            }
        }
        videoImageView.setImageResource(drawableId);
        videoImageView.setEnabled(videoViewEnable);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three icons, so the view id selects the handler; other ids are
        // ignored.
        int id = v.getId();
        if (id == R.id.iv_main) {
            onMainClick();
        } else if (id == R.id.iv_video) {
            onVideoClick();
        } else if (id == R.id.iv_audio) {
            onAudioClick();
        }
    }

    private void onMainClick() {
        UserModel.getInstance().dealMainSpeaker(user);
    }

    private void onVideoClick() {
        // 统计
        UmsAgent.onEvent(context, "attendees_list_cam");

        // For a local attender who is not confirmed main speaker, the click only shows the
        // has_main_operate dialog when their video is none; otherwise it does nothing.
        if (isLocalAttenderAndRemoteMainSpeaker()) {
            if (user.isVideoNone()) {
                new ApplyMainDialog(context).setMsgText(R.string.has_main_operate).show();
            }
        } else {
            // The local user with receiving video disabled is sent to the settings dialog instead
            // of toggling video.
            if (!ReceiveDataRules.isReceiveVideoEnable() && user.isLocalUser()) {
                ReceiveDataRules.showGotoSettingDialog(context);
            } else {
                UserAction.onVideo(context, user);
            }
        }
    }

    /**
     * 点击音频按钮处理函数
     */
    private void onAudioClick() {
        // 统计
        UmsAgent.onEvent(context, "attendees_list_mic");

        AudioModel.getInstance().broadcastAudio(user);
    }

    /**
     * 本地与会者和远程主讲人
     */
    private boolean isLocalAttenderAndRemoteMainSpeaker() {
        // True only for the local user who is an attender and not a confirmed main speaker.
        return user.isLocalUser() && user.isAttender() && !user.isMainSpeakerDone();
    }
}
