package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.contract.IServerSettingContract;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.model.login.ServerParam;

import java.util.List;

/**
 * The rules of the server setting screen: the switch turns the custom server on, and leaving the
 * screen saves the choice through ServerManager.
 */
public class ServerSettingPresenterImpl implements IServerSettingContract.IServerSettingPresenter {
    private final IServerSettingContract.IServerSettingView view;
    private final ServerManager serverManager = ServerManager.getInstance();

    public ServerSettingPresenterImpl(IServerSettingContract.IServerSettingView view) {
        this.view = view;
        view.setPresenter(this);
    }

    /** Shows the saved choice and the custom server last saved. */
    @Override
    public void start() {
        view.setServerSwitchButtonState(serverManager.isUserServerSetting());
        ServerParam server = serverManager.getCustomServer();
        if (server != null) {
            view.setServerAddress(server.mServerAddress);
            view.setServerPort(server.mServerPort);
        }
    }

    @Override
    public void onSpinnerClick() {
        List<ServerParam> history = serverManager.getServerHistory();
        if (history.isEmpty()) {
            view.showServerHistoryListEmpty();
        } else {
            view.showServerList(history);
        }
    }

    /**
     * With the switch on, a non-empty address and a port of 1 to 65535 become the custom server,
     * anything else is refused and the screen stays; with it off the default server is used.
     */
    @Override
    public void onBack(boolean isServerSettingOpen) {
        if (isServerSettingOpen) {
            String address = view.getCurAddress().trim();
            String port = view.getCurPort().trim();
            if (address.isEmpty() || !port.matches("\\d{1,5}") || Integer.parseInt(port) < 1
                    || Integer.parseInt(port) > 65535) {
                view.showServerSettingIllegal();
                return;
            }
            serverManager.setCustomServer(address, port);
        } else {
            serverManager.setDefaultServer();
        }
        view.quitServerSetting();
    }

    @Override
    public void onSwitchClick(boolean isChecked) {
        if (isChecked) {
            view.setServerInputAndSoftInputEnable();
        } else {
            view.setServerInputAndSoftInputDisable();
        }
    }

    @Override
    public void onServerListDeleteClick(ServerParam server) {
        serverManager.removeServerHistory(server);
        List<ServerParam> history = serverManager.getServerHistory();
        if (history.isEmpty()) {
            view.hideServerList();
        } else {
            view.showServerList(history);
        }
    }
}
