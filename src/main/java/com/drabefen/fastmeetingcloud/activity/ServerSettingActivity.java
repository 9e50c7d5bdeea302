/*
 * Shows the server settings screen, where a switch turns a custom server on or off and two fields
 * hold its address and port. The activity only renders and forwards: switch changes, spinner
 * clicks, back presses and history-delete clicks go to the presenter. The presenter answers
 * through the view methods, which fill the fields, toggle the inputs, show the history popup or
 * close the screen. The presenter must be built before start() is called, and the history popup is
 * created on first use and dismissed in onDestroy.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.model.login.ServerParam;
import com.drabefen.fastmeetingcloud.presenter.ServerSettingPresenterImpl;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.util.SystemUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.UiHelper;
import com.drabefen.fastmeetingcloud.view.ServerListPopWindow;

import java.util.List;

public class ServerSettingActivity extends BaseActivity implements IServerSettingContract.IServerSettingView, View.OnClickListener {

	/**
	 * Stays null until the presenter's constructor calls setPresenter, so every use must come
	 * after the constructor call in onCreate.
	 */
	private IServerSettingContract.IServerSettingPresenter presenter;

	@BindView(R.style.Theme_AppCompat_Light)
	ImageView backImageView;
	@BindView(R.style.TextAppearance_AppCompat_Display1)
	TextView titleTextView;
	@BindView(R.style.Base_DialogWindowTitleBackground_AppCompat)
	SwitchCompat serverSettingSwitch;
	@BindView(R.style.Base_TextAppearance_AppCompat_SearchResult)
	RelativeLayout serverInputContainer;
	@BindView(com.dajia.view.fydj.R.style.Base_TextAppearance_AppCompat_Tooltip)
	TextInputLayout serverAddressLayout;
	@BindView(R.style.Base_TextAppearance_AppCompat_Widget_DropDownItem)
	TextInputEditText serverAddressEditText;
	@BindView(R.style.Base_Theme_AppCompat_CompactMenu)
	TextInputLayout serverPortLayout;
	@BindView(R.style.Base_Theme_AppCompat_Dialog_FixedSize)
	TextInputEditText serverPortEditText;
	@BindView(R.style.Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item)
	ImageView spinnerImageView;

	private ServerListPopWindow serverListPopWindow;

	/**
	 * Shared by both fields; it runs on focus gain and loss alike and moves the caret to the end
	 * of the text.
	 */
	private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View view, boolean hasFocus) {
			UiHelper.setEditTextSelectionToEnd((EditText)view);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenUtils.setScreenOrientation(this, R.layout.activity_server_setting);

		// the presenter registers itself through setPresenter()
		new ServerSettingPresenterImpl(this);
		// start() runs before initListeners attaches the switch listener, so a switch state set
		// during start() does not call onSwitchClick back. initViews then reads the state that
		// start() left.
		presenter.start();

		initViews();
		initValues();
		initListeners();
	}

	@Override
	protected void initViews() {
		titleTextView.setText(R.string.setting_server_title);

		// When the switch ends up checked, the inputs are left as the layout made them and no soft
		// keyboard is shown.
		if (!serverSettingSwitch.isChecked()) {
			setServerPortDisable();
			setServerAddressDisable();
			spinnerImageView.setEnabled(false);
		}
	}

	@Override
	protected void initValues() {

	}

	@Override
	protected void initListeners() {
		setSwitchCheckedChangeListener();
		spinnerImageView.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		serverAddressEditText.setOnFocusChangeListener(focusChangeListener);
		serverPortEditText.setOnFocusChangeListener(focusChangeListener);
	}

	@Override
	public void setPresenter(IServerSettingContract.IServerSettingPresenter serverSettingPresenter) {
		this.presenter = serverSettingPresenter;
	}

	@Override
	public void setServerSwitchButtonState(boolean enable) {
		// Once initListeners has run, a setChecked that changes the state fires the checked-change
		// listener, which calls presenter.onSwitchClick again.
		if (!(serverSettingSwitch.isChecked() == enable)) {
			serverSettingSwitch.setChecked(enable);
		}
	}

	@Override
	public void setServerAddress(String address) {
		serverAddressEditText.setText(address);
		// The address must not be null because its length is read. The caret is moved only when
		// this field holds focus.
		if (serverAddressEditText.isFocused()) {
			serverAddressEditText.setSelection(address.length());
		}
	}

	@Override
	public void setServerPort(String port) {
		serverPortEditText.setText(port);
	}

	@Override
	public void quitServerSetting() {
		// Hides the keyboard before finish() so it does not stay over the previous screen; the two
		// animations slide this screen out.
		SystemUtils.hideSoftInput(ServerSettingActivity.this, serverAddressEditText);
		finish();
		overridePendingTransition(R.anim.activity_translate8, R.anim.activity_translate7);
	}

	@Override
	public void showServerList(List<ServerParam> serverParams) {
		SystemUtils.hideSoftInput(ServerSettingActivity.this, serverAddressEditText);
		// The popup is anchored to the address layout passed when it is created.
		getServerListPopWindow().showAtTopLeftWithTargetView(serverParams);
	}

	@Override
	public void hideServerList() {
		// Checks for null because the popup exists only after the first showServerList call.
		if (serverListPopWindow != null && serverListPopWindow.isShowing()) {
			serverListPopWindow.dismiss();
		}
	}

	@Override
	public void showServerSettingIllegal() {
		ToastUtils.shortToast(R.string.server_setting_illegal);
	}

	@Override
	public void setServerInputAndSoftInputDisable() {
		setServerAddressDisable();
		setServerPortDisable();
		spinnerImageView.setEnabled(false);
		SystemUtils.hideSoftInput(this, serverAddressEditText);
	}

	@Override
	public void setServerInputAndSoftInputEnable() {
		serverAddressEditText.setEnabled(true);
		serverPortEditText.setEnabled(true);
		spinnerImageView.setEnabled(true);
		// Undoes the focusable-in-touch-mode change made by the disable helpers. The address field
		// takes focus before showSoftInput so the keyboard opens for it.
		serverAddressEditText.setFocusableInTouchMode(true);
		serverPortEditText.setFocusableInTouchMode(true);
		serverAddressEditText.requestFocus();

		SystemUtils.showSoftInput(this, serverAddressEditText);
	}

	@Override
	public String getCurAddress() {
		return serverAddressEditText.getText().toString();
	}

	@Override
	public String getCurPort() {
		return serverPortEditText.getText().toString();
	}

	@Override
	public void showServerHistoryListEmpty() {
		ToastUtils.shortToast(R.string.no_server_history_list_empty);
	}

	@Override
	public void onClick(View view) {
		// Clicks on views with other ids are ignored.
		switch (view.getId()) {
			case R.id.spinner_imageview:
				presenter.onSpinnerClick();
				break;

			case R.id.back_imageview:
				onBack();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	@Override
	protected void onDestroy() {
		// Dismisses an open popup before the activity's window goes away.
		hideServerList();
		super.onDestroy();
	}

	private void setServerAddressDisable() {
		serverAddressEditText.setEnabled(false);
		serverAddressEditText.setFocusableInTouchMode(false);
		serverAddressLayout.clearFocus();
	}

	private void setServerPortDisable() {
		serverPortEditText.setEnabled(false);
		serverPortEditText.setFocusableInTouchMode(false);
		serverPortLayout.clearFocus();
	}

	private void onBack() {
		// Back only reports the switch state; the screen closes only if the presenter then calls
		// quitServerSetting.
		presenter.onBack(serverSettingSwitch.isChecked());
	}

	private void setSwitchCheckedChangeListener() {
		serverSettingSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				presenter.onSwitchClick(isChecked);
			}
		});
	}

	private ServerListPopWindow getServerListPopWindow() {
		if (serverListPopWindow == null) {
			// Built once and reused; its item listener fills the fields or forwards deletions.
			serverListPopWindow = new ServerListPopWindow(this, serverAddressLayout);
			serverListPopWindow.setServerListItemClickListener(new ServerListListener());
		}

		return serverListPopWindow;
	}

	private class ServerListListener implements ServerListPopWindow.ServerListClickListener {

		@Override
		public void onServerListItemClick(String address, String port) {
			// Picking a history entry fills both fields locally without telling the presenter, and
			// moves the caret to the end of the address.
			serverAddressEditText.setText(address);
			serverPortEditText.setText(port);
			UiHelper.setEditTextSelectionToEnd(serverAddressEditText);
		}

		@Override
		public void onDeleteButtonClick(ServerParam server) {
			presenter.onServerListDeleteClick(server);
		}
	}
}
