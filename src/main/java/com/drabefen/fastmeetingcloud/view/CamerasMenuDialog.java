/*
 * Bottom menu that lets the local user pick the front or rear camera, or turn local video off.
 * Each show() recomputes which item is highlighted, based on the local user's video state and on
 * whether the rear camera is active. The close item appears only when the local user passes the
 * permission check and has video running, and the two camera items are re-laid out whenever that
 * close item changes visibility. A user-state listener is added in show() and removed in
 * dismiss(), so the layout follows main-speaker changes and the menu closes itself when the local
 * attender's video stops. Clicking any item dismisses the menu before acting on the camera
 * controller.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.DensityUtil;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;
import com.wbtech.ums.UmsAgent;

/**
 * 摄像头选择窗口类
 */
public class CamerasMenuDialog extends BottomMenuDialog implements View.OnClickListener {

    @BindView(R.id.front_camera_textview)
    TextView frontTextView;
    /**
     * Holds the rear-camera item; initViews sets it to GONE when the controller reports only one
     * camera, so it takes no space in the row.
     */
    @BindView(R.id.back_camera_container)
    LinearLayout backCameraContainer;
    @BindView(R.id.back_camera_textview)
    TextView backTextView;
    @BindView(R.id.close_camera_container)
    LinearLayout closeCameraContainer;
    @BindView(R.id.close_camera_textview)
    TextView closeTextView;

    /**
     * Cached from the constructor's context and used for every item color and top drawable.
     */
    private Resources res;
    /**
     * A single instance is created in initValues, so the object added in show() is the same one
     * removed in dismiss().
     */
    private MainSpeakerListener listener;

    /**
     * The resources field is set first, and ButterKnife binds after setContentView, because
     * initViews already uses the bound back-camera container.
     */
    public CamerasMenuDialog(Context context) {
        super(context);
        res = context.getResources();
        setContentView(R.layout.dialog_cameras_menu);
        ButterKnife.bind(this);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        int backVisibility = CameraDeviceController.getInstance()
                .hasMultipleCameras() ? View.VISIBLE : View.GONE;
        backCameraContainer.setVisibility(backVisibility);
    }

    @Override
    protected void initValues() {
        listener = new MainSpeakerListener();
    }

    @Override
    protected void initListener() {
        frontTextView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
    }

    @Override
    public void show() {
        // 用户行为统计
        UmsAgent.onEvent(context, "cam_menu_load");

        // 根据用户前置或者后置摄像头视频的状态来更改界面对应的元素的显示
        dealCameraTextViewState();

        // Item colors and icons are set before super.show() so the menu never appears with stale
        // highlighting; the listener is added only once the menu is showing.
        super.show();

        UserModel.getInstance()
                .addUserStateChangedListener(listener);
    }
    @Override
    public void dismiss() {
        // Unregisters the listener on every dismissal, including the one that each item click
        // triggers.
        super.dismiss();

        UserModel.getInstance()
                .removeUserStateChangedListener(listener);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the camera action runs with the menu already closed and its
        // listener removed; the next show() recomputes all item states.
        dismiss();

        switch (v.getId()) {
            case R.id.front_camera_textview:
                dealFrontCamera();
                break;
            case R.id.back_camera_textview:
                dealBackCamera();
                break;
            case R.id.close_camera_textview:
                dealCloseCamera();
                break;
        }
    }

    // 处理前置摄像头逻辑
    private void dealFrontCamera() {

        // 用户行为计算
        UmsAgent.onEvent(context,"cam_menu_fore");

        // 前后直接切换，本地更新摄像头状态，但本地不broadcast本地视频
        setFrontTextViewState(true);
        // The back item is not cleared here; show() resets both items before the menu is next
        // displayed.
        CameraDeviceController.getInstance()
                .switchRearAndFrontCamera(true);

    }

    // 处理后置摄像头逻辑
    private void dealBackCamera() {

        // 用户行为统计
        UmsAgent.onEvent(context,"cam_menu_back");

        // 前后直接切换，本地更新摄像头状态，但本地不broadcast本地视频
        setBackTextViewState(true);
        // Passes false where the front handler passes true; one controller call serves both
        // directions.
        CameraDeviceController.getInstance()
                .switchRearAndFrontCamera(false);

    }

    // 处理关闭摄像头的逻辑
    private void dealCloseCamera() {

        // 用户行为统计
        UmsAgent.onEvent(context,"cam_menu_close");

        // Both items are shown unselected, and then local video broadcast is stopped instead of
        // switching cameras.
        setFrontTextViewState(false);
        setBackTextViewState(false);
        CameraDeviceController.getInstance()
                .broadcastLocalVideo(false);
    }

