/*
 * Entry point for launches from other apps. It reads credentials, room and server values from the
 * launching intent's extras and writes any given server address and port through
 * WriteLoginParamUtils. It then forwards to LoadingActivity with the same action and extras. If
 * the extras hold neither a full user name and password pair nor a full room id and nickname pair,
 * it opens GuideActivity instead. Either way it finishes itself at once.
 */
package com.drabefen.fastmeetingcloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.drabefen.fastmeetingcloud.activity.GuideActivity;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.util.LogUtil;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;

public class StartTheMiddleTierActivity extends Activity {
    private final static String TAG = "MiddleTierActivity";

    /**
     * Extra keys a calling app puts in the launch intent; the room id is read as a long and every
     * other value as a string.
     */
    public interface ThirdLoginConstant {
        public static final String BUNDLE_USERNAME = "userName";

        public static final String BUNDLE_PASSWORD = "userPwd";

        public static final String BUNDLE_ROOMID = "roomId";

        public static final String BUNDLE_NICKNAME = "nickname";

        public static final String BUNDLE_ROOMPASSWORD = "roomPwd";

        public static final String BUNDLE_SERVER_ADDRESS = "svrAddress";

        public static final String BUNDLE_SERVER_PORT = "svrPort";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");

        loginByApp();
    }

    private void loginByApp() {
        Intent intent = this.getIntent();
        if (intent == null) {
            startLoginActivity(null);
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                startLoginActivity(null);
            } else {
                String userName = bundle.getString(ThirdLoginConstant.BUNDLE_USERNAME);
                String password = bundle.getString(ThirdLoginConstant.BUNDLE_PASSWORD);
                String svrAddress = bundle.getString(ThirdLoginConstant.BUNDLE_SERVER_ADDRESS);
                String svrPort = bundle.getString(ThirdLoginConstant.BUNDLE_SERVER_PORT);
                //临时群组会议的房间号，当指定临时群组会议的房间号时，应该指定nickname的昵称
                long roomId = bundle.getLong(ThirdLoginConstant.BUNDLE_ROOMID, -1);
                // A room id of -1 means the extra was absent, since getLong falls back to that
                // value.
                String nickname = bundle.getString(ThirdLoginConstant.BUNDLE_NICKNAME);

                // Login goes ahead if either pair is complete; for example an empty password with
                // roomId 5 and nickname "guest" still proceeds, while an empty password with no
                // room id falls back to the guide.
                if ((TextUtils.isEmpty(userName) || TextUtils.isEmpty(password))
                        && (roomId == -1 || TextUtils.isEmpty(nickname))){
                    startLoginActivity(null);
                    return;
                }

                if (!TextUtils.isEmpty(svrAddress)) {
                    WriteLoginParamUtils.setServerAddress(svrAddress);
                }

                // A port such as "8080" becomes 8080; one that is not a valid long, such as "80a",
                // is logged and skipped, and the launch still continues.
                if (!TextUtils.isEmpty(svrPort)) {
                    try {
                        Long port = Long.valueOf(svrPort);
                        WriteLoginParamUtils.setServerPort(port);
                    } catch (Exception e) {
                        LogUtil.e(TAG, e);
                    }

                }
                startLoginActivity(intent);
            }
        }

    }

    /**
     * A null intent opens GuideActivity; otherwise LoadingActivity gets the caller's action and
     * extras unchanged. finish() takes this screen off the back stack, so back navigation does not
     * return to it.
     */
    private void startLoginActivity(Intent intent) {
        Intent mIntent = null;
        if (intent != null) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            mIntent = new Intent(this, LoadingActivity.class);
            mIntent.setAction(action);
            mIntent.putExtras(bundle);
        } else {
            mIntent = new Intent(this, GuideActivity.class);
        }

        startActivity(mIntent);
        finish();
    }
}
