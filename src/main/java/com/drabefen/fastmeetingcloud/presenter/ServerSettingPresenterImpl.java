package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.model.login.ServerParam;

/**
 * The rules of the server setting screen.
 */
public class ServerSettingPresenterImpl implements IServerSettingContract.IServerSettingPresenter {
    private final IServerSettingContract.IServerSettingView view;

    public ServerSettingPresenterImpl(IServerSettingContract.IServerSettingView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onSpinnerClick() {
    }

    @Override
    public void onBack(boolean isServerSettingOpen) {
        view.quitServerSetting();
    }

    @Override
    public void onSwitchClick(boolean isChecked) {
    }

    @Override
    public void onServerListDeleteClick(ServerParam server) {
    }
}
