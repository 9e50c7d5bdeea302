/*
 * Drives the meeting screen under Robolectric: each test enters a room through MeetingTestSupport,
 * then pushes the other side's events (layouts, joins, shares, network states, room closing)
 * through OtherSide and checks which fragment is shown, which views are visible and what texts the
 * video strip holds. The controller and activity fields are set by enter and torn down by leave,
 * which also runs after every test; a test that enters twice must call leave itself in between.
 * Every helper that causes UI work ends with idle, so posted updates and fragment transactions
 * have run on the paused main looper before an assertion reads the views.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.fragment.ChatFragment;
import com.drabefen.fastmeetingcloud.fragment.MediaShareFragment;
import com.drabefen.fastmeetingcloud.fragment.MoreFragment;
import com.drabefen.fastmeetingcloud.fragment.ShareScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.UserFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFragment;
import com.drabefen.fastmeetingcloud.fragment.VideoFullScreenFragment;
import com.drabefen.fastmeetingcloud.fragment.WhiteBoardFragment;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.UserAction;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.fastmeetingcloud.view.CamerasMenuDialog;
import com.drabefen.fastmeetingcloud.view.ExitPopWindow;
import com.drabefen.fastmeetingcloud.view.ShareMenuDialog;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.MeetingNotify;
import com.drabefen.nativeapi.interfaces.OtherSide;
import com.drabefen.nativeapi.interfaces.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.drabefen.fastmeetingcloud.MeetingTestSupport.AUDIO_ROOM;
import static com.drabefen.fastmeetingcloud.MeetingTestSupport.VIDEO_ROOM;
import static com.drabefen.nativeapi.adaptor.RoomWndState.DataType.*;
import static com.drabefen.nativeapi.adaptor.RoomWndState.WndLayout.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The meeting screen, from a login into a room of the stand-in, played through its views and the
 * other attendees' acts.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {
    /**
     * Replaced on each enter; leave destroys only the one held here, so a second enter without a
     * leave before it would leave the first screen's listeners attached.
     */
    private ActivityController<MeetingActivity> controller;
    private MeetingActivity activity;

    /**
     * Logs in, enters the room and opens a fully set-up screen that has already been idled past
     * its first layout refresh.
     */
    private void enter(long roomId) {
        controller = MeetingTestSupport.enterMeeting(roomId);
        activity = controller.get();
    }

    /**
     * Destroying the screen detaches its observers from the models; the observer count checked
     * after a second entry (exactly one) depends on this having run for the first screen.
     */
    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    /** The device's network changes to that type. */
    private static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Advances the paused main looper's clock by millis and runs what falls due; idle(0) runs only
     * what is already due, while larger values let delayed steps such as a popup's dismissal
     * finish.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Idles so the back handling's fragment transactions and posted work are done before the
     * caller asserts.
     */
    private void back() {
        activity.onBackPressed();
        idle(0);
    }

    private void click(int id) {
        view(id).performClick();
        idle(0);
    }

    /**
     * Returns the first fragment in the manager's list that is an instance of the type, or null;
     * fragments are switched by hiding, so a returned fragment may not be visible.
     */
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Requires both that the fragment was added and that it is not hidden, since the screen keeps
     * switched-out fragments attached.
     */
    private boolean shown(Class<? extends Fragment> type) {
        return fragment(type) != null && !fragment(type).isHidden();
    }

    /**
     * Walks the tree depth-first in child order and collects the text of every TextView; other
     * leaf views add nothing, so a group of two name tiles yields a list of two names and an empty
     * group yields [].
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The List's toString form, for example "[Carol, Erin]", is what the assertions compare with
     * literals.
     */
    private String strip() {
        return texts(view(R.id.scroll_video_layout)).toString();
    }

    /**
     * Sends a room layout with the given window layout and data type as if the meeting host had
     * changed it, then idles so the screen switches its main fragment.
     */
    private static void play(RoomWndState.WndLayout layout, RoomWndState.DataType dataType) {
        RoomWndState state = new RoomWndState();
        state.layout = layout;
        state.dataType = dataType;
        OtherSide.setLayout(state);
        idle(0);
    }

    /**
     * A single-pointer event whose down time equals its event time, with no meta state; down and
     * up use separate events.
     */
    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /**
     * A down and up at one point on the decor view make a tap on the content; the tests show each
     * tap toggling the bottom toolbar.
     */
    private void tapContent() {
        touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, 160, 235);
        touch(activity.getWindow().getDecorView(), MotionEvent.ACTION_UP, 160, 235);
        idle(0);
    }

    /**
     * Latest dialog created, which may already be dismissed, so tests check isShowing where it
     * matters.
     */
    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * First text in depth-first order, that is, the dialog's first TextView, which these dialogs
     * use for their message.
     */
    private static String dialogText() {
        return texts(dialog().getWindow().getDecorView()).get(0);
    }

    @Test
    public void enterOpensVideosInVideoRoomAndWhiteboardInAudioRoom() {
        enter(VIDEO_ROOM);
        assertTrue(shown(VideoFragment.class));
        assertEquals("[Alice]", texts(view(R.id.local_video_layout)).toString());
        assertEquals("[Carol, Erin]", strip());
        assertEquals("[Team Room A, ID 1001, Exit]", texts(view(R.id.top_toolbar)).toString());
        assertEquals("Team Room A", ConfConfig.getInstance().readLoginParam().roomName);
        // A user with channel 0 open joins and is appended at the end of the strip; leaving user
        // 5001 then removes the strip's first entry.
        RoomUserInfo hank = new RoomUserInfo();
        hank.userId = 5010;
        hank.nickName = "Hank";
        hank.openChannels.add(0);
        OtherSide.join(hank);
        idle(0);
        assertEquals("[Carol, Erin, Hank]", strip());
        OtherSide.leave(5001);
        idle(0);
        assertEquals("[Erin, Hank]", strip());
        // Must precede the second enter so the video room's screen is destroyed; the after-test
        // leave then destroys the audio room's screen.
        leave();

        enter(AUDIO_ROOM);
        assertTrue(shown(WhiteBoardFragment.class));
        // In an audio-only room the screen opens the whiteboard and hides the strip and the camera
        // button.
        assertFalse(view(R.id.scroll_video_layout).isShown());
        assertFalse(view(R.id.camera_button).isShown());
        assertTrue(view(R.id.white_board_ball).isShown());
        assertEquals(1002, ConfConfig.getInstance().readLoginParam().roomId);
    }

    @Test
    public void layoutOfTheRoomTurnsTheMainFragmentAndTheBall() {
        enter(VIDEO_ROOM);
        assertFalse(view(R.id.white_board_ball).isShown());
        play(STANDARD, DATA_TYPE_WHITEBOARD);
        assertTrue(shown(WhiteBoardFragment.class));
        assertTrue(view(R.id.ball_mark_button).isShown());
        assertTrue(view(R.id.scroll_video_layout).isShown());
        play(STANDARD, DATA_TYPE_APPSHARE);
        assertTrue(shown(ShareScreenFragment.class));
        assertTrue(view(R.id.ball_switch_button).isShown());
        assertFalse(view(R.id.ball_mark_button).isShown());
        assertFalse(view(R.id.scroll_video_layout).isShown());
        play(STANDARD, DATA_TYPE_MEDIASHARE);
        assertTrue(shown(MediaShareFragment.class));
        play(VIDEO, DATA_TYPE_NONE);
        assertTrue(shown(VideoFragment.class));
        assertFalse(view(R.id.white_board_ball).isShown());
        assertEquals("[Carol, Erin]", strip());
        assertTrue(view(R.id.scroll_video_layout).isShown());
    }

    /** The frame and the texts of the share view of this class, the big video's, and the strip's. */
    private String screen(Class<? extends ShareScreenFragment> type) {
        View share = fragment(type).getView();
        Bitmap frame = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_imageview)).getDrawable()).getBitmap();
        View big = fragment(VideoFragment.class).getView();
        return (frame == null ? "" : frame.getWidth()) + " " + texts(share) + (big.getVisibility() == View.VISIBLE ? " big " : " hidden big ")
                + texts(big) + (view(R.id.scroll_video_layout).isShown() ? " strip " : " hidden strip ") + strip();
    }

    /**
     * Frames differ only in width, which screen prints, so a test can tell which frame the view
     * holds; the height is fixed at 3.
     */
    private static void share(long userId, RoomWndState.DataType type, int frameWidth) {
        OtherSide.share(userId, type, Bitmap.createBitmap(frameWidth, 3, Bitmap.Config.ARGB_8888));
        idle(0);
    }

    @Test
    public void screenShareShowsItsFramesWhileTheVideosHideAndPause() {
        enter(VIDEO_ROOM);
        // Making user 5001 the main speaker moves that user into the big video and leaves only the
        // other remote user in the strip.
        UserManager.getInstance().setMainSpeakerState(5001, 2);
        idle(0);
        assertEquals(" [] big [Carol] strip [Erin]", screen(ShareScreenFragment.class));
        share(5001, DATA_TYPE_APPSHARE, 4);
        assertTrue(shown(ShareScreenFragment.class));
        // While a screen is shared the big video and the strip are hidden and their videos are
        // marked paused.
        assertEquals("4 [Carol] hidden big [Carol (paused)] hidden strip [Erin (paused)]", screen(ShareScreenFragment.class));
        // A second frame from the same sharer replaces the first, so the width now reads 5.
        share(5001, DATA_TYPE_APPSHARE, 5);
        assertEquals("5 [Carol] hidden big [Carol (paused)] hidden strip [Erin (paused)]", screen(ShareScreenFragment.class));
        // Stopping the share returns to the video fragment and the videos resume, giving the same
        // string as before the share.
        OtherSide.stopShare(5001, DATA_TYPE_APPSHARE);
        idle(0);
        assertTrue(shown(VideoFragment.class));
        assertEquals(" [] big [Carol] strip [Erin]", screen(ShareScreenFragment.class));
    }

    @Test
    public void mediaShareShowsItsFramesUntilAnotherLayoutArrives() {
        enter(VIDEO_ROOM);
        share(5001, DATA_TYPE_APPSHARE, 4);
        // The media share, arriving after the app share of user 5001, takes the main view; the app
        // share's frame of width 4 is kept and comes back when the app share layout arrives.
        share(5003, DATA_TYPE_MEDIASHARE, 6);
        assertTrue(shown(MediaShareFragment.class));
        assertEquals("6 [Erin] hidden big [] hidden strip [Carol (paused), Erin (paused)]", screen(MediaShareFragment.class));
        play(STANDARD, DATA_TYPE_APPSHARE);
        assertEquals("4 [Carol] hidden big [] hidden strip [Carol (paused), Erin (paused)]", screen(ShareScreenFragment.class));
        play(STANDARD, DATA_TYPE_MEDIASHARE);
        // The whiteboard layout brings the videos back unpaused while the media share view keeps
        // its last frame of width 6.
        play(STANDARD, DATA_TYPE_WHITEBOARD);
        assertTrue(shown(WhiteBoardFragment.class));
        assertEquals("6 [Erin] big [] strip [Carol, Erin]", screen(MediaShareFragment.class));
    }

    @Test
    public void fullScreenVideoPausesOthersAndBackReturnsToTheLayoutThatArrived() {
        enter(VIDEO_ROOM);
        ((ViewGroup) ((ViewGroup) ((ViewGroup) view(R.id.scroll_video_layout)).getChildAt(0)).getChildAt(0))
                .getChildAt(0).performClick();
        idle(0);
        assertTrue(shown(VideoFullScreenFragment.class));
        assertEquals("[Carol]", texts(view(R.id.full_video_fragment_layout)).toString());
        assertEquals("[Erin (paused)]", strip());
        assertFalse(view(R.id.top_toolbar).isShown());
        // A layout that arrives during full screen does not replace it; back then shows that
        // layout, and the returning video is appended at the end of the strip.
        play(STANDARD, DATA_TYPE_WHITEBOARD);
        assertTrue(shown(VideoFullScreenFragment.class));
        back();
        assertTrue(shown(WhiteBoardFragment.class));
        assertEquals("[Erin, Carol]", strip());
    }

    @Test
    public void toolbarOpensPopsMenusAndExit() {
        enter(VIDEO_ROOM);
        tapContent();
        assertFalse(view(R.id.bottom_toolbar).isShown());
        tapContent();
        assertTrue(view(R.id.bottom_toolbar).isShown());

        click(R.id.chat_button);
        assertTrue(shown(ChatFragment.class));
        click(R.id.users_button);
        assertFalse(shown(UserFragment.class));
        back();
        assertFalse(shown(ChatFragment.class));
        click(R.id.users_button);
        assertTrue(shown(UserFragment.class));
        back();
        click(R.id.more_button);
        assertTrue(shown(MoreFragment.class));
        back();
        click(R.id.camera_button);
        assertTrue(dialog() instanceof CamerasMenuDialog && dialog().isShowing());
        click(R.id.share_button);
        assertTrue(dialog() instanceof ShareMenuDialog && dialog().isShowing());

        // The exit popup's left button closes it after a delay, hence idle(200); back with no
        // popup opens it again, a touch-up inside its content view closes it, and the right button
        // finishes the screen and leaves the room.
        click(R.id.exit_button);
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(exit instanceof ExitPopWindow && exit.isShowing());
        exit.getContentView().findViewById(R.id.left_button).performClick();
        idle(200);
        assertFalse(exit.isShowing());
        back();
        assertTrue(exit.isShowing());
        touch(exit.getContentView(), MotionEvent.ACTION_UP, 1, 1);
        idle(200);
        assertFalse(exit.isShowing());
        back();
        exit.getContentView().findViewById(R.id.right_button).performClick();
        idle(200);
        assertTrue(activity.isFinishing());
        assertNull(MeetingCore.getInstance().getCurrentRoom());
    }

    @Test
    public void bottomMenuSpansScreenWidthAndFullScreenDialogFillsScreen() {
        enter(VIDEO_ROOM);
        View screen = activity.getWindow().getDecorView();
        click(R.id.camera_button);
        assertEquals(screen.getWidth(), dialog().getWindow().getDecorView().getWidth());
        dialog().dismiss();
        click(R.id.more_button);
        click(R.id.more_meeting_info);
        View info = dialog().getWindow().getDecorView();
        assertEquals(screen.getWidth() + "x" + screen.getHeight(), info.getWidth() + "x" + info.getHeight());
    }

    /**
     * Registers the camera at the next free index, so successive calls add cameras 0, 1 and so on.
     */
    private static void addCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(Camera.getNumberOfCameras(), info);
    }

    @Test
    public void cameraMenuFollowsCamerasPermissionAndCameraInUse() {
        // With only a front camera, the camera menu hides the back-camera entry.
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        enter(VIDEO_ROOM);
        click(R.id.camera_button);
        assertFalse(dialog().findViewById(R.id.back_camera_container).isShown());

        // The back camera is added after entering; the menu opened later shows it, so the count is
        // read when the menu opens and not when the screen is set up.
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        BaseUser local = UserModel.getInstance().getLocalUser();
        UserAction.onVideo(activity, local);
        idle(0);
        assertTrue(CameraDeviceController.getInstance().isCameraOpen());
        // Pausing and resuming the screen leaves the opened camera open.
        controller.pause().resume();
        assertTrue(CameraDeviceController.getInstance().isCameraOpen());
        click(R.id.camera_button);
        assertTrue(dialog().findViewById(R.id.back_camera_container).isShown());
        assertFalse(dialog().findViewById(R.id.close_camera_container).isShown());
        dialog().findViewById(R.id.back_camera_textview).performClick();
        assertTrue(CameraDeviceController.getInstance().isRearCamera());

        // After the local user becomes main speaker, the menu marks the back camera with the
        // selection colour and the front camera without it; closing the camera stops the local
        // video and the device.
        UserModel.getInstance().dealMainSpeaker(local);
        idle(0);
        click(R.id.camera_button);
        int selected = activity.getResources().getColor(R.color.pop_tv_select_color);
        assertEquals(selected, ((TextView) dialog().findViewById(R.id.back_camera_textview)).getCurrentTextColor());
        assertFalse(selected == ((TextView) dialog().findViewById(R.id.front_camera_textview)).getCurrentTextColor());
        dialog().findViewById(R.id.close_camera_textview).performClick();
        idle(0);
        assertFalse(local.isVideoDone());
        assertFalse(CameraDeviceController.getInstance().isCameraOpen());
    }

    @Test
    public void connectionStatesShowTheirDialogsAndClosedRoomLeaves() {
        Context app = RuntimeEnvironment.getApplication();
        network(ConnectivityManager.TYPE_MOBILE);
        XmlUtil.setReceiveVideo(app, Constant.VIDEO_RECEIVE_WIFI_ONLY);
        enter(VIDEO_ROOM);
        assertEquals("[Carol (paused), Erin (paused)]", strip());
        dialog().findViewById(R.id.right_button).performClick();
        idle(0);
        assertEquals(Constant.VIDEO_RECEIVE_WIFI_DATA, XmlUtil.getReceiveVideo(activity));
        assertEquals("[Carol, Erin]", strip());
        XmlUtil.setReceiveVideo(app, Constant.VIDEO_RECEIVE_WIFI_ONLY);
        controller.pause().resume();
        dialog().findViewById(R.id.left_button).performClick();
        idle(0);
        assertEquals("[Carol (paused), Erin (paused)]", strip());
        // Resuming shows the tip again, and moving to Wi-Fi dismisses it, shows a toast and
        // resumes the videos.
        controller.pause().resume();
        Dialog mobileTip = dialog();
        network(ConnectivityManager.TYPE_WIFI);
        idle(0);
        assertFalse(mobileTip.isShowing());
        assertEquals(activity.getString(R.string.connected_wifi_receive_video), ShadowToast.getTextOfLatestToast());
        assertEquals("[Carol, Erin]", strip());

        // Disconnection and reconnecting each show a dialog; reconnected dismisses the
        // reconnecting dialog and shows a toast instead.
        OtherSide.network(MeetingNotify.NET_DISCONNECTED);
        idle(0);
        assertEquals(activity.getString(R.string.network_disable_tip), dialogText());
        OtherSide.network(MeetingNotify.NET_RECONNECTING);
        idle(0);
        Dialog reconnecting = dialog();
        assertEquals(activity.getString(R.string.sessionReconnecting), dialogText());
        OtherSide.network(MeetingNotify.NET_RECONNECTED);
        idle(0);
        assertFalse(reconnecting.isShowing());
        assertEquals(activity.getString(R.string.sessionReconnected), ShadowToast.getTextOfLatestToast());

        // Closing the room shows a dialog whose right button finishes the screen and leaves the
        // room.
        OtherSide.closeRoom();
        idle(0);
        assertEquals(activity.getString(R.string.closeRoom), dialogText());
        dialog().findViewById(R.id.right_button).performClick();
        idle(0);
        assertTrue(activity.isFinishing());
        assertNull(MeetingCore.getInstance().getCurrentRoom());
        leave();

        enter(VIDEO_ROOM);
        // Exactly one observer shows that the destroyed screen's listener was removed and only the
        // new screen listens.
        assertEquals(1, MeetingModel.getInstance().countObservers());
        OtherSide.kick();
        idle(0);
        assertEquals(activity.getString(R.string.kickRoom), dialogText());
        // Backing out of the kick dialog finishes the screen as well.
        dialog().onBackPressed();
        idle(0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void meetingStartedFromALinkLeavesThisOne() {
        enter(VIDEO_ROOM);
        // A broadcast with this action, sent while in a meeting, finishes the screen and leaves
        // the current room.
        activity.sendBroadcast(new Intent("BROADCAST_INTENT_ENTER_MEETING"));
        idle(0);
        assertTrue(activity.isFinishing());
        assertNull(MeetingCore.getInstance().getCurrentRoom());
    }
}
