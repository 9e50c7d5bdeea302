/*
 * Drives the login screens under Robolectric without starting anything for real. Each click leaves
 * an intent in the application's started-activity queue. next() builds the screen that intent
 * names and runs it; when that screen finishes at once with a result, next() hands the result back
 * to the screen that started it. Tests chain openLogin, logIn and next to walk from the guide
 * through login and loading to the room list and into a meeting. Along the way they check toasts,
 * field states, stored login params, and the engine's current room and server. Sign-in through
 * other apps is faked by installing packages and answering their requests with receiveResult.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.activity.GuideActivity;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.domain.RegisterTipDialog;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.ui.StartTheMiddleTierActivity;
import com.drabefen.fastmeetingcloud.util.ProtocolError;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issues 3 and 4: account login and its screens, QQ and WeChat sign-in, start from another app. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the screen that next() opened last, kept so a test can drive its lifecycle.
     */
    private ActivityController<? extends Activity> last;

    private Activity openLogin() {
        // Each call builds a new guide, so the login screen is read afresh with whatever earlier
        // steps stored.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.btn_account_login).performClick();
        return next(guide);
    }

    /** Opens the screen started last; one that finishes with a code hands it back to from. */
    private Activity next(Activity from) {
        // Takes a started intent off the application's queue; a null here means the expected
        // screen was never started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            last = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // Runs posted tasks, so a screen that finishes itself does so before the check below.
        idle();
        Activity started = last.get();
        if (started.isFinishing()) {
            // Result code 0 is RESULT_CANCELED and isn't passed on; any other code reaches from
            // with no data, as onActivityResult would.
            if (shadowOf(started).getResultCode() != 0) {
                shadowOf(from).receiveResult(intent, shadowOf(started).getResultCode(), null);
            }
            // A finished screen is destroyed but still returned.
            last.destroy();
        }
        return started;
    }

    private Intent started(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails unless the next started intent names that class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Clicks past the half-second guard against repeated clicks. */
    private static void click(Activity activity, int id) {
        // Moves the fake clock one second first, so two clicks in a row both count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static void idle() {
        // Runs the tasks already due without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edtTxt_account)).setText(account);
        ((EditText) login.findViewById(R.id.edtTxt_password)).setText(password);
    }

    /** Logs in and runs LoadingActivity. */
    private Activity logIn(Activity login, String account, String password) {
        // Returns the login screen, not the loading screen, so next(logIn(...)) opens whatever
        // login started after loading handed back its result.
        type(login, account, password);
        click(login, R.id.btn_login);
        next(login);
        return login;
    }

    private String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        // Installing a package with a chosen versionCode lets a test switch between the app
        // missing, too old, and new enough.
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void answerQQ(Activity login, Intent auth, String openId) {
        // Answers the sign-in request as accepted, with a JSON response holding the given openid
        // and a token.
        shadowOf(login).receiveResult(auth, Activity.RESULT_OK, new Intent()
                .putExtra("response", "{\"openid\":\"" + openId + "\",\"access_token\":\"t\"}"));
    }

    private Activity startFromOtherApp(Intent extras) {
        Intent intent = new Intent(app, StartTheMiddleTierActivity.class).putExtras(extras);
        // Opens the screen that the entry activity started, and passes any result code back to it.
        return next(Robolectric.buildActivity(StartTheMiddleTierActivity.class, intent).setup().get());
    }

    private static Spanned highlighted(Object text, String expected) {
        Spanned spanned = (Spanned) text;
        // Takes the first colour span; if there is none, the index fails the test.
        ForegroundColorSpan span = spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0];
        // Checks that the coloured part is exactly the expected text.
        assertEquals(expected, spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString());
        return spanned;
    }

    @Test
    public void loginListsRoomsAndRowEntersRoom() {
        Activity login = openLogin();
        View button = login.findViewById(R.id.btn_login);
        type(login, "alice", "");
        // An empty password keeps the login button disabled.
        assertFalse(button.isEnabled());
        logIn(login, "alice", "wrong");
        // A rejected password re-enables the button and puts the checkInput error under the
        // password field.
        assertTrue(button.isEnabled());
        assertEquals(app.getString(R.string.checkInput),
                ((TextInputLayout) login.findViewById(R.id.til_password)).getError().toString());

        // A server with nothing answering yields the network error message.
        ServerManager.getInstance().setCustomServer("unserved.example", "1089");
        logIn(login, "alice", "alice123");
        assertEquals(ProtocolError.switchResult(app, MeetingCore.ERR_NETWORK), toast());

        ServerManager.getInstance().setDefaultServer();
        // logIn runs loading; the outer next opens the room list that followed.
        Activity rooms = next(logIn(login, "alice", "alice123"));
        ListView list = rooms.findViewById(R.id.room_listview);
        assertEquals(3, list.getCount());
        // Row 1 is the second room, 1002; entering from the list gives roomLoginType 0.
        list.performItemClick(list.getChildAt(1), 1, 1);
        next(rooms);
        assertEquals(0, started(MeetingActivity.class).getIntExtra("roomLoginType", -1));
        assertEquals(1002, MeetingCore.getInstance().getCurrentRoom().id);
    }

    @Test
    public void loginScreenShowsLastAccountOfEachServer() {
        // 36 characters, longer than the default server allows.
        String longName = "a23456789012345678901234567890123456";
        logIn(openLogin(), "bob", "bob123");
        Activity login = openLogin();
        assertEquals("bob", text(login, R.id.edtTxt_account));
        assertEquals("bob123", text(login, R.id.edtTxt_password));
        type(login, longName, "");
        // On the default server, the account field stops at 32 characters.
        assertEquals(32, text(login, R.id.edtTxt_account).length());

        // A custom server keeps its own remembered account, none yet, hides the other sign-in
        // buttons and password reset, and takes all 36 characters.
        ServerManager.getInstance().setCustomServer("localhost", "1089");
        login = openLogin();
        assertEquals("", text(login, R.id.edtTxt_account));
        assertEquals(View.INVISIBLE, login.findViewById(R.id.other_login_container).getVisibility());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.btn_forget_password_account).getVisibility());
        type(login, longName, "");
        assertEquals(36, text(login, R.id.edtTxt_account).length());
        logIn(login, "alice", "alice123");
        // After a login there, that server's login screen fills in the account used.
        assertEquals("alice", text(openLogin(), R.id.edtTxt_account));
    }

    @Test
    public void unfinishedMeetingLogsInAgainUntilNormalExit() {
        logIn(openLogin(), "bob", "bob123");
        // Leaving a meeting by destroying the activity doesn't count as a normal exit.
        MeetingTestSupport.enterMeeting(MeetingTestSupport.VIDEO_ROOM).pause().stop().destroy();
        assertFalse(ConfConfig.getInstance().readLoginParam().exitNormalOnMeetingRoom);
        Activity login = openLogin();
        // With the normal-exit flag unset, opening login goes straight to loading with the last
        // account.
        assertEquals("bob", started(LoadingActivity.class).getStringExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME"));

        // Back on the login screen marks the exit as normal, which stops the automatic login.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ConfConfig.getInstance().readLoginParam().exitNormalOnMeetingRoom);

        WriteLoginParamUtils.setNormalExitToCacheAndLocal(false);
        ActivityController<MeetingActivity> meeting = MeetingTestSupport.enterMeeting(MeetingTestSupport.VIDEO_ROOM);
        // Posting the event with code 213 while in a meeting also sets the normal-exit flag.
        EventBus.getDefault().post(new BaseDto(213));
        idle();
        assertTrue(ConfConfig.getInstance().readLoginParam().exitNormalOnMeetingRoom);
        meeting.pause().stop().destroy();
    }

    @Test
    public void roomListFiltersAndInfoShowsRoom() {
        Activity rooms = next(logIn(openLogin(), "alice", "alice123"));
        ((EditText) rooms.findViewById(R.id.search_edittext)).setText("Voice");
        idle();
        ListView list = rooms.findViewById(R.id.room_listview);
        assertEquals(1, list.getCount());
        View row = list.getChildAt(0);
        assertEquals("Voice Room", highlighted(((TextView) row.findViewById(R.id.tv_room_name)).getText(), "Voice")
                .toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_online_number)).getText());
        assertEquals("8", ((TextView) row.findViewById(R.id.tv_max_number)).getText());

        // The row's info button opens a screen with the room's id, its name, and its occupancy as
        // online / maximum.
        row.findViewById(R.id.ib_room_info).performClick();
        Activity info = next(rooms);
        assertEquals("1002", text(info, R.id.meeting_id_textview));
        assertEquals("Voice Room", text(info, R.id.meeting_name_textview));
        assertEquals("1 / 8", text(info, R.id.online_user_num_textview));
    }

    @Test
    public void registerTipLeadsToRegistrationPage() {
        Activity login = openLogin();
        click(login, R.id.btn_apply_account);
        // The dialog's text colours the useMeetingNumber string.
        RegisterTipDialog dialog = (RegisterTipDialog) ShadowDialog.getLatestDialog();
        highlighted(((TextView) dialog.findViewById(R.id.tv_content)).getText(), app.getString(R.string.useMeetingNumber));

        dialog.findViewById(R.id.btn_register_continue).performClick();
        Activity register = next(login);
        // Continuing opens a screen whose web view loads the registration page.
        assertEquals("http://www.vendor.example/register.html",
                shadowOf((WebView) register.findViewById(R.id.register_webview)).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordOpensBrowserOrSaysThereIsNone() {
        Activity login = openLogin();
        click(login, R.id.btn_forget_password_account);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Forgot password starts a view intent for the password page, for a browser to handle.
        assertEquals("http://www.vendor.example/findPassword.html", browser.getDataString());

        // From here on, starting an activity that nothing can handle throws, which the screen
        // turns into the has_no_browser toast.
        shadowOf(app).checkActivities(true);
        click(login, R.id.btn_forget_password_account);
        assertEquals(app.getString(R.string.has_no_browser), toast());
    }

    @Test
    public void qqSignInLogsInAsTheBoundAccount() {
        Activity login = openLogin();
        View qq = login.findViewById(R.id.ib_qq_login);
        click(login, R.id.ib_qq_login);
        // Without the package installed, ib_qq_login only shows a toast.
        assertEquals(app.getString(R.string.un_enable_qq), toast());

        install("com.tencent.mobileqq", 1);
        click(login, R.id.ib_qq_login);
        // The button stays disabled while a request with code 11101 waits for its answer.
        assertFalse(qq.isEnabled());
        IntentForResult auth = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(11101, auth.requestCode);
        // Cancelling enables the button again, and so does any other code that isn't OK.
        shadowOf(login).receiveResult(auth.intent, Activity.RESULT_CANCELED, null);
        assertTrue(qq.isEnabled());
        click(login, R.id.ib_qq_login);
        shadowOf(login).receiveResult(auth.intent, Activity.RESULT_FIRST_USER, null);
        assertTrue(qq.isEnabled());

        // An openid bound to no account fails with the not-bound message.
        answerQQ(login, auth.intent, "QQ-OPENID-NOBODY");
        next(login);
        assertEquals(ProtocolError.switchResult(app, MeetingCore.ERR_NOT_BOUND), toast());
        answerQQ(login, auth.intent, "QQ-OPENID-ALICE");
        // A bound openid logs in: the inner next runs loading and the outer next opens the room
        // list.
        Activity rooms = next(next(login));
        assertEquals(3, ((ListView) rooms.findViewById(R.id.room_listview)).getCount());
    }

    @Test
    public void weChatSignInHandsRequestToWeChat() {
        Activity login = openLogin();
        // Kept because the login screen is paused and resumed below.
        ActivityController<? extends Activity> controller = last;
        View wx = login.findViewById(R.id.ib_wx_login);
        click(login, R.id.ib_wx_login);
        // Without the package the toast is un_enable_wx; with versionCode 1 it is un_support_wx;
        // 2000 is new enough.
        assertEquals(app.getString(R.string.un_enable_wx), toast());
        install("com.tencent.mm", 1);
        click(login, R.id.ib_wx_login);
        assertEquals(app.getString(R.string.un_support_wx), toast());

        install("com.tencent.mm", 2000);
        click(login, R.id.ib_wx_login);
        assertFalse(wx.isEnabled());
        Intent request = shadowOf(app).getNextStartedActivity();
        // The request goes to that package with scope snsapi_userinfo, and the button stays
        // disabled until the screen resumes.
        assertEquals("com.tencent.mm", request.getPackage());
        assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
        controller.pause().resume();
        assertTrue(wx.isEnabled());
    }

    @Test
    public void otherAppStartsLoginOrGuestEntryOrGuide() {
        // Account and password with server extras log in on that server and enter a meeting with
        // roomLoginType 1.
        startFromOtherApp(new Intent().putExtra("userName", "alice").putExtra("userPwd", "alice123")
                .putExtra("svrAddress", "localhost").putExtra("svrPort", "1090"));
        assertEquals("localhost", MeetingCore.getInstance().getServerAddress());
        assertEquals(1090, MeetingCore.getInstance().getServerPort());
        assertEquals(1, started(MeetingActivity.class).getIntExtra("roomLoginType", -1));
        assertEquals(1001, MeetingCore.getInstance().getCurrentRoom().id);

        // Room id, nickname and room password enter that room as a guest under that nickname; a
        // port text that is not a number doesn't stop it.
        startFromOtherApp(new Intent().putExtra("roomId", 1003L).putExtra("nickname", "Zoe")
                .putExtra("roomPwd", "2468").putExtra("svrPort", "not a port"));
        started(MeetingActivity.class);
        assertEquals(1003, MeetingCore.getInstance().getCurrentRoom().id);
        assertEquals("Zoe", UserManager.getInstance().getLocalUser().nickName);

        // An account without a password stops at the guide screen.
        assertTrue(startFromOtherApp(new Intent().putExtra("userName", "alice")) instanceof GuideActivity);
    }

    @Test
    public void fullRoomFromListSaysSoAndListStays() {
        Activity rooms = next(logIn(openLogin(), "alice", "alice123"));
        // Lowering the third room's limit to 1 through the engine's own list makes that room full.
        MeetingCore.getInstance().getRoomList().get(2).maxUsers = 1;
        ListView list = rooms.findViewById(R.id.room_listview);
        list.performItemClick(list.getChildAt(2), 2, 2);
        next(rooms);
        assertEquals(ProtocolError.switchResult(app, MeetingCore.ERR_ROOM_FULL), toast());
        // The error is shown and the room list stays open.
        assertFalse(rooms.isFinishing());
    }

    @Test
    public void otherAppWithWrongRoomPasswordSaysSo() {
        // A room password other than the one that worked above gets the room-password message.
        startFromOtherApp(new Intent().putExtra("roomId", 1003L).putExtra("nickname", "Zoe").putExtra("roomPwd", "1357"));
        assertEquals(ProtocolError.switchResult(app, MeetingCore.ERR_ROOM_PASSWORD), toast());
    }
}
