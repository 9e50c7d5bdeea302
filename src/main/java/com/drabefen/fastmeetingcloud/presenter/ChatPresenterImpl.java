/*
 * Connects the chat view to the shared ChatModel. start registers this presenter as the model's
 * listener, getChatMsgs turns the model's history into list rows, and each incoming message is
 * converted the same way and either shown at once or queued. The queue is handed over when the
 * view reports it is visible. The send button is enabled only for non-empty text, and sending
 * needs a network connection.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.NetUtil;
import com.drabefen.fastmeetingcloud.util.StringUtil;
import com.drabefen.manager.model.ChatModel;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The room's chat for the chat screen. Messages that come while the screen is hidden wait until
 * it shows again.
 */
public class ChatPresenterImpl implements IChatFragmentContract.IChatPresenter, ChatModel.IChatListener {
    private final IChatFragmentContract.IChatView view;
    private final ChatModel chatModel = ChatModel.getInstance();
    /**
     * Holds rows that arrived while the view was not active, in arrival order. The list is emptied
     * each time it is handed to the view.
     */
    private final List<DetailMsg> unreadMsgs = new ArrayList<>();
    /**
     * Formats the time of day in the device's default locale, e.g. 14:05:09.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

    public ChatPresenterImpl(IChatFragmentContract.IChatView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The constructor does not register, so onChatMsg receives messages only after this call.
        chatModel.setChatListener(this);
    }

    @Override
    public List<DetailMsg> getChatMsgs() {
        List<DetailMsg> msgs = new ArrayList<>();
        for (ChatModel.ChatMsg msg : chatModel.getChatMsgs()) {
            msgs.add(toDetailMsg(msg));
        }
        return msgs;
    }

    @Override
    public void onResume() {
        view.setInputTextViewState(chatModel.isChatEnable());
        // Re-evaluates the send button from the text still in the field, so the button matches it
        // when the screen returns.
        onInputMsg(view.getInputText());
    }

    @Override
    public void onChatViewVisible() {
        if (!unreadMsgs.isEmpty()) {
            // A copy is passed because the list is cleared right after.
            view.showMsgsToList(new ArrayList<>(unreadMsgs));
            unreadMsgs.clear();
        }
    }

    @Override
    public void onSendMsg(long toUserId, String msg) {
        // Without a network the message is not sent and the typed text stays in the field.
        if (!NetUtil.isNetworkAvailable(HstApplication.getContext())) {
            view.showNetworkDisableToast();
            return;
        }
        chatModel.sendMsg(toUserId, msg);
        view.setInputText("");
    }

    @Override
    public void onBack() {
        view.hideSoftInput();
        // Posts a BaseDto with code 215 on the EventBus. Its subscribers handle the rest.
        EventBus.getDefault().post(new BaseDto(215));
    }

    @Override
    public void onMsgListScroll(boolean isScrolling) {
        // Only the start of scrolling acts; when scrolling stops, nothing happens.
        if (isScrolling) {
            view.hideSoftInput();
        }
    }

    @Override
    public void onInputMsg(String msg) {
        view.setSendMsgButtonState(!StringUtil.isEmptyChat(msg));
    }

    @Override
    public void onChatMsg(ChatModel.ChatMsg msg) {
        DetailMsg detailMsg = toDetailMsg(msg);
        if (view.isActive()) {
            // the list follows the user's own messages even when scrolled up
            view.showMsgToList(msg.isLocal, detailMsg);
        } else {
            unreadMsgs.add(detailMsg);
        }
    }

    @Override
    public void onChatPermissionChanged(boolean enable) {
        view.setInputTextViewState(enable);
    }

    private DetailMsg toDetailMsg(ChatModel.ChatMsg msg) {
        // The title is the sender's name, two spaces, then the time, e.g. "X  09:30:00". Own
        // messages become TYPE_SENT.
        return new DetailMsg(msg.fromName + "  " + timeFormat.format(new Date(msg.time)), msg.text,
                msg.isLocal ? DetailMsg.TYPE_SENT : DetailMsg.TYPE_RECEIVED);
    }
}