    // 窗口显示的时候，根据当前的用户在会议室内的状态来处理摄像头窗口的显示
    private void dealCameraTextViewState() {
        // Layout is fixed first, since the close item's visibility decides where the two camera
        // items sit.
        updateItemViewLayout();

        UserModel userModel = UserModel.getInstance();
        BaseUser localUser = userModel.getLocalUser();
        // With video running, exactly one item is highlighted, chosen by isRearCamera(); without
        // video, neither item is highlighted.
        if (localUser.isVideoDone()) {
            boolean isRear = CameraDeviceController.getInstance().isRearCamera();
            if (!isRear) {
                setFrontTextViewState(true);
                setBackTextViewState(false);
            } else {
                setFrontTextViewState(false);
                setBackTextViewState(true);
            }
        } else {
            setFrontTextViewState(false);
            setBackTextViewState(false);
        }
    }

    /**
     * Repositions the camera items only when the close item's visibility actually changes,
     * comparing its value before and after setCloseViewVisible(). Example: a permitted user with
     * video makes it VISIBLE, so both items are centered with zero margins. When the video stops
     * it turns GONE, so the front item moves to the end and the back item to the start, each with
     * a 35dp margin toward the middle.
     */
    private void updateItemViewLayout() {
        int lastCloseViewVisibleState = closeCameraContainer.getVisibility();
        int curVisible = setCloseViewVisible();
        if (lastCloseViewVisibleState != curVisible) {
            if (curVisible == View.VISIBLE) {
                setViewLayoutParams(frontTextView, Gravity.CENTER_HORIZONTAL,
                        new int[]{0, 0, 0, 0});
                setViewLayoutParams(backTextView, Gravity.CENTER_HORIZONTAL,
                        new int[]{0, 0, 0, 0});
            } else {
                // dip2px converts 35dp to pixels for the current screen density.
                int margin = DensityUtil.dip2px(context, 35.0f);
                setViewLayoutParams(frontTextView, Gravity.END,
                        new int[]{0, 0, margin, 0});
                setViewLayoutParams(backTextView, Gravity.START,
                        new int[]{margin, 0, 0, 0});
            }
        }
    }

    /**
     * The cast requires the view's parent to be a LinearLayout. Margins are read from the array as
     * left, top, right, bottom, and setLayoutParams is called again so the change triggers a new
     * layout.
     */
    private void setViewLayoutParams(View view, int gravity, int[] margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
        layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Applies the visibility and returns it so the caller can compare it with the previous state.
     */
    private int setCloseViewVisible() {
        int visibility = shouldShowCloseVideoView() ? View.VISIBLE : View.GONE;
        closeCameraContainer.setVisibility(visibility);
        return visibility;
    }

    /**
     * Close is offered only when the local user both passes checkHighestPermission() and has video
     * running.
     */
    private boolean shouldShowCloseVideoView() {
        UserModel userModel = UserModel.getInstance();
        BaseUser localUser = userModel.getLocalUser();
        return localUser.checkHighestPermission() && (localUser.isVideoDone());
    }

    /**
     * Selected items use the select color; all other items use the gray text color.
     */
    private int getTextColorBySelect(boolean select) {
        return select ? res.getColor(R.color.pop_tv_select_color) :
                res.getColor(R.color.textColorGray_666666);
    }

    private void setFrontTextViewState(boolean select) {
        frontTextView.setTextColor(getTextColorBySelect(select));
        setTextViewTopDrawable(frontTextView,R.drawable.menu_video_frontcamera_sel,
                R.drawable.front_camera_state, select);
    }

    /**
     * Chooses the selected or normal icon and places it above the text.
     */
    private void setTextViewTopDrawable(TextView textView, int selDrawableId, int drawableId, boolean select) {
        Drawable drawable;
        if (select) {
            drawable = res.getDrawable(selDrawableId);
        } else {
            drawable = res.getDrawable(drawableId);
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are first set to its
        // minimum size; without this the icon would have empty bounds and would not draw.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private void setBackTextViewState(boolean select) {
        backTextView.setTextColor(getTextColorBySelect(select));
        setTextViewTopDrawable(backTextView, R.drawable.menu_video_rearcamera_sel,
                R.drawable.back_camera_state, select);
    }

    /**
     * Registered only while the menu is shown.
     */
    private class MainSpeakerListener extends UserModel.SimpleUserStateChangedListener {
        @Override
        public void onUserMainSpeakerChanged(BaseUser user) {
            // Re-evaluates the close item's visibility and the item positions, both of which
            // depend on the local user's permission check.
            updateItemViewLayout();
        }
        @Override
        public void onUserVideoChanged(BaseUser user) {
            // Closes the menu by itself when the local user, as an attender, ends up with no video
            // while the menu is open.
            if (user.isLocalUser() && user.isAttender() && user.isVideoNone() && isShowing()) {
                dismiss();
            }
        }
    }
}
