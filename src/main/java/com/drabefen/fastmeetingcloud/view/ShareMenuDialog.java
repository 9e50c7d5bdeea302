/*
 * Shows a bottom menu of four sharing actions (new whiteboard, document, picture and photo) and
 * turns a tap into either opening a whiteboard or posting a BaseDto event on the default EventBus.
 * Every tap closes the menu first, and if WhiteBoardManager reports full, the tap is refused for
 * all four items. Before posting their event, the picture and photo actions check device memory,
 * and the photo action also checks for an SD card.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.MemoryUtils;
import com.drabefen.fastmeetingcloud.util.SDUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 分享菜单dialog
 */
public class ShareMenuDialog extends BottomMenuDialog implements View.OnClickListener {
    @BindView(R.id.new_white_board_textview)
    TextView newWhiteBoardTextView;
    @BindView(R.id.doc_textview)
    TextView docTextView;
    @BindView(R.id.picture_textview)
    TextView pictureTextView;
    @BindView(R.id.take_photo_textview)
    TextView takePhotoTextView;

    public ShareMenuDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share_menu);
        // Views are bound here, but click listeners are attached only in onCreate, which Dialog
        // calls when the dialog is first created.
        ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        newWhiteBoardTextView.setOnClickListener(this);
        docTextView.setOnClickListener(this);
        pictureTextView.setOnClickListener(this);
        takePhotoTextView.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        UmsAgent.onEvent(context, "share_menu_load");
    }

    @Override
    public void onClick(View view) {
        // Dismissed before any check, so the menu closes even when the action is refused with a
        // toast.
        dismiss();
        // The full check comes before the view id is read, so it blocks the document, picture and
        // photo items as well as a new whiteboard.
        if (WhiteBoardManager.isFull()) {
            EventBus.getDefault().post(new BaseDto(210));
            ToastUtils.shortToast(R.string.white_board_number_tips);
            return;
        }
        int id = view.getId();
        if (id == R.id.new_white_board_textview) {
            UmsAgent.onEvent(context, "share_menu_whiteboard");
            WhiteBoardModel.getInstance().openWb();

        } else if (id == R.id.doc_textview) {
            UmsAgent.onEvent(context, "share_menu_doc");
            EventBus.getDefault().post(new BaseDto(203));

        } else if (id == R.id.picture_textview) {//进入图片
            if (MemoryUtils.isLowMemory(context)) {
                ToastUtils.shortToast(context, context.getString(R.string.is_low_memory_can_not_start_album));
            } else {//开启图片分享界面
                UmsAgent.onEvent(context, "share_menu_pic");
                EventBus.getDefault().post(new BaseDto(204));
            }
        } else if (id == R.id.take_photo_textview) {
            // The SD card check comes first, so with no card the low-memory message is never
            // shown.
            if (!SDUtils.isExistSD()) {
                ToastUtils.shortToast(context, R.string.no_sd_card);
            } else if (MemoryUtils.isLowMemory(context)) {
                ToastUtils.shortToast(context, getContext().getString(R.string.is_low_memory_can_not_start_camera));
            } else {
                //拍照
                UmsAgent.onEvent(context, "share_menu_takephoto");
                EventBus.getDefault().post(new BaseDto(212));
            }
        }
    }
}
