/*
 * Pairs the server setting view, which shows and reads the address and port and a list of saved
 * servers, with a presenter driven by the switch, the spinner, deletions and back.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.model.login.ServerParam;

import java.util.List;

/**
 * The server setting screen and its presenter.
 */
public interface IServerSettingContract {

    interface IServerSettingView {
        void setPresenter(IServerSettingPresenter presenter);

        void setServerSwitchButtonState(boolean enable);

        void setServerAddress(String address);

        void setServerPort(String port);

        void quitServerSetting();

        void showServerList(List<ServerParam> serverParams);

        void hideServerList();

        void showServerSettingIllegal();

        void setServerInputAndSoftInputDisable();

        void setServerInputAndSoftInputEnable();

        String getCurAddress();

        String getCurPort();

        void showServerHistoryListEmpty();
    }

    interface IServerSettingPresenter {
        void start();

        void onSpinnerClick();

        /**
         * The view passes the switch state, so the presenter can decide on leaving whether the
         * typed server has to be checked.
         */
        void onBack(boolean isServerSettingOpen);

        void onSwitchClick(boolean isChecked);

        void onServerListDeleteClick(ServerParam server);
    }
}
