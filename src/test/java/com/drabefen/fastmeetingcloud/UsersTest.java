/*
 * Opens the attendee panel in a video room and checks per-row icons, dialogs and texts as joins,
 * leaves and state changes arrive through OtherSide and UserManager. Rows are read by index from
 * user_list_layout. icon returns the drawable's resource id, or 0 when the icon is not visible, so
 * assertions compare against R.drawable ids. texts walks a view tree depth first and joins every
 * TextView's text with a trailing comma. Each test starts after enter has clicked the users
 * button, and each action calls idle before views are read.
 */
package com.drabefen.fastmeetingcloud;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.view.ApplyMainDialog;
import com.drabefen.fastmeetingcloud.view.SettingDialog;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.OtherSide;
import com.drabefen.nativeapi.interfaces.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.drabefen.fastmeetingcloud.MeetingTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Attendees, mic and camera, main speaker and rename, the more pop; rows: Alice (local), Carol,
 * Dave, Erin.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersTest {
    private ActivityController<MeetingActivity> controller;
    private MeetingActivity activity;

    @Before
    public void enter() {
        controller = MeetingTestSupport.enterMeeting(MeetingTestSupport.VIDEO_ROOM);
        activity = controller.get();
        // Opens the attendee list before each test, so every test starts with the four rows shown.
        click(activity.findViewById(R.id.users_button));
    }

    @After
    public void leave() {
        controller.pause().stop().destroy();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private View row(int index, int id) {
        // The index is the child position in user_list_layout; row 0 is the local user.
        return ((ViewGroup) activity.findViewById(R.id.user_list_layout)).getChildAt(index).findViewById(id);
    }

    private int icon(int index, int id) {
        ImageView view = (ImageView) row(index, id);
        // An invisible or gone icon reports 0 instead of a resource id; getCreatedFromResId
        // identifies only drawables loaded from a resource.
        return view.getVisibility() == View.VISIBLE ? shadowOf(view.getDrawable()).getCreatedFromResId() : 0;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String texts(View view) {
        // Walks depth first, parent text before children; a layout holding texts Alice and Carol
        // yields "Alice,Carol,".
        String texts = view instanceof TextView ? ((TextView) view).getText() + "," : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static void join() {
        // Frank, user 5004, joins at the end of the list; the more test later removes him with
        // leave(5004).
        RoomUserInfo frank = new RoomUserInfo();
        frank.userId = 5004;
        frank.nickName = "Frank";
        OtherSide.join(frank);
        idle();
    }

    @Test
    public void attendeeListMarksRolesAndStatesAndFollowsTheRoom() {
        // The local row's text carries a space plus local_user_mark, which is stripped so only the
        // names remain.
        assertEquals("Alice,Carol,Dave,Erin,", texts(activity.findViewById(R.id.user_list_layout))
                .replace(" " + activity.getString(R.string.local_user_mark), ""));
        // Carol is host and Dave a telephone user. Dave's camera icon is hidden, and Erin's shows
        // applied-but-disabled.
        assertEquals(R.drawable.ul_role_host, icon(1, R.id.iv_role));
        assertEquals(R.drawable.ul_role_telphone, icon(2, R.id.iv_role));
        assertEquals(R.drawable.ul_microphone, icon(0, R.id.iv_audio));
        assertEquals(R.drawable.ul_microphone_applied_disable, icon(1, R.id.iv_audio));
        assertEquals(0, icon(2, R.id.iv_video));
        assertEquals(R.drawable.ul_camera_applied_disable, icon(3, R.id.iv_video));

        join();
        OtherSide.leave(5002);
        UserManager.getInstance().setAudioState(5001, 0);
        idle();
        // split with limit 2 drops everything up to the first comma, the local row. After Dave
        // (5002) leaves and Frank joins, "Carol,Erin,Frank," remains, and Carol (5001) shows a
        // disabled mic after setAudioState 0.
        assertEquals("Carol,Erin,Frank,", texts(activity.findViewById(R.id.user_list_layout)).split(",", 2)[1]);
        assertEquals(R.drawable.ul_microphone_disable, icon(1, R.id.iv_audio));
    }

    @Test
    public void micAndCameraOfUsersByPermissionWithChannelPickerAndSettings() {
        // The local mic goes to applied. The local camera raises an ApplyMainDialog with
        // has_main_operate, and its right button accepts.
        click(row(0, R.id.iv_audio));
        assertEquals(R.drawable.ul_microphone_applied, icon(0, R.id.iv_audio));
        click(row(0, R.id.iv_video));
        assertTrue(dialog() instanceof ApplyMainDialog);
        assertEquals(activity.getString(R.string.has_main_operate), text(dialog().findViewById(R.id.msg_textview)));
        click(dialog().findViewById(R.id.right_button));

        // the main speaker controls others, but not a telephone user's mic
        assertFalse(row(2, R.id.iv_audio).isEnabled());
        click(row(1, R.id.iv_audio));
        assertEquals(R.drawable.ul_microphone, icon(1, R.id.iv_audio));
        click(row(1, R.id.iv_video));
        assertEquals(R.drawable.ul_camera, icon(1, R.id.iv_video));

        // Erin's camera opens a channel picker whose row 1 is titled "Room camera". Clicking item
        // 0 leaves channels 0 and 1 of user 5003 both done.
        click(row(3, R.id.iv_video));
        AlertDialog picker = (AlertDialog) dialog();
        ListView list = picker.getListView();
        View room = list.getAdapter().getView(1, null, list);
        assertEquals("Room camera", text(room.findViewById(R.id.title_textview)));
        assertEquals(R.drawable.ul_camera_applie, shadowOf(((ImageView) room.findViewById(R.id.camera_imageview)).getDrawable()).getCreatedFromResId());
        shadowOf(picker).clickOnItem(0);
        idle();
        BaseUser erin = UserModel.getInstance().getUser(5003);
        assertTrue(erin.isVideoChannelDone(0) && erin.isVideoChannelDone(1));

        // With receive type 0, the local camera asks to change the receive rules, and the right
        // button opens a SettingDialog.
        ReceiveDataRules.setReceiveType(0);
        click(row(0, R.id.iv_video));
        assertEquals(activity.getString(R.string.change_receive_rules_tip), text(dialog().findViewById(R.id.msg_textview)));
        click(dialog().findViewById(R.id.right_button));
        assertTrue(dialog() instanceof SettingDialog);
    }

    @Test
    public void mainSpeakerAskedForAndGivenAndRenameShownEverywhere() {
        // Tapping one's own name offers main_speaker_apply, and choosing it sets the speaker role
        // icon on row 0.
        click(row(0, R.id.tv_username));
        assertEquals(activity.getString(R.string.main_speaker_apply), text(dialog().findViewById(R.id.main_speaker_text_view)));
        click(dialog().findViewById(R.id.layout_menu_item_speaker));
        assertEquals(R.drawable.ul_role_speaker, icon(0, R.id.iv_role));

        // Renaming Erin updates her row and the video strip; renaming the local user updates the
        // local video layout.
        click(row(3, R.id.tv_username));
        Dialog menu = dialog();
        click(menu.findViewById(R.id.layout_menu_item_rename));
        ((EditText) menu.findViewById(R.id.rename_edit)).setText("Erina");
        click(menu.findViewById(R.id.rename_ok));
        assertEquals("Erina", text(row(3, R.id.tv_username)));
        assertTrue(texts(activity.findViewById(R.id.scroll_video_layout)).contains("Erina,"));
        click(row(0, R.id.tv_username));
        menu = dialog();
        click(menu.findViewById(R.id.layout_menu_item_rename));
        ((EditText) menu.findViewById(R.id.rename_edit)).setText("Ally");
        click(menu.findViewById(R.id.rename_ok));
        assertTrue(texts(activity.findViewById(R.id.local_video_layout)).contains("Ally"));

        // Once 5003 has main speaker state 1, clicking her iv_main hands over the role: Erin gets
        // the speaker icon and Alice's role icon goes hidden, reported as 0.
        UserManager.getInstance().setMainSpeakerState(5003, 1);
        idle();
        click(row(3, R.id.iv_main));
        assertEquals(R.drawable.ul_role_speaker, icon(3, R.id.iv_role));
        assertEquals(0, icon(0, R.id.iv_role));
        // Tapping Carol, the host, opens a dialog whose user menu is not shown.
        click(row(1, R.id.tv_username));
        assertFalse(dialog().findViewById(R.id.layout_user_menu).isShown());
    }

    @Test
    public void moreShowsMeetingInfoFollowingUsersWhileOpenAndSettings() {
        click(activity.findViewById(R.id.more_button));
        click(activity.findViewById(R.id.more_meeting_info));
        Dialog info = dialog();
        TextView count = (TextView) info.findViewById(R.id.online_user_num_textview);
        // The expected text is room id, name, online count 4 and the local role string, joined by
        // spaces.
        assertEquals("1001 Team Room A 4 " + activity.getString(R.string.metting_roletype2),
                text(info.findViewById(R.id.meeting_id_textview)) + " " + text(info.findViewById(R.id.meeting_name_textview))
                        + " " + count.getText() + " " + text(info.findViewById(R.id.my_role_textview)));
        join();
        assertEquals("5", count.getText());
        View toolbar = info.findViewById(R.id.meeting_info_toolbar);
        // The toolbar height switches from toolbarHeight to toolbarHeightLand when the activity
        // gets the landscape configuration.
        assertEquals((int) activity.getResources().getDimension(R.dimen.toolbarHeight), toolbar.getLayoutParams().height);
        RuntimeEnvironment.setQualifiers("+land");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        assertEquals((int) activity.getResources().getDimension(R.dimen.toolbarHeightLand), toolbar.getLayoutParams().height);
        click(info.findViewById(R.id.back_imageview));
        assertFalse(info.isShowing());
        // The dialog is closed, so Frank leaving does not update it and the count stays at 5.
        OtherSide.leave(5004);
        idle();
        assertEquals("5", count.getText());

        click(activity.findViewById(R.id.more_setting));
        Dialog setting = dialog();
        assertTrue(setting instanceof SettingDialog && setting.isShowing());
        // In the settings dialog the server row is hidden, the receive-video text reads
        // receive_video_wifi_and_data, and back dismisses it.
        assertFalse(setting.findViewById(R.id.rl_set_server).isShown());
        assertEquals(activity.getString(R.string.receive_video_wifi_and_data), text(setting.findViewById(R.id.tv_receive_video)));
        setting.onBackPressed();
        assertFalse(setting.isShowing());
    }
}
