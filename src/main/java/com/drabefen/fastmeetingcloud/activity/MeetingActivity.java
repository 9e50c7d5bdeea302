/*
 * Runs the meeting screen: it builds every meeting fragment once, hidden, and then only shows or
 * hides them, so each keeps its state between switches. Three kinds of display are tracked
 * separately: the main content (video, whiteboard, screen share, media share, full-screen video),
 * a pop panel (chat, attendees, more), and a share pop panel (file list, whiteboard switcher,
 * whiteboard marking). Room layout changes reach update() from MeetingModel, UI requests arrive as
 * numbered BaseDto events over EventBus, and video view changes come through
 * videoScreenChangeListener. All three paths steer the same fragment fields through
 * turnToFragment. Leaving goes through quitRoomNormal, and its flag keeps onDestroy from releasing
 * video and quitting the room a second time.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dajia.view.fydj.R;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.LocalFileDto;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.fragment.ChatFragment;
import com.drabefen.fastmeetingcloud.fragment.FileListFragment;
import com.drabefen.fastmeetingcloud.fragment.MarkWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;
import com.drabefen.fastmeetingcloud.fragment.MoreFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.SwitchWhiteBoardFragment;
import com.drabefen.fastmeetingcloud.fragment.UserFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.fastmeetingcloud.model.CallReconnectModel;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.model.ScreenSwitchHelper;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.presenter.AudioController;
import com.drabefen.fastmeetingcloud.presenter.ChatPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ConnectStatePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.FileListPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.MarkWhiteBoardPresenter;
import com.drabefen.fastmeetingcloud.presenter.MediaSharePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.MorePresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ShareScreenPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.SwitchWhiteBoardPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.ToolbarController;
import com.drabefen.fastmeetingcloud.presenter.UserPresenterImpl;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.presenter.WhiteBoardPresenterImpl;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.LogUtil;
import com.drabefen.fastmeetingcloud.util.MediaUtils;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.RoomInfoUtils;
import com.drabefen.fastmeetingcloud.util.SDUtils;
import com.drabefen.fastmeetingcloud.util.ScreenUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.UiHelper;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.fastmeetingcloud.util.UrlUtil;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.ConnectStateView;
import com.drabefen.fastmeetingcloud.view.ExitPopWindow;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.fastmeetingcloud.view.ScrollVideoLayout;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.fastmeetingcloud.view.WhiteBoardToolBall;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingInfo;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingRoomNotify;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 会议界面
 */
public class MeetingActivity extends BaseActivity implements MeetingModel.IInitMeetingListener, Observer {
    private static final String TAG = "MeetingActivity";

    /**
     * Content fragment on screen, in meeting_child_layout or full_video_fragment_layout.
     * turnToFragment hides it before showing the next one, and it is null only until initViews
     * makes the first switch.
     */
    private Fragment currentFragment = null;
    /**
     * Chat, attendee or more panel now shown. While it is non-null, turnToFragment ignores a
     * request for another pop panel. hidePopFragment clears it.
     */
    private Fragment currentPopFragment = null;
    /**
     * File list, whiteboard switcher or marking panel now shown. A new one is shown without hiding
     * the earlier one, and it simply takes over this reference.
     */
    private Fragment currentSharePopFragment = null;
    /**
     * Content fragment to return to. turnToFragment moves the outgoing currentFragment here.
     * handleFragmentAndBallWhenLayoutChanged writes the target here instead when it cannot switch,
     * for example during full-screen video, so leaving full screen lands on the layout the room
     * changed to.
     */
    private Fragment lastFragment = null;
    private MeetingModel meetingModel;
    private VideoFullScreenFragment videoFullScreenFragment;
    private WhiteBoardFragment boardFragment;
    private ShareScreenFragment shareFragment;
    private SwitchWhiteBoardFragment switchWhiteBoardFragment;
    private MarkWhiteBoardFragment markWhiteBoardFragment;
    private MoreFragment moreFragment;
    private ChatFragment chatFragment;
    private FileListFragment fileListFragment;
    private MediaShareFragment mediaShareFragment;

    private VideoFragment videoFragment;
    private UserFragment attenderFragment;
    private VideoModel videoModel;

    private VideoController videoController;
    private CallReconnectModel callReconnectModel;
    private MeetingRoomNotify meetingManager = null;
    private UserStateListener userStateListener;
    /**
     * Set by quitRoomNormal so onDestroy skips releaseVideoAndQuitRoom, which has already run.
     */
    private boolean isQuitRoomCalled = false;
    private LinkOrThirdEnterRoomReceiver linkOrThirdEnterRoomReceiver;
    private ToolbarController toolbarController;
    private ConnectStateView connectStateView;
    private UserModel userModel;
    private ScreenSwitchHelper screenSwitchHelper;
    private ScreenOrientationListener orientationListener;
    private ExitPopWindow exitDialog;

    /**
     * Latest room layout. It starts as the Android-mobile default from initValues and is replaced
     * on every update() from MeetingModel. The listener callbacks below still check it for null
     * before reading layoutType.
     */
    private MeetingInfo meetingInfo;
    /**
     * Layout type seen by the previous update(). It is written only in
     * handleFragmentAndBallWhenLayoutChanged, after the video handling in update() has run, so
     * that handling compares the new layout with the old one. It stays null until the first
     * update, so the first VIDEO_LAYOUT update counts as a change.
     */
    private MeetingModel.LayoutType currentLayoutType;

    @BindView(R.id.bottom_toolbar)
    BottomToolBar bottomToolBar;
    @BindView(R.id.top_toolbar)
    InterruptibleRelativeLayout topToolbar;
    @BindView(R.id.local_video_layout)
    FrameLayout localVideoLayout;
    @BindView(R.id.scroll_video_layout)
    ScrollVideoLayout scrollVideoLayout;
    @BindView(R.id.white_board_ball)
    WhiteBoardToolBall whiteBoardToolBall;
    @BindView(R.id.meeting_relative_layout)
    RelativeLayout meetingRelativeLayout;

