/*
 * Runs the account login screen. It fills the username and password fields from the last saved
 * credentials, and inputWatcher enables the login button only while both fields hold text. The
 * sign-in itself is handed to LoadingActivity through startActivityForResult, and onActivityResult
 * reads back the outcome. Whether the current server is the FM server decides the field length
 * limits, whether the QQ, WeChat and forgotten-password controls are visible, and whether
 * credentials are stored in this activity's own SharedPreferences or by AccountLoginManager. QQ
 * login goes through the Tencent SDK and comes back to onComplete, onCancel or onError, while
 * WeChat login is sent through WXControl.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.callback.NoRepeatClickListener;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.LoginResponse;
import com.drabefen.fastmeetingcloud.domain.QQLoginResponse;
import com.drabefen.fastmeetingcloud.domain.RegisterTipDialog;
import com.drabefen.fastmeetingcloud.manager.HstActivityManager;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.fastmeetingcloud.model.login.AccountLoginManager;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.LogUtil;
import com.drabefen.fastmeetingcloud.util.NetworkXML;
import com.drabefen.fastmeetingcloud.util.ProtocolError;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.UiHelper;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.fastmeetingcloud.wxapi.WXControl;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.wbtech.ums.UmsAgent;

/**
 * Implements IUiListener so that the activity itself can be passed to Tencent.login as the
 * callback for QQ authorization.
 */
public class AccountLoginActivity extends LinkEnterFinishActivity implements IUiListener {

    private static final String TAG = "AccountLogin2Activity";
    /**
     * This file name and the two keys below are shared by saveFmAccountAndPassword and
     * getFmAccountPassword, so changing one side alone would stop saved credentials from being
     * restored.
     */
    private static final String SHARED_PREFERENCES_NAME = "ACCOUNT_PASSWORD";
    private static final String SHARED_PREFERENCES_EDITOR_ACCOUNT = "ACCOUNT";
    private static final String SHARED_PREFERENCES_EDITOR_PASSWORD = "PASSWORD";
    /**
     * Both the password login and the QQ login start LoadingActivity with this code, so
     * onActivityResult treats their failures the same way.
     */
    private static final int ACTIVITY_RESULT_REQUEST_CODE = 0;

    private View btnApplyAccount;

    private Button btnLogin;

    private Button btnBack;

    private Button btnForgetPwdAccount;

    private ImageButton ibQQLogin;

    private ImageButton ibWXLogin;

    private TextInputLayout tilPassword;

    private TextInputEditText edtTxtUsername;

    private TextInputEditText edtTxtPassword;

    private RegisterTipDialog registerTipDialog;

    /**
     * Created lazily by getTencent on the first QQ tap, so read it through that method rather than
     * directly.
     */
    private Tencent tencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones get the portrait layout and other devices the landscape one, and both must
        // contain every id that initView looks up.
        ScreenUtils.setScreenOrientation(this, ScreenUtils.isPhone() ? R.layout.activity_account_login :
                R.layout.activity_account_login_land);
        // Paired with finishActivity in onDestroy so the manager does not keep a finished
        // activity.
        HstActivityManager.getInstance().addActivity(this);

