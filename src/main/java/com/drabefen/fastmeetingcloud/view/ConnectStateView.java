/*
 * Shows the meeting's connection-state prompts for a presenter: a mobile-data warning, network
 * loss, session reconnecting, a reconnected toast, room closed, kicked, and a hint to change the
 * receive rules. Each dialog is kept in its own field, created on demand and registered with this
 * object as its dismiss listener. onDismiss clears the matching field, so the next request builds
 * a fresh dialog. Showing network loss or the reconnected toast first dismisses the reconnecting
 * dialog. The presenter must be set through setPresenter before onResume or onDestroy, which
 * forward to it.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.ConnectStateContract;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.model.DialogFactory;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class ConnectStateView implements ConnectStateContract.IConnectStateView, DialogInterface.OnDismissListener {
	
	private Activity activity;
    private ConnectStateContract.IConnectStatePresenter presenter;

	private DoubleButtonDialog mobileNetDialog;

	private NetworkDisableDialog netDisableDialog;

	private SingleButtonDialog reconnectingDialog;

	private SingleButtonDialog meetingDisableDialog;

	private DoubleButtonDialog neverReceiveDialog;

	public ConnectStateView(Activity activity) {
		this.activity = activity;
	}

	@Override
    public void showMobileNetTips() {
	    if (!mobileNetDialogShowing()) {
            getMobileNetDialog().show();
        }
    }

    @Override
    public boolean hideMobileNetTips() {
	    // Returns true only when a visible dialog was actually dismissed, so the caller can tell
	    // whether the tip was up.
	    boolean result = false;
        if (mobileNetDialogShowing()) {
            mobileNetDialog.dismiss();
            result = true;
        }
        return result;
    }

    @Override
    public void showChangeNeverReceiveTip() {
        // Built once and reused until dismissal clears the field; it is cancelable, unlike the
        // network-loss and meeting-closed dialogs.
        if (neverReceiveDialog == null) {
            neverReceiveDialog = new DoubleButtonDialog(activity, R.string.warn,
                    R.string.change_receive_rules_tip, R.string.cancel, R.string.goto_setting);
            neverReceiveDialog.setCancelable(true);
            neverReceiveDialog.setOnDismissListener(this);
            neverReceiveDialog.setOnClickListener(new DoubleButtonDialog.IOnClickListener() {
                @Override
                public void leftButtonClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void rightButtonClick(Dialog dialog) {
                    // Opens settings in the activity's current orientation, then closes this tip.
                    SettingDialog settingDialog = new SettingDialog(activity,
                            ScreenUtils.isPortrait(activity));
                    settingDialog.show();
                    dialog.dismiss();
                }
            });
        }
        if (!neverReceiveDialog.isShowing()) {
            neverReceiveDialog.show();
        }
    }

    @Override
    public void showNetworkDisable() {
		dismissReconnectingDialog();
		// The null check comes first, so isShowing is never called on a dialog that was never
		// built or was cleared by onDismiss.
		if (netDisableDialog == null || !netDisableDialog.isShowing()) {
			getNetDisableDialog().show();
		}
    }

    @Override
    public void showSessionReconnecting() {
        if (reconnectingDialog == null || !reconnectingDialog.isShowing()) {
            getReconnectingDialog().show();
        }
    }

    @Override
    public void showSessionReconnectedToast() {
		dismissReconnectingDialog();
        ToastUtils.shortToast(R.string.sessionReconnected);
    }

    @Override
    public void showRoomClosed() {
		// Builds a new dialog on each call, with the room-closed message; dismissing it through
		// its button or back leaves the room.
		getMeetingDisableDialog(R.string.closeRoom).show();
    }

    @Override
    public void showKicked() {
		getMeetingDisableDialog(R.string.kickRoom).show();
    }

    @Override
    public void showConnectedWifiReceiveVideoToast() {
        ToastUtils.shortToast(R.string.connected_wifi_receive_video);
    }

    @Override
    public void setPresenter(ConnectStateContract.IConnectStatePresenter connectStatePresenter) {
        this.presenter = connectStatePresenter;
    }

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Identity comparison matches only the instance currently held, so dismissing an older
		// instance that has already been replaced leaves the field untouched.
		if (dialog == mobileNetDialog) {
			mobileNetDialog = null;
		} else if (dialog == meetingDisableDialog) {
			meetingDisableDialog = null;
		} else if (dialog == netDisableDialog) {
			netDisableDialog = null;
		} else if (dialog == reconnectingDialog) {
			reconnectingDialog = null;
		} else if (dialog == neverReceiveDialog) {
            neverReceiveDialog = null;
        }
	}

	public void onResume() {
        // Requires setPresenter to have been called first; otherwise presenter is null.
        presenter.start();
	}

	public void onDestroy() {
		presenter.onDestroy();
	}

	/**
	 * Always constructs a new dialog and replaces the field; the caller checks
	 * mobileNetDialogShowing first.
	 */
	private DoubleButtonDialog getMobileNetDialog() {
		mobileNetDialog = new DoubleButtonDialog(activity,
				activity.getString(R.string.warn),
				activity.getString(R.string.non_wifi_tip),
				activity.getString(R.string.receive_audio_data_only),
				activity.getString(R.string.receive_video_data));
		mobileNetDialog.setOnDismissListener(this);
		mobileNetDialog.setOnClickListener(new DoubleButtonDialog.IOnClickListener() {
			@Override
			public void rightButtonClick(Dialog dialog) {
				dialog.dismiss();
                // Example: if the receive type is VIDEO_RECEIVE_WIFI_ONLY, choosing to receive
                // video switches it to VIDEO_RECEIVE_WIFI_DATA; any other type is left as it is.
                // Listeners are notified with true in every case.
                int oldReceiveType = ReceiveDataRules.getReceiveType();
                // 只对音频接收时有效
                if (oldReceiveType == Constant.VIDEO_RECEIVE_WIFI_ONLY) {
                    ReceiveDataRules.setReceiveType(Constant.VIDEO_RECEIVE_WIFI_DATA);
                }
                ReceiveDataRules.notifyReceiveVideoTypeChanged(true);

			}

			@Override
			public void leftButtonClick(Dialog dialog) {
				// Mirrors the right button: VIDEO_RECEIVE_WIFI_DATA falls back to
				// VIDEO_RECEIVE_WIFI_ONLY, other types stay, and listeners are notified with
				// false.
				dialog.dismiss();
                // 只对音视频接收时有效
                if (ReceiveDataRules.getReceiveType() == Constant.VIDEO_RECEIVE_WIFI_DATA) {
                    ReceiveDataRules.setReceiveType(Constant.VIDEO_RECEIVE_WIFI_ONLY);
                }
                ReceiveDataRules.notifyReceiveVideoTypeChanged(false);
			}
		});
		return mobileNetDialog;
	}

	private boolean mobileNetDialogShowing() {
		return mobileNetDialog != null && mobileNetDialog.isShowing();
	}

	private NetworkDisableDialog getNetDisableDialog() {
		netDisableDialog = new NetworkDisableDialog(activity);
		netDisableDialog.setOnDismissListener(this);
		// Touches outside the dialog do not close it.
		netDisableDialog.setCanceledOnTouchOutside(false);
		return netDisableDialog;
	}

	private SingleButtonDialog getReconnectingDialog() {
		// Shares the common dismiss listener, so onDismiss clears this field once reconnecting
		// ends.
		reconnectingDialog = createDialogWithDismissListener(R.string.sessionReconnecting);
		return reconnectingDialog;
	}

	private void dismissReconnectingDialog() {
		if (reconnectingDialog != null
				&& reconnectingDialog.isShowing()) {
			reconnectingDialog.dismiss();
		}
	}

	private SingleButtonDialog getMeetingDisableDialog(int msgResId) {
		meetingDisableDialog = createMeetingDisableDialog(msgResId);
		return meetingDisableDialog;
	}

	/**
	 * Every single-button dialog built here reports its dismissal to onDismiss.
	 */
	private SingleButtonDialog createDialogWithDismissListener(int msgResId) {
		final SingleButtonDialog dialog = DialogFactory.createMiddleSingleButtonDialog(activity, msgResId);
		dialog.setOnDismissListener(this);
		return dialog;
	}

    private SingleButtonDialog createMeetingDisableDialog(int msgResId) {
        final SingleButtonDialog dialog = createDialogWithDismissListener(msgResId);
        dialog.setButtonClickListener(new StandardDialog.SimpleButtonClickListener() {
            @Override
            public void onRightButtonClick(View rightView) {
                dismissDialogWithQuitRoom(dialog);
            }
        });
        dialog.setOnBackClickListener(new StandardDialog.OnBackClickListener() {
            @Override
            public void onBackClick(DialogInterface dlg) {
                dismissDialogWithQuitRoom(dialog);
            }
        });
        // Because outside touches are ignored, the right button and back are the closing paths set
        // up here, and both leave the room.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void dismissDialogWithQuitRoom(SingleButtonDialog dialog) {
        dialog.dismiss();
        // Posts a BaseDto with code 213 on the default EventBus; ExitPopWindow posts the same
        // event from its exit button.
        EventBus.getDefault().post(new BaseDto(213));
    }

}