    /**
     * Target file of the camera capture. takePhotoForShare sets it and openPhotoFromUri reads it
     * back once the capture returns.
     */
    Uri outputFileUri;

    /**
     * Bound to the main looper. onVideoFullScreen posts to it so the pause work is queued behind
     * the fragment transaction it has just committed.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Removing the support library's saved fragment state stops FragmentActivity from
        // recreating old fragment instances. The restored path below only leaves the room, so it
        // needs no fragments.
        if(savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        ReceiveDataRules.setAppForeground(true);

        setWindowAttrAndContentView();

        // A null bundle means a fresh entry. The steps run in this order because initViews uses
        // meetingModel from init, and initListeners uses videoController from initViews. A
        // recreated activity has none of that state, so it leaves the room; quitRoomNormal and
        // releaseVideoAndQuitRoom null-check the fields that were never set.
        if(savedInstanceState == null) {
            init();
            initViews();
            initValues();
            initListeners();
            firstEnterRefreshView();
        } else {
            LogUtil.e(TAG, "onCreate localUser state is disable, quit room");
            quitRoomNormal();
        }
    }

    /**
     * Tablets (non-phones) always get a full-screen window; phones switch between full and normal
     * in onConfigurationChanged. The meeting layout id is handed to
     * ScreenUtils.setScreenOrientation.
     */
    private void setWindowAttrAndContentView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (!ScreenUtils.isPhone()) {
            UiHelper.setWindowFullScreen(getWindow());
        }

