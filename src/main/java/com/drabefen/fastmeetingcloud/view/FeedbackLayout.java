/*
 * Hosts a feedback form where the user types feedback text and an optional phone number, and the
 * send button starts an upload on a worker thread. Both texts are filtered through deEmoji,
 * written into a feedback file by Feedback, the logs are zipped, and the upload is started with
 * the UIHanlder passed along. That handler runs on the UI thread, receives result codes and
 * replaces the progress dialog with a success or failure dialog. The buttons of the layout and of
 * both result dialogs share one onClick, and leaving the form is delegated to the
 * FeedbackListener.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.NoNetDialog;
import com.drabefen.fastmeetingcloud.util.Feedback;
import com.drabefen.fastmeetingcloud.util.LogUtil;
import com.drabefen.fastmeetingcloud.util.NetUtil;
import com.drabefen.fastmeetingcloud.util.StringUtil;
import com.drabefen.fastmeetingcloud.util.SystemUtils;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.wbtech.ums.UmsAgent;

public class FeedbackLayout extends RelativeLayout implements
        View.OnClickListener {

    private static final String TAG = "FeedbackLayout";
    private Context context;

    private ImageView btnBack;
    private TextView tvNumber;
    private EditText edtTxtFeedback, edtTxtPhoneNumber;
    private Button btnSend;

    private Button btnTryoutFeedback;

    private Button btnCancel;

    private Button btnFeedbackOK;

    private Feedback feedBack;
    private ProgressDialog progressDialog;

    private UIHanlder hanlder;

    private Dialog feedbackSuccessDialog;
    private Dialog feedbackFailDialog;

    private FeedbackListener feedbackListener;
    private NoNetDialog noNetDialog;

    /**
     * Controls whether the local user from UserManager goes into the feedback file; when false,
     * null is passed instead.
     */
    private boolean isInMeeting = false;

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public FeedbackLayout(Context context) {
        this(context, null);

    }

    public FeedbackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before initView and initData, which inflate with it.
        // editTextWatcher is already assigned here because field initializers run right after the
        // super constructor.
        this.context = context;
        initView();
        initData();
    }

    private void initView() {
        View feedbackView = LayoutInflater.from(context).inflate(
                R.layout.view_feedback_layout, this , true);
        btnBack = feedbackView.findViewById(R.id.btn_back);
        btnSend = feedbackView.findViewById(R.id.btn_send);
        edtTxtFeedback = feedbackView
                .findViewById(R.id.edtTxt_feedback);
        edtTxtPhoneNumber = feedbackView
                .findViewById(R.id.edtTxt_phone);
        tvNumber = feedbackView.findViewById(R.id.tv_number);
    }

    private void initData() {
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);


        edtTxtFeedback.addTextChangedListener(editTextWatcher);
        feedBack = new Feedback(context);
        progressDialog = new ProgressDialog(context);
        // The dialog is not cancelable, so it stays up until UIHanlder receives code 102 or 103.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.sending));
        // Created on the thread that builds the view, so it is bound to that thread's looper.
        // Messages sent from the upload thread are therefore handled on the UI thread.
        hanlder = new UIHanlder();

        feedbackSuccessDialog = new Dialog(context,
                R.style.inputRoomPasswordDialog);
        feedbackSuccessDialog.setContentView(R.layout.dialog_feedback_success);
        btnFeedbackOK = feedbackSuccessDialog
                .findViewById(R.id.btn_ok);
        // The success dialog's OK button and the failure dialog's retry and cancel buttons also
        // route to this class's onClick, so their ids must differ from the layout's own button
        // ids.
        btnFeedbackOK.setOnClickListener(this);

        feedbackFailDialog = new Dialog(context,
                R.style.inputRoomPasswordDialog);
        feedbackFailDialog.setContentView(R.layout.dialog_feedback_fail);
        btnTryoutFeedback = feedbackFailDialog
                .findViewById(R.id.btn_tryout);
        btnCancel = feedbackFailDialog.findViewById(R.id.btn_cancel);
        btnTryoutFeedback.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        noNetDialog = new NoNetDialog(context, R.style.inputRoomPasswordDialog);
        UmsAgent.onEvent(context, "feedback_load");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                if (feedbackListener != null) {
                    feedbackListener.onBack();
                }
                break;
            case R.id.btn_send:
                UmsAgent.onEvent(context, "feedback_send");
                startSendFeedback();
                break;
            // Acknowledging success closes the dialog and leaves the form through the listener,
            // the same way the back button does.
            case R.id.btn_ok:
                feedbackSuccessDialog.dismiss();
                if (feedbackListener != null) {
                    feedbackListener.onBack();
                }
                break;

            case R.id.btn_cancel:

                feedbackFailDialog.dismiss();
                break;

            // Retry closes the failure dialog first, then runs the whole send again, including the
            // network check.
            case R.id.btn_tryout:
                feedbackFailDialog.dismiss();
                startSendFeedback();
                break;
        }

    }

    public interface FeedbackListener {
        public void onBack();
    }

    /**
     * Only code 102 (failure) and code 103 (success) change the UI; 101 and 104 are accepted and
     * ignored. Both handled codes dismiss the progress dialog before showing the result dialog.
     */
    private class UIHanlder extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 102) {
                progressDialog.dismiss();
                feedbackFailDialog.show();
            } else if (msg.what == 104) {
            } else if (msg.what == 103) {
                progressDialog.dismiss();
                feedbackSuccessDialog.show();
            } else if (msg.what == 101) {
            }
        }

    }

    public void setIsInMeeting(boolean isInMeeting) {
        this.isInMeeting = isInMeeting;
    }

    /**
     * Clearing the Editable fires the text watcher, so the counter drops to 0/400 and the send
     * button state is recomputed. Focus then returns to the feedback box.
     */
    public void clearEditContent() {
        if (edtTxtFeedback == null || edtTxtPhoneNumber == null)
            return;
        edtTxtFeedback.getText().clear();
        edtTxtPhoneNumber.getText().clear();
        edtTxtFeedback.requestFocus();
    }

    private void startSendFeedback() {
        // The keyboard is hidden first. With no network, only the NoNetDialog appears, and it
        // returns before the progress dialog is shown, so no spinner is left running.
        SystemUtils.hideSoftInput(context, btnSend);
        if (!NetUtil.isNetworkAvailable(context)) {
            noNetDialog.show();
            return;
        }
        progressDialog.show();
        // Both fields are read here on the UI thread, and the worker only receives the resulting
        // strings. Empty feedback becomes null from deEmoji and is rejected on the worker.
        String feedback = deEmoji(edtTxtFeedback.getText().toString());
        final String phoneNumber;
        String edtPhoneText = edtTxtPhoneNumber.getText().toString();
        // An empty phone field is sent as an empty string rather than the null that deEmoji would
        // return.
        if (TextUtils.isEmpty(edtPhoneText))
            phoneNumber = "";
        else
            phoneNumber = deEmoji(edtPhoneText);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Null or empty feedback sends 102 and shows the failure dialog without uploading.
                // This includes text made only of removed characters, for example a lone emoji.
                if (!TextUtils.isEmpty(feedback)) {
                    try {
                        // The steps run in order: build the feedback file, zip the logs, then
                        // upload. Any Throwable from them is logged and reported as 102.
                        feedBack.createFeedbackXML(feedback, phoneNumber,
                                "User Feedback",
                                isInMeeting ? UserManager.getInstance().getLocalUser() : null);
                        feedBack.zipLogFile();
                        feedBack.uploadFTP(hanlder);
                    } catch (Throwable e) {
                        LogUtil.e(TAG, e);
                        hanlder.sendEmptyMessage(102);
                    }
                } else {
                    hanlder.sendEmptyMessage(102);
                }
            }
        }).start();

    }

    /**
     * Returns null for null or empty input; otherwise it keeps each char that isNoEmoji accepts.
     * Example: "ok" followed by an emoji stored as a surrogate pair yields "ok", because both
     * surrogate chars lie in 0xD800–0xDFFF, outside every accepted range.
     */
    private String deEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        } else {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < source.length(); i++) {
                char c = source.charAt(i);
                if (isNoEmoji(c)) {
                    buffer.append(c);
                }
            }
            return buffer.toString();
        }
    }

    /**
     * Accepts NUL, tab, LF, CR and the ranges 0x20–0xD7FF and 0xE000–0xFFFD. Other control chars,
     * surrogate halves, 0xFFFE and 0xFFFF are rejected.
     */
    private boolean isNoEmoji(char c) {
        return (c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD)
                || ((c >= 0x20) && (c <= 0xD7FF)) || ((c >= 0xE000) && (c <= 0xFFFD))
                || ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // 这个方法中 返回true表示系统不再继续处理该事件，而如果是false，系统则继续进行处理
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (feedbackListener != null) {
                feedbackListener.onBack();
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private TextWatcher editTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the feedback length over a fixed 400, so 12 characters display as
            // 12/400. Send is enabled only when StringUtil.isEmptyChat rejects the text.
            int len = edtTxtFeedback.length();
            tvNumber.setText(len + "/" + "400");

            if (StringUtil.isEmptyChat(s.toString())) {
                btnSend.setEnabled(false);
            } else {
                btnSend.setEnabled(true);
            }

        }
    };
}