        // The order matters: listeners are attached before the saved text is restored, so setText
        // fires inputWatcher and the login button matches the restored fields. dealCrashLogin runs
        // last because startLogin reads those restored fields.
        initView();
        initData();
        getAccountPassword();
        dealCrashLogin();
    }

    private void initView() {
        btnApplyAccount = findViewById(R.id.btn_apply_account);
        btnLogin = findViewById(R.id.btn_login);
        btnBack = findViewById(R.id.btn_back);
        btnForgetPwdAccount = findViewById(R.id.btn_forget_password_account);
        ibQQLogin = findViewById(R.id.ib_qq_login);
        ibWXLogin = findViewById(R.id.ib_wx_login);
        edtTxtUsername = findViewById(R.id.edtTxt_account);
        edtTxtPassword = findViewById(R.id.edtTxt_password);
        tilPassword = findViewById(R.id.til_password);
        // 若是私有化模式，隐藏第三方登录和忘记密码控件，替换输入框的长度
        LinearLayout otherWayLoginContainer = findViewById(R.id.other_login_container);
        if (!ServerManager.getInstance().isCurFMServer()) {
            // INVISIBLE rather than GONE keeps the space of the hidden controls, so the rest of
            // the layout does not shift between modes.
            otherWayLoginContainer.setVisibility(View.INVISIBLE);
            btnForgetPwdAccount.setVisibility(View.INVISIBLE);
            // setFilters replaces the whole filter array, so this limit of 256 characters, or 32
            // on the FM server, is the only length rule on each field and truncates longer typed
            // or pasted text.
            edtTxtUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
            edtTxtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(256)});
        } else {
            edtTxtUsername.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
            edtTxtPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        }
    }

    private void initData() {
        btnApplyAccount.setOnClickListener(noRepeatClickListener);
        btnLogin.setOnClickListener(noRepeatClickListener);
        btnBack.setOnClickListener(noRepeatClickListener);
        btnForgetPwdAccount.setOnClickListener(noRepeatClickListener);
        ibQQLogin.setOnClickListener(noRepeatClickListener);
        ibWXLogin.setOnClickListener(noRepeatClickListener);

        edtTxtUsername.addTextChangedListener(inputWatcher);
        // Only the username gets the extra DropTextWatcher; both fields share inputWatcher so
        // either edit re-evaluates the login button.
        edtTxtUsername.addTextChangedListener(new DropTextWatcher(edtTxtUsername));
        edtTxtPassword.addTextChangedListener(inputWatcher);
        edtTxtPassword.setOnFocusChangeListener(focusChangeListener);
        edtTxtUsername.setOnFocusChangeListener(focusChangeListener);

        registerTipDialog = new RegisterTipDialog(this, R.style.inputRoomPasswordDialog);
        UmsAgent.onEvent(this, "login_load");
    }


    @Override
    protected void onResume() {
        super.onResume();
        UmsAgent.onResume(this);
        // doWXLogin disables this button before sending the WeChat request, and nothing in the
        // WeChat path re-enables it, so it is turned back on whenever the screen resumes.
        if (!ibWXLogin.isEnabled()) {
            ibWXLogin.setEnabled(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HstActivityManager.getInstance().finishActivity(this);
    }

    private Tencent getTencent() {
        if (null == tencent) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        return tencent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the first press of Back takes this path; auto-repeat events fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //此时物理键盘退出认为是正常退出。要做缓存保存。
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
            finish();
            // Uses a different slide animation from the on-screen back button, which uses
            // activity_translate8 and activity_translate7.
            overridePendingTransition(R.anim.activity_translate3, R.anim.activity_translate4);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * One shared listener dispatches all six clickable views by id, so a new button needs both a
     * case here and a setOnClickListener call in initData.
     */
    private NoRepeatClickListener noRepeatClickListener = new NoRepeatClickListener() {
        @Override
        protected void onNoRepeatClick(View v) {
            switch (v.getId()) {
                case R.id.btn_apply_account:
                    UmsAgent.onEvent(AccountLoginActivity.this, "login_register");
                    registerTipDialog.show();
                    break;
                case R.id.btn_login:
                    UmsAgent.onEvent(AccountLoginActivity.this, "login_login");
                    //此时手动退出认为是正常退出。要做缓存保存。
                    WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
                    startLogin();
                    break;
                case R.id.btn_back:
                    finish();
                    overridePendingTransition(R.anim.activity_translate8, R.anim.activity_translate7);
                    break;
                case R.id.ib_qq_login:
                    UmsAgent.onEvent(AccountLoginActivity.this, "login_qq");
                    doQQLogin();
                    break;
                case R.id.ib_wx_login:
                    UmsAgent.onEvent(AccountLoginActivity.this, "login_wechat");
                    doWXLogin();
                    break;
                case R.id.btn_forget_password_account:
                    UmsAgent.onEvent(AccountLoginActivity.this, "login_forget");
                    forgetPwdAccount();
                    break;
                default:
            }
        }
    };

    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        // 焦点改变事件
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The cast holds because this listener is set only on the two TextInputEditText
            // fields.
            UiHelper.setEditTextSelectionToEnd((EditText) v);

        }
    };

    /**
     * Reads both fields and returns silently when either is empty, which is what keeps
     * dealCrashLogin from starting a login when nothing was restored.
     */
    private void startLogin() {
        String username = edtTxtUsername.getText().toString();
        String password = edtTxtPassword.getText().toString();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.setAction("INTENT_ACCOUNT_AND_PASSWORD_LOGING");
        intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME", username);
        intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD", password);
        startActivityForResult(intent, ACTIVITY_RESULT_REQUEST_CODE);
        overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
        // Credentials are saved right after LoadingActivity is launched, before any result is
        // known, so a login that later fails still leaves them stored.
        saveAccountPassword(username, password);
    }

    /**
     * The FM server keeps credentials in this activity's preferences, and any other server
     * delegates storage to AccountLoginManager.
     */
    private void saveAccountPassword(String username, String password) {
        if (ServerManager.getInstance().isCurFMServer()) {
            saveFmAccountAndPassword(username, password);
        } else {
            AccountLoginManager.getInstance().saveUserNameAndPassword(username, password);
        }
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit to either field clears the error that onActivityResult may have put under
            // the password field.
            tilPassword.setError("");
            boolean isOK = true;
            if (edtTxtUsername.length() < 1) {
                isOK = false;
            }
            if (edtTxtPassword.length() < 1) {
                isOK = false;
            }
            if (isOK) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        }
    };

    /**
     * 点燃家国保存账户和密码
     */
    private void saveFmAccountAndPassword(String username, String password) {

        // Refuses to store a half-filled pair so that getFmAccountPassword never restores only one
        // field.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            return;
        }

        SharedPreferences preferences = getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHARED_PREFERENCES_EDITOR_ACCOUNT, username);
        editor.putString(SHARED_PREFERENCES_EDITOR_PASSWORD, password);
        // apply queues the write in the background and returns at once, so the values are visible
        // in memory immediately even before they reach disk.
        editor.apply();
    }

    /**
     * 读取上次保存的账号密码
     */
    private void getAccountPassword() {
        if (ServerManager.getInstance().isCurFMServer()) {
            getFmAccountPassword();
        } else {
            getPrivateAccountPassword();
        }
    }

    /**
     * Expects an array of at least two elements, with the username at index 0 and the password at
     * index 1.
     */
    private void getPrivateAccountPassword() {
        String[] userNameAndPassword = AccountLoginManager.getInstance().getLastUserNameAndPassword();
        edtTxtUsername.setText(userNameAndPassword[0]);
        edtTxtPassword.setText(userNameAndPassword[1]);
    }

    private void getFmAccountPassword() {
        SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFERENCES_NAME, MODE_PRIVATE);
        String account = sharedPreferences.getString(SHARED_PREFERENCES_EDITOR_ACCOUNT, null);
        String password = sharedPreferences.getString(SHARED_PREFERENCES_EDITOR_PASSWORD, null);

        // The fields are filled only when both values exist; otherwise they stay empty and the
        // login button stays disabled.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            edtTxtUsername.setText(account);
            edtTxtPassword.setText(password);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 400 和 8449 表示账号或密码错误
        if (resultCode == 400 || resultCode == 8449) {
            // Checked before the request code, so these two codes put the error under the password
            // field for either request instead of showing a toast.
            tilPassword.setError(getString(R.string.checkInput));
        } else if (requestCode == ACTIVITY_RESULT_REQUEST_CODE && resultCode != 0) {
            ToastUtils.shortToast(ProtocolError.switchResult(this, resultCode));
        }
        // QQ 登录的回调请求码
        if (requestCode == 11101) {
            // This check is separate from the branches above, so a QQ result can also fall into
            // them if its code matches.
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    /**
     * 应用重启再进入是否处理崩溃登录问题
     */
    private void dealCrashLogin() {
        // When the saved login state says the last meeting-room session did not end normally, a
        // login starts at once with the restored credentials. With empty fields, startLogin does
        // nothing.
        LoginParam crashLoginParam = ConfConfig.getInstance().readLoginParam();
        if (!crashLoginParam.exitNormalOnMeetingRoom) {
            startLogin();
        }
    }

    /**
     * 忘记密码账户
     */
    private void forgetPwdAccount() {
        try {
            // Opens the account recovery address in whatever app handles VIEW intents; when no
            // such app exists, the catch below shows a toast instead of crashing.
            Uri uri = Uri.parse(NetworkXML.getFindAccountUrl(this));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(TAG, e);
            ToastUtils.shortToast(R.string.has_no_browser);
        }
    }

    private void doQQLogin() {
        // Requires SSO support; otherwise a toast explains and no login is attempted.
        if (!getTencent().isSupportSSOLogin(this)) {
            ToastUtils.shortToast(R.string.un_enable_qq);
            return;
        }
        // With a session already valid, nothing happens and the button stays enabled. Otherwise
        // the button is disabled until onCancel, onComplete or onError re-enables it, which blocks
        // a second concurrent request.
        if (!getTencent().isSessionValid()) {
            ibQQLogin.setEnabled(false);
            getTencent().login(this, "all", this);
        }
    }

    private void doWXLogin() {
        IWXAPI iwxapi = WXControl.getInstance(this).getAPI();
        // The WeChat app must be installed, and then it must support the API, each with its own
        // toast, before the request is sent.
        if (!iwxapi.isWXAppInstalled()) {
            ToastUtils.shortToast(R.string.un_enable_wx);
            return;
        }
        if (!iwxapi.isWXAppSupportAPI()) {
            ToastUtils.shortToast(R.string.un_support_wx);
            return;
        }
        ibWXLogin.setEnabled(false);
        WXControl.getInstance(this).sendLoginReq();
    }

    @Override
    public void onCancel() {
        LogUtil.i(TAG, "onCancel");
        ibQQLogin.setEnabled(true);
    }

    @Override
    public void onComplete(Object response) {
        LogUtil.i(TAG, "onComplete");
        // The SDK response object is turned into text and parsed by Gson, so QQLoginResponse field
        // names must match the JSON keys for openid and access_token.
        QQLoginResponse qqLoginResponse = new Gson().fromJson(response.toString(), QQLoginResponse.class);
        String openid = qqLoginResponse.getOpenid();
        String accessToken = qqLoginResponse.getAccess_token();
        LoginResponse loginResponse = new LoginResponse();
        loginResponse.setOpenId(openid);
        loginResponse.setToken(accessToken);
        loginResponse.setType(LoginResponse.LoginType.QQ);
        // The launch intent below carries no extras, and the openid and token are left in
        // GlobalData as a LoginResponse of type QQ instead.
        GlobalData.setBindingLoginResponse(loginResponse);
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.setAction("INTENT_QQ_WX_LOGIN");
        // Uses the same request code as the password login, so failures reported by
        // LoadingActivity reach the same branches of onActivityResult.
        startActivityForResult(intent, ACTIVITY_RESULT_REQUEST_CODE);
        overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
        ibQQLogin.setEnabled(true);
    }

    @Override
    public void onError(UiError error) {
        LogUtil.i(TAG, "onError msg:" + error.errorMessage + " code:" + error.errorCode);
        // Re-enables the button after a failed QQ login so the user can try again.
        ibQQLogin.setEnabled(true);
    }

}