        ScreenUtils.setScreenOrientation(this, com.drabefen.fastmeetingcloud.R.layout.activity_meeting);
    }

    void init() {
        // Only phones follow the sensor. The listener is kept in a field so onResume can restart
        // it after onPause stops it.
        if (ScreenUtils.isPhone()) {
            screenSwitchHelper = new ScreenSwitchHelper();
            orientationListener = new ScreenOrientationListener();
            screenSwitchHelper.startScreenSwitchListener(orientationListener);
        }

        // This registration lets onEventMainThread receive BaseDto posts, including the ones this
        // activity posts to itself. onDestroy undoes it.
        EventBus.getDefault().register(this);
        meetingManager = new MeetingRoomNotify(this);
        userModel = UserModel.getInstance();
        meetingModel = MeetingModel.getInstance();
        meetingModel.setInitMeetingListener(this);
        videoModel = VideoModel.getInstance();

        if (ServerManager.getInstance().isCurFMServer()) {
            RoomInfoUtils.getRoomInfoFromBoss(meetingModel.getMeetingId(), this);
        }

        saveRoomIDToSharePreference();
    }

    /**
     * Compares the stored room id with the current meeting. The same room marks the stored config
     * valid; a different room stores the new id and marks it invalid. Example: stored 1001,
     * current 1002, so roomID becomes 1002 and isConfigValid becomes false. Either way the entity
     * is saved back.
     */
    private void saveRoomIDToSharePreference() {
        ConfigEntity configEntity = ConfigService.loadConfig("android_video_config", this);
        if (configEntity.roomID == meetingModel.getMeetingId()) {
            configEntity.isConfigValid = true;
        } else {
            configEntity.roomID = meetingModel.getMeetingId();
            configEntity.isConfigValid = false;
        }

        ConfigService.saveConfig("android_video_config", this);
    }

    @Override
    protected void initViews() {
        toolbarController = new ToolbarController(topToolbar, bottomToolBar);
        connectStateView = new ConnectStateView(this);
        new ConnectStatePresenterImpl(connectStateView);

        // Keeps the display on while this window is visible.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The fragments must exist before this point, because the next lines hand videoController
        // to videoFragment.
        initAndAddFragments();

        videoController = new VideoController(this);
        videoFragment.setVideoController(videoController);
        scrollVideoLayout.setVideoController(videoController);
        // An audio meeting opens on the whiteboard with the scroll strip hidden; any other meeting
        // opens on the video fragment. Both paths go through turnToFragment, which sets
        // currentFragment for the first time.
        if (meetingModel.isAudioMeeting()) {
            initMeetingAsAudioOnly();
        } else {
            initMeetingLayoutAsVideo();
        }

        initLocalVideoView();
    }

    @Override
    protected void initValues() {
        videoModel.setVideoEnable(ReceiveDataRules.isReceiveVideoEnable());
        callReconnectModel = new CallReconnectModel();
        // Default layout used until MeetingModel pushes the first real one into update().
        meetingInfo = meetingModel.getDefaultMeetingInfo(MeetingModel.DeviceType.Android_mobile);
        new AudioController(this).detectEcho();
    }

    @Override
    protected void initListeners() {
        // From here on, MeetingModel notifications arrive in update(). onDestroy removes this with
        // deleteObserver.
        meetingModel.addObserver(this);

        userStateListener = new UserStateListener();
        userModel.addUserStateChangedListener(userStateListener);
        videoController.setVideoScreenChangeListener(videoScreenChangeListener);

        linkOrThirdEnterRoomReceiver = new LinkOrThirdEnterRoomReceiver();
        // Another entry into a meeting sends this action. onReceive then leaves the current room.
        // onDestroy unregisters the receiver.
        registerReceiver(linkOrThirdEnterRoomReceiver, new IntentFilter("BROADCAST_INTENT_ENTER_MEETING"));
    }

    @Override
    public void initMeetingCompleted(MeetingModel.ProductType productType) {
        toolbarController.initViews();
        saveLoginParam();
        UmsUtils.uploadDeviceInfoIfNeed();
    }

    @Override
    protected void onRestart() {
        // A disabled local user leaves the room, and the scroll strip is then not touched.
        // Otherwise the foreground state that onStop cleared is restored, video receiving is
        // switched back on only when ReceiveDataRules allows it, and landscape gets a full-screen
        // window again.
        boolean isNormalRestart = true;
        if (userModel.isLocalUserDisable()) {
            LogUtil.e(TAG, "onStart localUser state is disable, quit room");
            quitRoomNormal();
            isNormalRestart = false;
        } else {
            ReceiveDataRules.setAppForeground(true);
            if (ReceiveDataRules.isReceiveVideoEnable()) {
                ReceiveDataRules.notifyReceiveVideoTypeChanged(true);
            }
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                UiHelper.setWindowFullScreen(getWindow());
            }
        }

        super.onRestart();
        if (isNormalRestart && scrollVideoLayout != null) {
            scrollVideoLayout.updateScrollVideosLayoutParamsOnRestart();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The camera is released while paused and reopened in onResume, in both cases only when
        // MeetingUtils reports it is needed. Stopping the orientation listener keeps rotations
        // from acting on a paused screen.
        if (MeetingUtils.isNeedOpenCamera()) {
            CameraDeviceController.getInstance().closeCamera();
        }

        if (screenSwitchHelper != null) {
            screenSwitchHelper.stopScreenSwitchListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MeetingUtils.isNeedOpenCamera()) {
            CameraDeviceController.getInstance().openLastCamera(this);
        }
        connectStateView.onResume();
        if (screenSwitchHelper != null) {
            screenSwitchHelper.startScreenSwitchListener(orientationListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with onRestart: while the screen is hidden, the app is marked background and video
        // receiving is turned off.
        ReceiveDataRules.setAppForeground(false);
        ReceiveDataRules.notifyReceiveVideoTypeChanged(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait with ordinary content gets a normal window. Landscape, or any orientation while
        // full-screen video is current, gets full screen. Example: rotating to portrait during
        // full-screen video keeps the window full screen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && !isCurFullScreenFragment()) {
            UiHelper.setWindowNormal(getWindow());
        } else {
            UiHelper.setWindowFullScreen(getWindow());
        }

        whiteBoardToolBall.setVerticalCenter();
        if (toolbarController != null) {
            toolbarController.updateViewsWithOrientation(newConfig.orientation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isConsumed;
        if(currentPopFragment == null && currentSharePopFragment == null && currentFragment != videoFullScreenFragment
                && toolbarController.shouldHideTopAndBottomToolbar(ev)) {
            if(ev.getAction() == MotionEvent.ACTION_DOWN) {
                EventBus.getDefault().post(new BaseDto(218));
            }
            isConsumed = true;
        } else {
            try {
                isConsumed = super.dispatchTouchEvent(ev);
            } catch (Exception e) {
                LogUtil.e(TAG, e);
                isConsumed = false;
            }
        }
        return isConsumed;
    }

    /**
     * Phone-only sensor follower. It acts only when the sensed orientation differs from the
     * requested one. A failed setRequestedOrientation is logged, and the camera is still closed
     * and reopened so the capture restarts under the new orientation.
     */
    private class ScreenOrientationListener implements ScreenSwitchHelper.OrientationListener {

        @Override
        public void onOrientationChanged(int orientation) {
            if(ScreenUtils.isPhone() && orientation != getRequestedOrientation()) {
                try {
                    setRequestedOrientation(orientation);
                } catch (Exception e) {
                    LogUtil.e(TAG, "setRequestedOrientation fail, Orientation = " + orientation);
                }

                if(MeetingUtils.isNeedOpenCamera()) {
                    CameraDeviceController.getInstance().closeCamera();
                    CameraDeviceController.getInstance().openLastCamera(MeetingActivity.this);
                }
            }
        }
    }

    /**
     * 首次进入会议后延时进行一次强制刷新
     */
    private void firstEnterRefreshView() {
        // Runs only on a fresh entry. The no-argument Handler uses the looper of the calling
        // thread, which is the main thread here in onCreate, and the reset fires 700 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                meetingModel.resetLayoutInfo();
            }
        }, 700);
    }

    /**
     * Each fragment gets its presenter, built here and not kept as a field. All fragments are
     * added hidden in one transaction into four containers: chat, attendees and more go to
     * meeting_fragment_layout; file list and the two whiteboard panels go to
     * share_pop_fragment_layout; board, share, video and media share go to meeting_child_layout;
     * full-screen video gets its own layout. Later switches are only show and hide.
     */
    private void initAndAddFragments() {
        chatFragment = new ChatFragment();
        fileListFragment = new FileListFragment();
        boardFragment = new WhiteBoardFragment();
        shareFragment = new ShareScreenFragment();
        videoFragment = new VideoFragment();
        videoFullScreenFragment = new VideoFullScreenFragment();
        switchWhiteBoardFragment = new SwitchWhiteBoardFragment();
        markWhiteBoardFragment = new MarkWhiteBoardFragment();
        moreFragment = new MoreFragment();
        attenderFragment = new UserFragment();
        mediaShareFragment = new MediaShareFragment();

        new ChatPresenterImpl(chatFragment);
        new FileListPresenterImpl(fileListFragment);
        new WhiteBoardPresenterImpl(boardFragment);
        new ShareScreenPresenterImpl(shareFragment);
        new SwitchWhiteBoardPresenterImpl(switchWhiteBoardFragment);
        new MarkWhiteBoardPresenter(markWhiteBoardFragment);
        new MorePresenterImpl(moreFragment);
        new UserPresenterImpl(attenderFragment);
        new MediaSharePresenterImpl(mediaShareFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.drabefen.fastmeetingcloud.R.id.meeting_fragment_layout, chatFragment).hide(chatFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.share_pop_fragment_layout, fileListFragment).hide(fileListFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.meeting_child_layout, boardFragment).hide(boardFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.meeting_child_layout, shareFragment).hide(shareFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.meeting_child_layout, videoFragment).hide(videoFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.meeting_child_layout, mediaShareFragment).hide(mediaShareFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.full_video_fragment_layout, videoFullScreenFragment).hide(videoFullScreenFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.share_pop_fragment_layout, switchWhiteBoardFragment).hide(switchWhiteBoardFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.share_pop_fragment_layout, markWhiteBoardFragment).hide(markWhiteBoardFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.meeting_fragment_layout, attenderFragment).hide(attenderFragment);
        transaction.add(com.drabefen.fastmeetingcloud.R.id.meeting_fragment_layout, moreFragment).hide(moreFragment);
        transaction.commit();
    }

    private void initMeetingAsAudioOnly() {
        turnToFragment(boardFragment);
        scrollVideoLayout.setAllStuffInvisible();
    }

    private void initMeetingLayoutAsVideo() {
        turnToFragment(videoFragment);
    }

    private void initLocalVideoView() {
        // The local preview always lives in localVideoLayout, apart from the fragments.
        localVideoLayout.addView(videoController.getLocalVideoScreenView());
    }

    /**
     * Three categories. A pop panel opens only when none is open, so chat cannot replace attendees
     * until type 215 hides it. A share pop panel is shown on top. A content fragment hides the
     * current one and shifts it into lastFragment; example: video current, switching to board
     * gives last = video and current = board. commitAllowingStateLoss lets the switch happen even
     * after onSaveInstanceState, where commit would throw.
     */
    private void turnToFragment(Fragment fragment) {
        LogUtil.i(TAG, "turn to the fragment = " + fragment.getClass().getSimpleName());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isPopFragment(fragment)) {
            if (currentPopFragment != null) {
                return;
            }
            transaction.show(fragment).commitAllowingStateLoss();
            currentPopFragment = fragment;
        } else if (isSharePopFragment(fragment)) {
            transaction.show(fragment).commitAllowingStateLoss();
            currentSharePopFragment = fragment;
        } else {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment).commitAllowingStateLoss();
            lastFragment = currentFragment;
            currentFragment = fragment;
        }
        handleLogicAfterSwitchFragment();
    }

    /**
     * Clears the field so the next pop request can open.
     */
    private void hidePopFragment() {
        if (currentPopFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentPopFragment);
            transaction.commit();
            currentPopFragment = null;
        }
    }

    private void hideSharePopFragment() {
        if (currentSharePopFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(currentSharePopFragment);
            transaction.commitAllowingStateLoss();
            currentSharePopFragment = null;
        }
    }

    /**
     * The tool ball is shown only over share, board or media share, and is re-centred each time.
     * Each mark flag is false only on its matching fragment. Example: share current gives
     * shareScreenIsMark false, mediaShareIsMark true, and a visible ball.
     */
    private void handleLogicAfterSwitchFragment() {
        if (currentFragment == shareFragment) {
            whiteBoardToolBall.setShareScreenIsMark(false);
        } else {
            whiteBoardToolBall.setShareScreenIsMark(true);
        }

        if(currentFragment == mediaShareFragment) {
            whiteBoardToolBall.setMediaShareIsMark(false);
        } else {
            whiteBoardToolBall.setMediaShareIsMark(true);
        }

        if (currentFragment != shareFragment && currentFragment != boardFragment && currentFragment != mediaShareFragment) {
            whiteBoardToolBall.setVisibility(View.GONE);
        } else {
            whiteBoardToolBall.setVisibility(View.VISIBLE);
            whiteBoardToolBall.setVerticalCenter();
        }
    }

    private void shareLocalPhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // KITKAT and later use the document picker. The result arrives in onActivityResult with
        // request code SELECT_PIC_BY_PICK_PHOTO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, Constant.SELECT_PIC_BY_PICK_PHOTO);
        overridePendingTransition(com.drabefen.fastmeetingcloud.R.anim.activity_translate6,
                com.drabefen.fastmeetingcloud.R.anim.activity_translate5);
    }

    private void takePhotoForShare() {
        // The meeting camera is closed before the capture app starts. The SELECT_PIC_BY_TACK_PHOTO
        // case of onActivityResult opens it again, whatever the result code.
        CameraDeviceController.getInstance().closeCamera();
        // A fixed name in the cache dir, so each capture overwrites the previous temp photo.
        File photoFile = new File(SDUtils.getCacheDir(), "temp_photo.jpg");
        outputFileUri = Uri.fromFile(photoFile);
        try {
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // With EXTRA_OUTPUT the capture app writes the image to this file. The
            // SELECT_PIC_BY_TACK_PHOTO branch of onActivityResult therefore reads the file and
            // ignores the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            startActivityForResult(intent, Constant.SELECT_PIC_BY_TACK_PHOTO);
            overridePendingTransition(com.drabefen.fastmeetingcloud.R.anim.activity_translate6,
                    com.drabefen.fastmeetingcloud.R.anim.activity_translate5);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.shortToast(this, com.drabefen.fastmeetingcloud.R.string.uknowError);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constant.SELECT_PIC_BY_TACK_PHOTO:
                CameraDeviceController.getInstance().openLastCamera(this);
                if (resultCode == RESULT_OK) {
                    openPhotoFromUri();
                }
                break;
            case Constant.SELECT_PIC_BY_PICK_PHOTO:
                if (data != null && UserManager.getInstance().getLocalUser().dataState == 2) {
                    String path = MediaUtils.getImagePath(this, data.getData());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);

                    EventBus.getDefault().post(new LocalFileDto(103, path, options.outWidth, options.outHeight));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Two checks. If the Uri cannot be turned into a path, a failure toast appears. If no file
     * exists at outputFileUri's path, nothing is posted and no toast appears.
     */
    private void openPhotoFromUri() {
        String filePath = UrlUtil.uriToFilePath(outputFileUri);
        if (filePath == null) {
            ToastUtils.shortToast(HstApplication.getContext(), com.drabefen.fastmeetingcloud.R.string.faile_pictured);
            return;
        }
        File imgFile = new File(outputFileUri.getPath());
        if (imgFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            EventBus.getDefault().post(new LocalFileDto(103, filePath, options.outWidth, options.outHeight));
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        BaseFragment fragment = null;
        meetingInfo = (MeetingInfo) data;
        switch (meetingInfo.layoutType) {
            case CULTIVATE_LAYOUT:
            case STANDARD_LAYOUT:
                if (meetingInfo.dataActive == MeetingModel.DataActive.DATA_SHARE_SCREEN) {
                    fragment = shareFragment;
                    hideVideoWhenToShare();
                } else if (isWhiteBoardDataActive()) {
                    fragment = boardFragment;
                    // The videos are rearranged for the board only in video meetings, and only
                    // when neither the board nor full-screen video is current.
                    if (!meetingModel.isAudioMeeting() && currentFragment != fragment && currentFragment != videoFullScreenFragment) {
                        handleVideoWhenWhiteBoardDataActive();
                    }
                } else if(meetingInfo.dataActive == MeetingModel.DataActive.DATA_MEDIA_SHARE) {
                    fragment = mediaShareFragment;
                    hideVideoWhenToShare();
                } else {
                    return;
                }
                break;
            case VIDEO_LAYOUT:
                fragment = videoFragment;
                if (!meetingModel.isAudioMeeting()) {
                    // Runs before handleFragmentAndBallWhenLayoutChanged updates
                    // currentLayoutType, so it can tell whether this is an entry into the video
                    // layout.
                    handleVideoIfCurNotVideoLayout();
                }
                break;
            default:
                break;
        }
        handleFragmentAndBallWhenLayoutChanged(fragment);
    }

    private void handleVideoWhenWhiteBoardDataActive() {
        // && binds tighter than ||, so this reads: whiteboard active, or a layout that is neither
        // standard nor cultivate. The big video view moves to the first slot of the scroll strip,
        // and the strip then resets for the new layout.
        if (isWhiteBoardDataActive() || currentLayoutType != MeetingModel.LayoutType.STANDARD_LAYOUT && currentLayoutType != MeetingModel.LayoutType.CULTIVATE_LAYOUT) {
            VideoScreenView bigVideoScreenView = videoController.getBigVideoScreenView();
            if (bigVideoScreenView != null) {
                scrollVideoLayout.addVideoAtFirstPosition(bigVideoScreenView);
            }
            scrollVideoLayout.resetLayoutStateOnLayoutChange();
        }
    }

    private boolean isWhiteBoardDataActive() {
        // DATA_DEFAULT counts as whiteboard, so a room with no data choice shows the board.
        return meetingInfo.dataActive == MeetingModel.DataActive.DATA_WHITEBOARD ||
                meetingInfo.dataActive == MeetingModel.DataActive.DATA_DEFAULT;
    }

    private void handleFragmentAndBallWhenLayoutChanged(BaseFragment targetFragment) {
        // Leaving share or media share for any other target brings the video views and the strip
        // back, undoing hideVideoWhenToShare.
        if ((currentFragment == shareFragment || currentFragment == mediaShareFragment) && targetFragment != shareFragment && targetFragment != mediaShareFragment) {
            videoFragment.hideOrShowVideoView(false);
            scrollVideoLayout.setVideoParamsWithHiddenState(false);
        }
        currentLayoutType = meetingInfo.layoutType;
        // A switch happens only while a data or video fragment is current. While full-screen video
        // is current, the target is parked in lastFragment. Example: in full screen, the layout
        // changes to whiteboard, so lastFragment = board, and leaving full screen turns to the
        // board.
        if (isNeedTurnToFragment() && currentFragment != targetFragment) {
            turnToFragment(targetFragment);
        } else {
            lastFragment = targetFragment;
        }

        if (targetFragment == shareFragment) {
            whiteBoardToolBall.setShareScreenIsMark(false);
            switchWhiteBoardFragment.setIsShareScreenFragment(true);
        } else {
            whiteBoardToolBall.setShareScreenIsMark(true);
            switchWhiteBoardFragment.setIsShareScreenFragment(false);
        }
        // Posting type 216 reaches onEventMainThread, which closes any open share pop panel after
        // each layout change.
        EventBus.getDefault().post(new BaseDto(216));
    }

    private void handleVideoIfCurNotVideoLayout() {
        // Only on entry into the video layout, including the first one, when currentLayoutType is
        // still null. With a full-screen video active, resuming videos and moving the big view
        // into the fragment are skipped; the full-screen exit path restores them.
        if (currentLayoutType != MeetingModel.LayoutType.VIDEO_LAYOUT) {
            videoController.adjustVideoLayoutFourScreens();
            scrollVideoLayout.expendScrollVideoOnVideoLayoutAndNotify();

            if (!videoModel.hasVideoFullScreen()) {
                videoController.pauseOrPlayVideosExcludeFullVideo(false);
                videoFragment.hideOrShowVideoView(false);
                VideoScreenView bigVideoScreenView = videoController.getBigVideoScreenView();
                if (bigVideoScreenView != null) {
                    videoFragment.setBigVideoScreenView(bigVideoScreenView);
                }
            }
        }
    }

    private void hideVideoWhenToShare() {
        // Videos other than the full-screen one are paused, and the strip and video views are
        // hidden. handleFragmentAndBallWhenLayoutChanged reverses this when the target is neither
        // share nor media share.
        scrollVideoLayout.setAllStuffInvisible();
        videoController.pauseOrPlayVideosExcludeFullVideo(true);
        videoFragment.hideOrShowVideoView(true);
        scrollVideoLayout.setVideoParamsWithHiddenState(true);
    }

    private boolean isNeedTurnToFragment() {
        // Full-screen video is left out on purpose, unlike in isMeetingFragment, so layout changes
        // during full screen only update lastFragment.
        return currentFragment instanceof WhiteBoardFragment || currentFragment instanceof VideoFragment ||
                currentFragment instanceof ShareScreenFragment || currentFragment instanceof MediaShareFragment;
    }

    private boolean isPopFragment(Fragment f) {
        return f instanceof ChatFragment || f instanceof UserFragment || f instanceof MoreFragment;
    }

    private boolean isSharePopFragment(Fragment f) {
        return f instanceof SwitchWhiteBoardFragment || f instanceof MarkWhiteBoardFragment ||
                f instanceof FileListFragment;
    }

    /**
     * For onBackPressed these fragments are the meeting itself, so Back offers the exit dialog
     * instead of switching back.
     */
    private boolean isMeetingFragment() {
        return currentFragment instanceof WhiteBoardFragment || currentFragment instanceof VideoFragment ||
                currentFragment instanceof ShareScreenFragment || currentFragment instanceof VideoFullScreenFragment ||
                currentFragment instanceof MediaShareFragment;
    }

    private boolean isCurHideScrollVideosFragment() {
        // Checked when full screen ends by its video going away. The strip stays hidden if the
        // screen is returning to share or media share, or if the whiteboard switcher is open.
        return lastFragment == shareFragment || lastFragment == mediaShareFragment || currentSharePopFragment == switchWhiteBoardFragment;
    }

    /**
     * 返回键逻辑：
     * 正在显示弹出框时隐藏弹出框；视频全屏时退出全屏；
     * 当前不是会议界面时切回上一个界面；
     * 当前是会议界面时显示退出会议的确认对话框。
     */
    @Override
    public void onBackPressed() {
        // Events are posted instead of hiding the panels directly, so the same onEventMainThread
        // cases run; type 215, for example, also dismisses the chat emotion keyboard. Full screen
        // is left by asking VideoModel to broadcast the change, not by switching fragments here.
        if (currentPopFragment != null) {
            LogUtil.i(TAG, "return, currentPopFragment = " + currentPopFragment);
            EventBus.getDefault().post(new BaseDto(215));
        } else if (currentSharePopFragment != null) {
            LogUtil.i(TAG, "return, hide currentSharePopFragment = " + currentSharePopFragment);
            EventBus.getDefault().post(new BaseDto(216));
        } else if (isCurFullScreenFragment()) {
            LogUtil.i(TAG, "return, quit full screen");
            VideoInfo fullScreenVideoInfo = videoModel.getFullScreenVideoInfo();
            VideoModel.getInstance().broadcastVideoFullScreen(fullScreenVideoInfo, false);
        } else if (!isMeetingFragment()) {
            LogUtil.i(TAG, "return, turn to lastFragment = " + lastFragment + ", curFragment = " + currentFragment);
            turnToFragment(lastFragment);
        } else {
            LogUtil.i(TAG, "on BackPressed ready to show ExitMeetingDialog");
            getExitDialog().show();
        }
    }

    private boolean isCurFullScreenFragment() {
        return currentFragment == videoFullScreenFragment;
    }

    @Subscribe
    public void onEventMainThread(BaseDto eventDto) {
        switch (eventDto.getType()) {
            case 201:
                turnToFragment(lastFragment);
                break;
            case 215:
                hidePopFragment();
                if (videoModel.hasVideoFullScreen()) {
                    UiHelper.setWindowFullScreen(getWindow());
                }
                if(chatFragment != null) {
                    chatFragment.dismissEmotionKeyboard();
                }
                break;
            case 216:
                // Type 202 hid the strip before opening the switcher. This restores it only when
                // the content is not share or media share, where the videos must stay hidden.
                if (currentSharePopFragment == switchWhiteBoardFragment&&currentFragment!=shareFragment&&currentFragment!=mediaShareFragment) {
                    scrollVideoLayout.setVideoParamsWithHiddenState(false);
                    videoController.hideOrShowScrollVideos(false);
                }
                hideSharePopFragment();
                break;
            case 203:
                turnToFragment(fileListFragment);
                break;
            case 205:
                turnToFragment(markWhiteBoardFragment);
                break;
            case 202:
                videoController.hideOrShowScrollVideos(true);
                scrollVideoLayout.setVideoParamsWithHiddenState(true);
                turnToFragment(switchWhiteBoardFragment);
                break;
            case 207:
                turnToFragment(chatFragment);
                break;
            case 213:
                quitRoomNormal();
                break;
            case 206:
                turnToFragment(moreFragment);
                break;
            case 208:
                turnToFragment(attenderFragment);
                break;
            case 211:
                meetingModel.broadcastWbLayout(MeetingModel.DataActive.DATA_SHARE_SCREEN);
                break;
            case 210:
                meetingModel.broadcastWbLayout(MeetingModel.DataActive.DATA_WHITEBOARD);
                break;
            case 212:
                takePhotoForShare();
                break;
            case 204:
                shareLocalPhoto();
                break;
            case 209:
                // The four-split video layout is requested only for PRODUCT_TYPE_NORMAL; other
                // product types ignore this event.
                switch (meetingModel.getProductType()) {
                    case PRODUCT_TYPE_NORMAL:
                        meetingModel.broadcastVideoLayout(RoomWndState.SplitStyle.SPLIT_STYLE_4);
                        break;
                    default:
                        break;
                }
                break;
            case 220:
                meetingModel.broadcastWbLayout(MeetingModel.DataActive.DATA_MEDIA_SHARE);
                break;
            case 219:
                LogUtil.i(TAG, "ready to show exit dialog");
                getExitDialog().show();
                break;
            default:
                break;
        }
    }

    /**
     * Built on first use and reused. onDestroy dismisses it through dismissAllDialogs.
     */
    private ExitPopWindow getExitDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitPopWindow(this);
        }

        return exitDialog;
    }

    private void saveLoginParam() {
        WriteLoginParamUtils.saveMeetingAndLocalUserInfo(userModel.getLocalUser(),
                meetingModel.getMeetingId(), meetingModel.getMeetingName());
        // A missing extra reads as 0. Zero stores normal-exit false; any other value stores true.
        // Example: an intent without roomLoginType gives false. quitRoomNormal later sets it to
        // true.
        int roomLoginType = getIntent().getIntExtra("roomLoginType", 0);
        LogUtil.i(TAG, "roomLoginType = " + roomLoginType);
        if (roomLoginType == 0) {
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(false);
        } else {
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
        }
    }

    /**
     * Marks a normal exit, releases video, quits the room, clears the room node id, then finishes.
     * It also runs from onCreate's restored path, where meetingModel and videoController are null,
     * which is why the calls below are guarded.
     */
    private void quitRoomNormal() {
        LogUtil.i(TAG, "quitRoomNormal() 正常退出");
        WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
        releaseVideoAndQuitRoom();
        isQuitRoomCalled = true;
        if(meetingModel != null) {
            MeetingUtils.clearRoomNodeId(meetingModel.getMeetingId());
        }
        finishWithAnimation();
    }

    private void finishWithAnimation() {
        finish();
        overridePendingTransition(com.drabefen.fastmeetingcloud.R.anim.activity_translate8,
                com.drabefen.fastmeetingcloud.R.anim.activity_translate7);
    }

    private void releaseVideoAndQuitRoom() {
        if (videoController != null) {
            // Views are removed before the controller releases its objects, then the room is quit.
            // Each exit runs this once, from quitRoomNormal or from onDestroy.
            videoController.removeAllVideos();
            videoController.releaseObj();
        }

        if (meetingModel != null) {
            meetingModel.quitRoom();
        }
    }

    private void dismissAllDialogs() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    /**
     * Routes VideoController's view changes into the fragments and the scroll strip according to
     * the current layout.
     */
    VideoController.VideoScreenChangeListener videoScreenChangeListener = new VideoController.VideoScreenChangeListener() {
        @Override
        public void onVideoScreenAdd(VideoScreenView videoView) {
            // A big view in the video layout goes to the video fragment; every other view is
            // appended to the scroll strip.
            if (meetingInfo != null && videoView.isBigVideoView() && meetingInfo.layoutType == MeetingModel.LayoutType.VIDEO_LAYOUT) {
                videoFragment.setBigVideoScreenView(videoView);
            } else {
                if(scrollVideoLayout != null) {
                    scrollVideoLayout.addVideoAtLastPosition(videoView);
                }
            }
        }

        @Override
        public void onVideoScreenRemove(VideoScreenView videoView) {
            if(scrollVideoLayout != null && videoView != null) {
                UiHelper.removeViewFromParent(videoView);

                // If the removed view was the only full-screen one, full screen is undone here.
                // The strip is restored only when it should not stay hidden, the mark is cleared,
                // videos resume, and the screen returns to lastFragment.
                if (currentFragment == videoFullScreenFragment && videoFullScreenFragment.isFullVideoLayoutEmpty()) {
                    if (!isCurHideScrollVideosFragment()) {
                        scrollVideoLayout.setVideoParamsWithHiddenState(false);
                    }
                    videoModel.clearVideoFullScreenMark();
                    videoController.pauseOrPlayVideosExcludeFullVideo(false);
                    scrollVideoLayout.setScrollViewVisibility(View.VISIBLE);
                    videoFragment.hideOrShowVideoView(false);
                    turnToFragment(lastFragment);
                }
            }
        }

        @Override
        public void onVideoFullScreen(final VideoScreenView selectedVideoView) {
            // Entering: type 216 closes share panels and type 218 is also posted. The window goes
            // full screen only when no pop panel is open. The selected view moves into the
            // full-screen fragment, and pausing the other videos is queued through myHandler.
            VideoInfo videoInfo = selectedVideoView.getVideoInfo();
            if(videoInfo != null) {
                if(videoInfo.isFullScreen) {
                    if (currentFragment != videoFullScreenFragment) {
                        EventBus.getDefault().post(new BaseDto(216));
                        EventBus.getDefault().post(new BaseDto(218));

                        if (currentPopFragment == null) {
                            UiHelper.setWindowFullScreen(getWindow());
                        }
                        videoFragment.hideOrShowVideoView(true);
                        selectedVideoView.setHideFlag(false);
                        videoFullScreenFragment.setFullVideoLayout(selectedVideoView);
                        scrollVideoLayout.setVideoParamsWithHiddenState(true);
                        turnToFragment(videoFullScreenFragment);

                        myHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (videoModel.hasVideoFullScreen()) {
                                    videoController.pauseOrPlayVideosExcludeFullVideo(true);
                                    scrollVideoLayout.setScrollViewVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                } else {
                    // Leaving: a phone in portrait gets its normal window back. When returning to
                    // share or media share, the view is only re-added to the strip, which stays
                    // hidden. Otherwise the strip, toolbar state, playback and video fragment are
                    // restored.
                    selectedVideoView.updateVideoZOrder();

                    if(ScreenUtils.isPhone() && ScreenUtils.isPortrait(MeetingActivity.this)) {
                        UiHelper.setWindowNormal(getWindow());
                    }
                    if(meetingInfo != null && meetingInfo.layoutType != MeetingModel.LayoutType.VIDEO_LAYOUT) {
                        scrollVideoLayout.adjustScreenViews();
                    }
                    if (lastFragment == shareFragment || lastFragment == mediaShareFragment) {
                        scrollVideoLayout.addVideoAtLastPosition(selectedVideoView);
                    } else {
                        videoController.setVideoHideFlagExcludeFullVideo(false);
                        scrollVideoLayout.setScrollViewVisibility(View.VISIBLE);
                        scrollVideoLayout.addVideoAtLastPosition(selectedVideoView);
                        scrollVideoLayout.setVideoParamsWithHiddenState(false);
                        if(meetingInfo != null && meetingInfo.layoutType != MeetingModel.LayoutType.VIDEO_LAYOUT) {
                            scrollVideoLayout.setToolAndButtonStatusInDataLayout();
                        } else {
                            scrollVideoLayout.setToolAndButtonStatusInVideoLayout();
                        }
                        videoController.pauseOrPlayVideosExcludeFullVideo(false);
                        videoFragment.hideOrShowVideoView(false);
                    }
                    // Example: video layout, user A goes full screen, so current = full and last =
                    // video. On exit, turnToFragment(video) gives current = video and last = full.
                    // lastFragment can itself be full screen only after such a double switch, and
                    // then no turn is made.
                    if (lastFragment != videoFullScreenFragment) {
                        turnToFragment(lastFragment);
                    }
                }
            }
        }

        @Override
        public void onVideoRecStateChanged(boolean isEnable, ArrayList<VideoScreenView> videoScreenViews) {
            // In data layouts the strip gets the views passed in. In the video layout it gets the
            // controller's scroll views, and the big view is updated separately in the video
            // fragment.
            if(meetingInfo != null && meetingInfo.layoutType != MeetingModel.LayoutType.VIDEO_LAYOUT) {
                scrollVideoLayout.updateVideoViewWithReceiveState(isEnable, videoScreenViews);
            } else {
                scrollVideoLayout.updateVideoViewWithReceiveState(isEnable, videoController.getScrollVideoScreenViews());
                VideoScreenView bigVideoScreenView = videoController.getBigVideoScreenView();
                if(bigVideoScreenView != null) {
                    videoFragment.updateBigVideo(isEnable, bigVideoScreenView);
                }
            }
        }

        @Override
        public void onVideoPositionChange(ArrayList<VideoScreenView> videoScreenViews) {
            // Same split as onVideoRecStateChanged. The strip's pause state is refreshed in every
            // layout.
            if (meetingInfo != null && meetingInfo.layoutType != MeetingModel.LayoutType.VIDEO_LAYOUT) {
                scrollVideoLayout.updateVideoScreens(videoScreenViews);
            } else {
                scrollVideoLayout.updateVideoScreens(videoController.getScrollVideoScreenViews());
                VideoScreenView bigVideoScreenView = videoController.getBigVideoScreenView();
                if (bigVideoScreenView != null) {
                    videoFragment.setBigVideoScreenView(bigVideoScreenView);
                }
            }
            scrollVideoLayout.updateScrollVideosPauseState();
        }
    };

    @Override
    protected void onDestroy() {
        GlobalData.setIsMeetingEnter(false);
        LogUtil.i(TAG, "mainActivity is onDestroy!!!");
        dismissAllDialogs();
        EventBus.getDefault().unregister(this);
        GlobalData.setRoomInfo(null);
        if (screenSwitchHelper != null) {
            screenSwitchHelper.stopScreenSwitchListener();
        }
        if (connectStateView != null) {
            connectStateView.onDestroy();
        }
        if (callReconnectModel != null) {
            callReconnectModel.onDestroy();
        }
        if (linkOrThirdEnterRoomReceiver != null) {
            unregisterReceiver(linkOrThirdEnterRoomReceiver);
        }

        if (userModel != null && userStateListener != null) {
            userModel.removeUserStateChangedListener(userStateListener);
        }
        if (toolbarController != null) {
            toolbarController.onDestroy();
        }
        if (meetingModel != null) {
            meetingModel.setInitMeetingListener(null);
            meetingModel.deleteObserver(this);
        }
        if (!isQuitRoomCalled) {
            releaseVideoAndQuitRoom();
        }
        if (meetingManager != null) {
            meetingManager.releaseObj();
        }
        super.onDestroy();
    }

    /**
     * Registered on UserModel in initListeners and removed in onDestroy.
     */
    private class UserStateListener extends UserModel.SimpleUserStateChangedListener {
        @Override
        public void onUserMainSpeakerChanged(BaseUser baseUser) {
            if (!meetingModel.isAudioMeeting()) {
                VideoInfo fullScreenVideoInfo = videoModel.getFullScreenVideoInfo();
                if (fullScreenVideoInfo != null) {
                    if (baseUser.isMainSpeakerDone()) {
                        VideoModel.getInstance().broadcastVideoFullScreen(fullScreenVideoInfo, false);
                    }
                }

                if (meetingInfo != null && baseUser.isLocalUser()) {
                    if (baseUser.isMainSpeakerDone()) {
                        switch (meetingInfo.layoutType) {
                            case CULTIVATE_LAYOUT:
                            case STANDARD_LAYOUT:
                                meetingModel.broadcastWbLayout(MeetingModel.DataActive.DATA_WHITEBOARD);
                                break;
                            case VIDEO_LAYOUT:
                                meetingModel.broadcastVideoLayout(RoomWndState.SplitStyle.SPLIT_STYLE_4);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }

        @Override
        public void onUserVideoChanged(BaseUser baseUser) {
            // The strip is hidden while a video is full screen or the content is share or media
            // share, and shown in every other case.
            scrollVideoLayout.setVideoParamsWithHiddenState(VideoModel.getInstance().hasVideoFullScreen() || currentFragment == shareFragment || currentFragment == mediaShareFragment);
        }
    }

    /**
     * Registered only for BROADCAST_INTENT_ENTER_MEETING, so a new meeting entry makes this screen
     * leave its room through quitRoomNormal.
     */
    private class LinkOrThirdEnterRoomReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("BROADCAST_INTENT_ENTER_MEETING")) {
                LogUtil.i(TAG,
                        "receive the link start meeting, so quit out the old meeting");
                quitRoomNormal();
            }
        }
    }
}
