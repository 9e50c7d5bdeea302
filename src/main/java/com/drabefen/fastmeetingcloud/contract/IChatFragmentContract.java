/*
 * Pairs the chat view, which shows messages and controls the input field and send button, with the
 * presenter that holds the messages and reacts to sending, scrolling and typing.
 */
package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.model.DetailMsg;

import java.util.List;

/**
 * The chat screen and its presenter.
 */
public interface IChatFragmentContract {

    interface IChatView {
        void setPresenter(IChatPresenter presenter);

        boolean isActive();

        /**
         * With forceToMsgListEnd the list scrolls to the new message even when the user is reading
         * earlier ones.
         */
        void showMsgToList(boolean forceToMsgListEnd, DetailMsg msg);

        void showMsgsToList(List<DetailMsg> msgs);

        void setInputText(String msg);

        void setSendMsgButtonState(boolean isEnable);

        void setInputTextViewState(boolean isChatEnable);

        void hideSoftInput();

        void setMsgListToBottom();

        String getInputText();

        void showNetworkDisableToast();
    }

    interface IChatPresenter {
        void start();

        List<DetailMsg> getChatMsgs();

        void onResume();

        void onChatViewVisible();

        /**
         * toUserId picks the recipient of the message.
         */
        void onSendMsg(long toUserId, String msg);

        void onBack();

        void onMsgListScroll(boolean isScrolling);

        void onInputMsg(String msg);
    }
}
