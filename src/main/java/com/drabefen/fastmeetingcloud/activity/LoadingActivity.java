/*
 * Drives one login or room entry through MeetingCore and moves on when the result arrives. start
 * picks the call from the intent action, and MeetingCore answers through the MeetingNotify
 * callbacks onLoginResult and onEnterRoomResult, so this screen stays registered as a notify from
 * onCreate to onDestroy. A successful login either enters roomId or opens RoomListActivity, a
 * successful entry opens MeetingActivity, and both forward roomLoginType. roomId and roomPassword
 * carry the other app's choice from start to the login callback.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.LoginResponse;
import com.drabefen.fastmeetingcloud.ui.StartTheMiddleTierActivity.ThirdLoginConstant;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.ProtocolError;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.MeetingNotify;

import java.util.List;

/**
 * Logs in and enters a room as its intent says, then opens the room list or the meeting. A
 * failed login or entry finishes with the server's code as the result, or with its message when
 * no caller reads the result.
 */
public class LoadingActivity extends AppCompatActivity implements MeetingNotify {
    /** Another app's account login without a room enters the account's first room. */
    private static final long FIRST_ROOM = 0;
    /** The room to enter after the login, or -1 to list the account's rooms. */
    private long roomId = -1;
    private String roomPassword;
    private int roomLoginType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // Must be registered before start runs, or a fast result from MeetingCore could arrive
        // with nobody listening.
        MeetingCore.getInstance().addNotify(this);
        start(getIntent());
    }

    private void start(Intent intent) {
        MeetingCore core = MeetingCore.getInstance();
        // A switch on a null String throws NullPointerException, so a missing action becomes the
        // empty string and falls to the other-app branch.
        String action = intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case Constant.INTENT_ACCOUNT_AND_PASSWORD_LOGING:
                // roomId keeps its -1, so a successful login here always opens the room list.
                core.login(intent.getStringExtra(Constant.INTENT_EXTRA_ACCOUNT_LOGING_USERNAME),
                        intent.getStringExtra(Constant.INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD));
                break;
            case Constant.INTENT_QQ_WX_LOGIN:
                roomLoginType = 1;
                LoginResponse response = GlobalData.getBindingLoginResponse();
                // Also leaves roomId at -1, so the third-party login ends in the room list with
                // roomLoginType 1.
                core.loginByThirdParty(response.getOpenId(), response.getToken());
                break;
            case Constant.INTENT_ACTION_ROOM_LIST_JOIN_MEETING:
                roomLoginType = intent.getIntExtra("roomLoginType", 0);
                // The room list supplies the room id; this goes straight to entry without a login,
                // and onEnterRoomResult handles the answer.
                core.enterRoom(intent.getLongExtra("roomId", -1), null, null);
                break;
            default:
                startFromOtherApp(intent);
                break;
        }
    }

    /** The middle tier's extras: an account, or a room and a nickname to enter as a guest. */
    private void startFromOtherApp(Intent intent) {
        roomLoginType = 1;
        // Closes any open login-flow screens (LinkEnterFinishActivity subclasses) before this
        // screen takes over.
        sendBroadcast(new Intent(Constant.BROADCAST_INTENT_ENTER_MEETING));
        String userName = intent.getStringExtra(ThirdLoginConstant.BUNDLE_USERNAME);
        String password = intent.getStringExtra(ThirdLoginConstant.BUNDLE_PASSWORD);
        // No room extra gives FIRST_ROOM (0), which onLoginResult turns into the account's first
        // room; the guest branch below passes that 0 to enterRoom unchanged.
        roomId = intent.getLongExtra(ThirdLoginConstant.BUNDLE_ROOMID, FIRST_ROOM);
        roomPassword = intent.getStringExtra(ThirdLoginConstant.BUNDLE_ROOMPASSWORD);
        // Both account fields must be non-empty to log in; otherwise the user enters roomId as a
        // guest under the given nickname.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            MeetingCore.getInstance().login(userName, password);
        } else {
            MeetingCore.getInstance().enterRoom(roomId, roomPassword,
                    intent.getStringExtra(ThirdLoginConstant.BUNDLE_NICKNAME));
        }
    }

    @Override
    public void onLoginResult(int code) {
        if (code != MeetingCore.RESULT_OK) {
            finishWithResult(code);
            return;
        }
        GlobalData.setIsAccountLogin(true);
        // Example: rooms with ids 12 and 30 give roomId 12, while an empty list gives -1, which
        // falls through to the room list.
        if (roomId == FIRST_ROOM) {
            List<RoomInfo> rooms = MeetingCore.getInstance().getRoomList();
            roomId = rooms.isEmpty() ? -1 : rooms.get(0).id;
        }
        if (roomId != -1) {
            MeetingCore.getInstance().enterRoom(roomId, roomPassword, null);
        } else {
            Intent intent = new Intent(this, RoomListActivity.class);
            intent.putExtra("roomLoginType", roomLoginType);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onEnterRoomResult(int code) {
        if (code != MeetingCore.RESULT_OK) {
            finishWithResult(code);
            return;
        }
        GlobalData.setIsMeetingEnter(true);
        Intent intent = new Intent(this, MeetingActivity.class);
        intent.putExtra("roomLoginType", roomLoginType);
        startActivity(intent);
        finish();
        // Called after finish so the slide replaces the default closing animation.
        overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
    }

    private void finishWithResult(int code) {
        // getCallingActivity is null when this screen was started with startActivity rather than
        // for a result, so the toast is the only feedback.
        if (getCallingActivity() == null) {
            // Nobody reads the result (the room list, another app): say why here.
            ToastUtils.shortToast(ProtocolError.switchResult(this, code));
        }
        setResult(code);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops MeetingCore from calling back into a destroyed screen.
        MeetingCore.getInstance().removeNotify(this);
        super.onDestroy();
    }
}
