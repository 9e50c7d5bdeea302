/*
 * Shows the in-meeting chat: a message list, a text box with an emoji panel and a send button,
 * while a presenter set through setPresenter supplies the messages. User actions (send, back,
 * typing, scrolling the list) are forwarded to the presenter, and the presenter calls back into
 * the view methods to append messages, enable or disable input and scroll. New messages
 * auto-scroll the list only when the caller forces it or the user was already at the last row.
 * Scrolling to the bottom is posted through a handler that holds the fragment weakly.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.ChatMsgAdapter;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.util.SystemUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.emoji.EmotionEditText;
import com.drabefen.fastmeetingcloud.view.emoji.EmotionKeyboard;
import com.drabefen.fastmeetingcloud.view.emoji.SpanStringUtils;
import com.drabefen.manager.adapter.CustomAdapter;
import com.drabefen.manager.model.ChatModel;
import com.drabefen.manager.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChatFragment extends BaseFragment implements View.OnClickListener, CustomAdapter
        .LayoutView, IChatFragmentContract.IChatView {
    private static final String TAG = "ChatFragment";
    @BindView(R.id.title_textview)
    TextView titleTextView;
    @BindView(R.id.chat_toolBar)
    Toolbar chatToolBar;
    @BindView(R.id.back_imageview)
    ImageView backImageView;
    @BindView(R.id.send_msg_imagebutton)
    ImageView sendMsgImageButton;
    @BindView(R.id.emoji_switcher)
    ImageButton emojiSwitcher;
    @BindView(R.id.emoji_layout)
    ViewGroup emojiLayout;
    @BindView(R.id.msg_listview)
    ListView msgListView;
    @BindView(R.id.msg_editText)
    EmotionEditText msgEditText;

    /**
     * Created in initValues; setMsgListToBottom uses it, so that method must not run before the
     * view is built.
     */
    private MsgHandler handler;
    private ChatMsgAdapter chatMsgAdapter;
    /**
     * Must be set through setPresenter before onCreateView, which calls start on it and reads its
     * message list.
     */
    private IChatFragmentContract.IChatPresenter presenter;
    private EmotionKeyboard emotionKeyboard;

    public ChatFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LogUtil.i(TAG, "chatFragment onCreateView called");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // start runs before initValues, which builds the adapter from presenter.getChatMsgs().
        presenter.start();
        initViews(view);
        initValues();
        initListeners();

        LogUtil.i(TAG, "return the view");
        return view;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_chat, null);
    }

    @Override
    protected void initViews(View view) {
        titleTextView.setText(R.string.top_title_chat);
        // One EmotionKeyboard ties the emoji panel, list, input box and switch button together;
        // other methods close it through interceptBackPress.
        emotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(emojiLayout)
                .bindToContent(msgListView)
                .bindToEditText(msgEditText)
                .bindToEmotionButton(emojiSwitcher)
                .build();
    }

    @Override
    protected void initValues() {
        configMsgListView();
        handler = new MsgHandler(this);
        // Only phones resize the toolbar here; onConfigurationChanged resizes it on every device.
        if (ScreenUtils.isPhone()) {
            setToolBarHeight();
        }
    }

    @Override
    protected void initListeners() {
        sendMsgImageButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        msgEditText.addTextChangedListener(new MsgTextWatcher());
        msgListView.setOnScrollListener(new MsgListViewScrollListener());
        msgListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // On finger release the soft keyboard and emoji panel are closed; returning false
                // lets the list still handle the touch and scroll.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    SystemUtils.hideSoftInput(getContext(), view);
                    emotionKeyboard.interceptBackPress();
                }
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // The presenter is told each time the fragment becomes visible again, not when it is
            // hidden.
            presenter.onChatViewVisible();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setToolBarHeight();
        emotionKeyboard.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.send_msg_imagebutton) {
            // The current input text goes to the presenter addressed to every user; this view does
            // not clear the box itself.
            presenter.onSendMsg(ChatModel.USER_ID_SEND_MSG_TO_ALL, msgEditText.getText()
                    .toString());

        } else if (id == R.id.back_imageview) {
            presenter.onBack();

        }
    }

    @Override
    public void setPresenter(@NonNull IChatFragmentContract.IChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active means the fragment is currently visible, so a hidden chat reports false.
        return isVisible();
    }

    @Override
    public void showMsgToList(boolean forceToMsgListEnd, DetailMsg msg) {
        refreshMsgListView(forceToMsgListEnd, msg, null);

    }

    @Override
    public void showMsgsToList(List<DetailMsg> msgs) {
        refreshMsgListView(false, null, msgs);
    }

    @Override
    public void setInputText(String msg) {
        msgEditText.setText(msg);
    }

    @Override
    public void setSendMsgButtonState(boolean isEnable) {
        sendMsgImageButton.setEnabled(isEnable);
    }

    @Override
    public void setInputTextViewState(boolean isChatEnable) {
        // Enabling clears the hint; disabling also empties the input, shows the chat-forbidden
        // hint and closes the emoji panel before disabling its switch.
        if (isChatEnable) {
            msgEditText.setHint("");
            msgEditText.setEnabled(true);
            emojiSwitcher.setEnabled(true);
        } else {
            msgEditText.setText("");
            msgEditText.setHint(R.string.chat_all_forbid);
            msgEditText.setEnabled(false);
            dismissEmotionKeyboard();
            emojiSwitcher.setEnabled(false);
        }
    }

    @Override
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the list's window token, which belongs to the same window
        // as the input box.
        if (imm != null) {
            imm.hideSoftInputFromWindow(msgListView.getWindowToken(), 0);
        }
        emotionKeyboard.interceptBackPress();
    }

    public void dismissEmotionKeyboard() {
        // The null check allows this to be called before initViews has built the keyboard.
        if (emotionKeyboard != null) {
            emotionKeyboard.interceptBackPress();
        }
    }

    @Override
    public void setMsgListToBottom() {
        // Removing any pending request first means repeated calls within one loop pass scroll only
        // once.
        handler.removeMessages(MsgHandler.SCROLL_MSG_LIST_BOTTOM);
        handler.sendEmptyMessage(MsgHandler.SCROLL_MSG_LIST_BOTTOM);
    }

    @Override
    public String getInputText() {
        return msgEditText.getText().toString();
    }

    @Override
    public void showNetworkDisableToast() {
        ToastUtils.shortToast(R.string.nonet_title);
    }

    /**
     * 手机的ToolBar横竖屏高度不同，需要设置
     */
    private void setToolBarHeight() {
        if (ScreenUtils.isPortrait(getContext())) {
            ViewGroup.LayoutParams params = chatToolBar.getLayoutParams();
            params.height = (int) (getResources().getDimension(R.dimen.toolbarHeight));
            chatToolBar.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = chatToolBar.getLayoutParams();
            params.height = (int) (getResources().getDimension(R.dimen.toolbarHeightLand));
            chatToolBar.setLayoutParams(params);
        }
    }

    /**
     * Called by the adapter through the LayoutView interface for each row; it builds or recycles
     * the row and fills it from chatMsgAdapter.getItem(position).
     */
    @Override
    public View setView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder = null;
        // New rows are inflated by message type and given a holder; recycled rows reuse their
        // holder, relying on ListView to hand back only views of the same item view type.
        if (convertView == null) {
            view = loadMsgListItemView(position);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            view.setEnabled(false);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        DetailMsg msg = chatMsgAdapter.getItem(position);
        viewHolder.msgTitle.setText(msg.msgTitle);
        // The content is shown as the spannable string SpanStringUtils builds from it, while the
        // title is set as plain text.
        SpannableString spannableString = SpanStringUtils.parseEmotionString(getContext(),
                msg.msgContent);
        viewHolder.msgContent.setText(spannableString);
        return view;
    }

    private View loadMsgListItemView(int position) {
        View view;
        // 类型0使用左侧布局，其余使用右侧布局
        if (chatMsgAdapter.getItemViewType(position) == DetailMsg.TYPE_RECEIVED) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout
                    .chatting_item_msg_text_left, null);
        } else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout
                    .chatting_item_msg_text_right, null);
        }
        return view;
    }

    /**
     * 为消息列表配置适配器
     */
    private void configMsgListView() {
        chatMsgAdapter = new ChatMsgAdapter(presenter.getChatMsgs());
        chatMsgAdapter.setLayoutView(this);
        msgListView.setAdapter(chatMsgAdapter);
        // Starts the list at the newest message.
        msgListView.setSelection(msgListView.getCount() - 1);
    }

    /**
     * 刷新聊天消息列表
     *
     * @param forceToListEnd true 强制设置消息列表位置到最后
     */
    private void refreshMsgListView(boolean forceToListEnd, DetailMsg msg, List<DetailMsg> msgs) {
        // The end check must run before data is added: with 10 rows and row 9 visible it is true,
        // but after adding one row the count is 11 and row 9 no longer matches.
        boolean reachedListViewEnd = isReachedListEnd();
        // 更新本地数据并设置到列表上
        if (msgs == null) {
            chatMsgAdapter.addData(msg);
        } else {
            chatMsgAdapter.addDatas(msgs);
        }
        chatMsgAdapter.notifyDataSetChanged();

        setListPosition(forceToListEnd, reachedListViewEnd);
    }

    private boolean isReachedListEnd() {
        // True only when the last visible row is the final row; an empty list has count 0 and last
        // visible position -1, so it also counts as at the end.
        boolean isAtEnd = msgListView.getLastVisiblePosition() == (msgListView.getCount() - 1);
        LogUtil.i(TAG, "msgListView.getLastVisiblePosition = " + msgListView
                .getLastVisiblePosition());
        LogUtil.i(TAG, "msgListView.getCount = " + msgListView.getCount());
        return isAtEnd;
    }

    private void setListPosition(boolean forceToListEnd, boolean reachedListViewEnd) {
        // A message arriving while the user has scrolled up leaves the position alone unless the
        // caller forces the jump.
        if (forceToListEnd || reachedListViewEnd) {
            setMsgListToBottom();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理消息事件
     */
    static class MsgHandler extends Handler {
        /**
         * The only message code this handler acts on; others are ignored.
         */
        static final int SCROLL_MSG_LIST_BOTTOM = 1;

        /**
         * Held weakly so a queued message does not keep a destroyed fragment alive.
         */
        private WeakReference<ChatFragment> chatFragment;

        private MsgHandler(ChatFragment fragment) {
            chatFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_MSG_LIST_BOTTOM:
                    handleScrollMsgListToBottomEvent();
                    break;
                default:
                    break;
            }
        }

        private void handleScrollMsgListToBottomEvent() {
            ChatFragment tempFragment = chatFragment.get();
            // Skips the scroll if the fragment was collected or is hidden; otherwise selects the
            // adapter's last row.
            if (tempFragment != null && tempFragment.isVisible()) {
                tempFragment.msgListView.setSelection(tempFragment.chatMsgAdapter.getCount() - 1);
            }
        }
    }


    static class ViewHolder {
        @BindView(R.id.msg_title)
        TextView msgTitle;
        @BindView(R.id.msg_content)
        TextView msgContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private class MsgListViewScrollListener implements AbsListView.OnScrollListener {
        /**
         * Scroll state changes reach the presenter; the per-frame onScroll callback below does
         * nothing.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // The presenter gets true while the list is being touch-scrolled or flung.
            presenter.onMsgListScroll(scrollState != SCROLL_STATE_IDLE);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                totalItemCount) {
        }
    }

    private class MsgTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int
                after) {
            // The before and on callbacks only log the text.
            LogUtil.i(TAG, "beforeTextChanged S = " + charSequence);
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            LogUtil.i(TAG, "onTextChanged S = " + charSequence);
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtil.i(TAG, "afterTextChanged S = " + editable.toString());
            // Every text change, including setText calls made by this view, is reported to the
            // presenter with the full current text.
            presenter.onInputMsg(editable.toString());
        }
    }
}
