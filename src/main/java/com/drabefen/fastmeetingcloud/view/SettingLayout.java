/*
 * Builds the settings list that subclasses share: rows for the server setting, received-video
 * mode, about and feedback, plus a radio dialog for choosing when video is received. The
 * constructor inflates the views, wires the clicks and loads the stored video mode from XmlUtil;
 * updateSettingState rereads server and video state whenever the host asks for a refresh. Picking
 * a radio option updates receiveVideoType, the label and ReceiveDataRules, closes the dialog and
 * reports the new mode to the subclass through receiveVideoTypeChanged. Subclasses decide whether
 * the server row is visible and what About and Feedback open.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.ServerSettingActivity;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.wbtech.ums.UmsAgent;

public abstract class SettingLayout extends RelativeLayout implements View.OnClickListener{
    public Context context;
    public RelativeLayout rlSetServer;
    private RelativeLayout rlReceiveVideo;
    private RelativeLayout rlAbout;
    private RelativeLayout rlFeedback;
    private TextView tvSetServer;
    private TextView tvReceiveVideo;
    private Dialog receiveVideoTypeDialog;
    private View receiveVideoTypeDialogView;
    private RadioGroup rgReceiveVideo;
    private RadioButton rbReceiveNo,rbReceiveWifi,rbReceiveWifiAndData;
    /**
     * Last known receive mode; initData replaces this default with the stored value, and the radio
     * listener updates it on each selection.
     */
    private int receiveVideoType = Constant.VIDEO_RECEIVE_WIFI_DATA;
    public SettingLayout(Context context) {
        this(context,null);
    }
    public SettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Order matters: initData uses the views looked up here.
        initView();
        initData();
    }
    private void initView(){
        View settingView = LayoutInflater.from(context).inflate(R.layout.view_setting_layout,this,true);
        rlSetServer = settingView.findViewById(R.id.rl_set_server);
        rlReceiveVideo=settingView.findViewById(R.id.rl_receive_video);
        rlAbout=settingView.findViewById(R.id.rl_about);
        tvSetServer =settingView.findViewById(R.id.tv_set_server);
        tvReceiveVideo =settingView.findViewById(R.id.tv_receive_video);
        rlFeedback=settingView.findViewById(R.id.rl_feedback);
        // Inflated with no parent because initData makes it the content of a separate Dialog
        // rather than part of this layout.
        receiveVideoTypeDialogView= LayoutInflater.from(context).inflate(R.layout.dialog_receive,null);
        rgReceiveVideo =receiveVideoTypeDialogView.findViewById(R.id.rg_receive_video);
        rbReceiveNo =receiveVideoTypeDialogView.findViewById(R.id.rb_receive_video_no);
        rbReceiveWifi =receiveVideoTypeDialogView.findViewById(R.id.rb_receive_video_wifi);
        rbReceiveWifiAndData =receiveVideoTypeDialogView.findViewById(R.id.rb_receive_video_wifi_and_data);
    }
    private void initData(){
        // Calls a subclass method while this superclass constructor is still running, so subclass
        // field initializers have not run yet when it executes.
        setServerVisibility();
        rlSetServer.setOnClickListener(this);
        rlReceiveVideo.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        receiveVideoTypeDialog=new Dialog(context,R.style.inputRoomPasswordDialog);
        receiveVideoTypeDialog.setContentView(receiveVideoTypeDialogView);
        receiveVideoType= XmlUtil.getReceiveVideo(context);
        // The stored mode is checked before the change listener is attached, so this first check
        // does not log, pass the mode on or call receiveVideoTypeChanged.
        setRadioButtonCheck(receiveVideoType);
        rgReceiveVideo.setOnCheckedChangeListener(new ReceiveVideoChangeListener());
    }

    /**
     * Recomputes every label from ServerManager and XmlUtil rather than from cached fields, so
     * calling it again picks up changes made elsewhere.
     */
    public void updateSettingState(){
        if (ServerManager.getInstance().isUserServerSetting()) {
            tvSetServer.setText(context.getString(R.string.setting_server_opened));
        } else {
            tvSetServer.setText(context.getString(R.string.setting_server_closed));
        }
        receiveVideoType= XmlUtil.getReceiveVideo(context);
        displayReceiveVideoType(receiveVideoType);
        // The feedback row shows only when isCurFMServer() is true and is hidden otherwise.
        if (!ServerManager.getInstance().isCurFMServer()) {
            rlFeedback.setVisibility(GONE);
        } else {
            rlFeedback.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_set_server) {
            Intent intent = new Intent(context, ServerSettingActivity.class);
            context.startActivity(intent);
            ((Activity)context).overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);

        } else if (id == R.id.rl_receive_video) {
            UmsAgent.onEvent(context, "setting_receive");
            showReceiveVideoTypeDialog();;

        } else if (id == R.id.rl_about) {
            UmsAgent.onEvent(context, "setting_about");
            showAboutView();

        } else if (id == R.id.rl_feedback) {
            UmsAgent.onEvent(context, "setting_feedback");
            showFeedBackView();

        }
    }

    private void showReceiveVideoTypeDialog() {
        // Acts as a toggle: a click while the dialog is showing only closes it.
        if (receiveVideoTypeDialog.isShowing()){
            receiveVideoTypeDialog.dismiss();
        }else{
            UmsAgent.onEvent(context,"setting_receive_load");
            // Syncs the radio buttons with receiveVideoType before showing; if they differ,
            // checking a button here fires ReceiveVideoChangeListener before the dialog appears.
            setRadioButtonCheck(receiveVideoType);
            receiveVideoTypeDialog.show();
        }
    }

    /**
     * 显示接收视频状态文字
     * @param type
     */
    private void displayReceiveVideoType(int type){
        // An unknown type matches no case and leaves the label text unchanged.
        switch (type){
            case Constant.VIDEO_RECEIVE_WIFI_DATA:
                tvReceiveVideo.setText(context.getString(R.string.receive_video_wifi_and_data));
                break;
            case Constant.VIDEO_RECEIVE_NULL:
                tvReceiveVideo.setText(context.getString(R.string.receive_video_no));
                break;
            case Constant.VIDEO_RECEIVE_WIFI_ONLY:
                tvReceiveVideo.setText(context.getString(R.string.receive_video_wifi));
                break;
        }

    }
    /**
     * Uses the same three modes as displayReceiveVideoType; any other value leaves the current
     * check as it is.
     */
    private void setRadioButtonCheck(int receiveVideoType){
        switch (receiveVideoType){
            case Constant.VIDEO_RECEIVE_WIFI_DATA:
                rbReceiveWifiAndData.setChecked(true);
                break;
            case Constant.VIDEO_RECEIVE_NULL:
                rbReceiveNo.setChecked(true);
                break;
            case Constant.VIDEO_RECEIVE_WIFI_ONLY:
                rbReceiveWifi.setChecked(true);
                break;
        }
    }

    /**
     * wifi和流量下的变化监听
     */
    private class ReceiveVideoChangeListener implements RadioGroup.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            // An unrecognised id keeps the previous receiveVideoType, but the steps after the
            // switch still run with it.
            switch (checkedId){
                case R.id.rb_receive_video_wifi_and_data:
                    UmsAgent.onEvent(context,"setting_receive_wifiandmobile");
                    receiveVideoType= Constant.VIDEO_RECEIVE_WIFI_DATA;
                    break;
                case R.id.rb_receive_video_wifi:
                    UmsAgent.onEvent(context,"setting_receive_wifi");
                    receiveVideoType= Constant.VIDEO_RECEIVE_WIFI_ONLY;
                    break;
                case R.id.rb_receive_video_no:
                    receiveVideoType= Constant.VIDEO_RECEIVE_NULL;
                    UmsAgent.onEvent(context,"setting_receive_no");
                    break;
                default:
                    break;
            }
            displayReceiveVideoType(receiveVideoType);
            ReceiveDataRules.setReceiveType(receiveVideoType);
            // The picker closes on any selection, so choosing an option takes a single tap.
            receiveVideoTypeDialog.dismiss();
            receiveVideoTypeChanged(receiveVideoType);
        }
    }

    /**
     * 设置服务器入口是否显示
     */
    protected abstract void setServerVisibility();

    /**
     * 用户选择触发
     */
    protected abstract void showAboutView();

    /**
     * 用户选择触发
     */
    protected abstract void showFeedBackView();

    /**
     * 接收视频变化监听
     * @param pos
     */
    protected abstract void receiveVideoTypeChanged(int type);
}
