package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.fastmeetingcloud.model.DetailMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's chat for the chat screen.
 */
public class ChatPresenterImpl implements IChatFragmentContract.IChatPresenter {
    private final IChatFragmentContract.IChatView view;

    public ChatPresenterImpl(IChatFragmentContract.IChatView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public List<DetailMsg> getChatMsgs() {
        return new ArrayList<>();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onChatViewVisible() {
    }

    @Override
    public void onSendMsg(long toUserId, String msg) {
    }

    @Override
    public void onBack() {
    }

    @Override
    public void onMsgListScroll(boolean isScrolling) {
    }

    @Override
    public void onInputMsg(String msg) {
    }
}
