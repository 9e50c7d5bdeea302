/*
 * Opens SettingActivity the way the guide screen does, by clicking its settings button and
 * building the activity from the intent that click started, and runs an FTP server rooted in a
 * fresh temporary folder for each test. Uploads are checked by listing folders under that root.
 * Feedback is sent off the main thread: send checks that a progress dialog appears, and
 * awaitResult sleeps and idles the main looper until a different dialog takes its place. Server
 * choices, the receive-video setting and the history are read back from freshly built activities
 * or after a pause and resume of the settings screen.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.activity.GuideActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.activity.ServerSettingActivity;
import com.drabefen.fastmeetingcloud.activity.SettingActivity;
import com.drabefen.fastmeetingcloud.dialog.NoNetDialog;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.standin.FtpServerStandIn;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import static com.drabefen.fastmeetingcloud.MeetingTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings, server setting, feedback and crash reports, each reached from the guide screen's
 * settings button; feedback and crash reports go to the FTP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * A fresh root for each test means sentFolders counts only the uploads of the running test.
     */
    @Rule
    public TemporaryFolder ftpRoot = new TemporaryFolder();
    /**
     * Reassigned when a test restarts the server, so the after-test stop reaches the one that is
     * running.
     */
    private FtpServer ftp;
    private ActivityController<SettingActivity> settingsController;
    private SettingActivity settings;

    /**
     * The settings activity is built from the intent GuideActivity started, so it sees what a real
     * start would pass.
     */
    @Before
    public void openSettingsFromGuide() throws Exception {
        // as at a start of the app: no meeting screen has gone to the background
        ReceiveDataRules.setAppForeground(true);
        ftp = FtpServerStandIn.start(ftpRoot.getRoot());
        settingsController = Robolectric.buildActivity(SettingActivity.class,
                click(Robolectric.buildActivity(GuideActivity.class).setup().get(), R.id.btn_setting, SettingActivity.class));
        settings = settingsController.setup().get();
    }

    @After
    public void stopFtp() {
        ftp.stop();
    }

    @Test
    public void settingsShowServerAndReceiveTypeAboutFeedbackAndBack() {
        assertEquals("Off", text(settings, R.id.tv_set_server));
        // For each choice the summary text changes and receiving on mobile data is enabled only
        // for "Wi-Fi and mobile data"; the loop ends on "Wi-Fi only", which a newly built settings
        // screen reads back from storage.
        int[] choices = {R.id.rb_receive_video_no, R.id.rb_receive_video_wifi_and_data, R.id.rb_receive_video_wifi};
        String[] texts = {"Never", "Wi-Fi and mobile data", "Wi-Fi only"};
        boolean[] receivesOnMobile = {false, true, false};
        for (int i = 0; i < choices.length; i++) {
            settings.findViewById(R.id.rl_receive_video).performClick();
            ShadowDialog.getLatestDialog().findViewById(choices[i]).performClick();
            assertEquals(texts[i], text(settings, R.id.tv_receive_video));
            assertEquals(receivesOnMobile[i], ReceiveDataRules.isReceiveVideoEnable());
        }
        assertEquals("Wi-Fi only", text(Robolectric.buildActivity(SettingActivity.class).setup().get(), R.id.tv_receive_video));

        settings.findViewById(R.id.rl_about).performClick();
        assertEquals("Fast Meeting 1.0.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_feedback).getVisibility());

        // Back finishes the screen with the slide-in resource as its enter animation.
        settings.findViewById(R.id.back_imageview).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(R.anim.activity_translate8, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void serverSettingSavesCustomServerKeepsHistoryAndSwitchesBack() {
        ServerSettingActivity server = openServerSetting();
        EditText address = server.findViewById(R.id.server_address_edittext);
        EditText port = server.findViewById(R.id.server_port_edittext);
        View history = server.findViewById(R.id.spinner_imageview);
        // The address, port and history controls stay disabled until the custom-server switch is
        // on; with no saved servers the history button only shows a toast.
        assertFalse(address.isEnabled() || port.isEnabled() || history.isEnabled());
        server.findViewById(R.id.server_setting_switch).performClick();
        assertTrue(address.isEnabled() && port.isEnabled() && history.isEnabled());
        history.performClick();
        assertEquals("No servers used before", ShadowToast.getTextOfLatestToast());

        // A blank address and port 70000, above the largest TCP port 65535, are both refused on
        // back, and the screen stays open.
        for (String[] input : new String[][]{{" ", "1089"}, {"localhost", "70000"}}) {
            address.setText(input[0]);
            port.setText(input[1]);
            server.onBackPressed();
            assertEquals("Enter a valid server address and port", ShadowToast.getTextOfLatestToast());
            assertFalse(server.isFinishing());
        }
        port.setText("1089");
        // A valid pair is saved on back; after resuming, the settings show the custom server as on
        // and hide the feedback row.
        server.onBackPressed();
        assertTrue(server.isFinishing());
        assertEquals("localhost", MeetingCore.getInstance().getServerAddress());
        assertEquals(1089, MeetingCore.getInstance().getServerPort());
        settingsController.pause().resume();
        assertEquals("On", text(settings, R.id.tv_set_server));
        assertEquals(View.GONE, settings.findViewById(R.id.rl_feedback).getVisibility());

        // The saved address is filled in on reopening; changing it and pressing back records the
        // new address in the history.
        server = openServerSetting();
        address = server.findViewById(R.id.server_address_edittext);
        assertEquals("localhost", address.getText().toString());
        address.setText("meet.example.org");
        server.onBackPressed();

        server = openServerSetting();
        server.findViewById(R.id.spinner_imageview).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.server_address_list_view);
        // The history lists the newest address first; deleting it leaves one entry, and clicking
        // that entry fills both the address and the port.
        shadowOf(list).populateItems();
        assertEquals("meet.example.org", text(list.getChildAt(0), R.id.server_address_textview));
        list.getChildAt(0).findViewById(R.id.delete_imageview).performClick();
        shadowOf(list).populateItems();
        assertEquals(1, list.getCount());
        shadowOf(list).performItemClick(0);
        assertEquals("localhost", text(server, R.id.server_address_edittext));
        assertEquals("1089", text(server, R.id.server_port_edittext));

        // Turning the switch off and leaving restores the default server and the "Off" summary.
        server.findViewById(R.id.server_setting_switch).performClick();
        server.onBackPressed();
        assertTrue(server.isFinishing());
        assertEquals("meeting.vendor.example", MeetingCore.getInstance().getServerAddress());
        settingsController.pause().resume();
        assertEquals("Off", text(settings, R.id.tv_set_server));
    }

    @Test
    public void feedbackCountsDropsEmojiAndUploadsXmlAndLogs() throws Exception {
        Dialog feedback = openFeedback();
        EditText text = feedback.findViewById(R.id.edtTxt_feedback);
        // Three spaces count as 3 characters, yet send stays disabled because the text is blank.
        text.setText("   ");
        assertEquals("3/400", text(feedback.getWindow().getDecorView(), R.id.tv_number));
        assertFalse(feedback.findViewById(R.id.btn_send).isEnabled());
        // The counter counts UTF-16 chars: 12 before the surrogate pair, 2 for it and 6 after make
        // 20; the upload drops the pair, leaving two spaces in the content and only digits in the
        // phone number.
        text.setText("Video froze \uD83D\uDE00 twice");
        assertEquals("20/400", text(feedback.getWindow().getDecorView(), R.id.tv_number));
        ((EditText) feedback.findViewById(R.id.edtTxt_phone)).setText("555\uD83D\uDE000100");

        // Confirming the success dialog closes the feedback dialog; exactly one folder is
        // uploaded, holding feedback.xml and a log.zip with app.log.
        Dialog result = send(feedback);
        result.findViewById(R.id.btn_ok).performClick();
        assertFalse(feedback.isShowing());
        File[] sent = sentFolders("android/manual");
        assertEquals(1, sent.length);
        String xml = read(sent[0], "feedback.xml");
        assertTrue(xml, xml.contains("<content>Video froze  twice</content>") && xml.contains("<phone>5550100</phone>"));
        try (ZipFile logs = new ZipFile(new File(sent[0], "log.zip"))) {
            assertNotNull(logs.getEntry("app.log"));
        }
    }

    @Test
    public void refusedUploadShowsFailDialogAndNoNetworkOnlyNoNetDialog() throws Exception {
        Dialog feedback = openFeedback();
        EditText text = feedback.findViewById(R.id.edtTxt_feedback);
        // Text made only of a surrogate pair is sent, and the result dialog is cancelled before
        // the next case.
        text.setText("\uD83D\uDE00");
        send(feedback).findViewById(R.id.btn_cancel).performClick();
        // a file where the feedback folders go: writing the XML fails
        File folders = new File(settings.getFilesDir(), "feedback");
        assertTrue(folders.createNewFile());
        text.setText("Sound is choppy");
        // Sending while the feedback folder cannot be created, and then while the server is
        // stopped, ends in a dialog; after cancelling, no dialog remains showing and the feedback
        // dialog stays open.
        send(feedback).findViewById(R.id.btn_cancel).performClick();
        assertTrue(folders.delete());
        ftp.stop();
        send(feedback).findViewById(R.id.btn_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(feedback.isShowing());

        // A failed send is retried after the server restarts, and the retry uploads exactly one
        // folder.
        Dialog failed = send(feedback);
        ftp = FtpServerStandIn.start(ftpRoot.getRoot());
        failed.findViewById(R.id.btn_tryout).performClick();
        assertNotNull(awaitResult().findViewById(R.id.btn_ok));
        assertEquals(1, sentFolders("android/manual").length);

        // With no active network, send shows NoNetDialog and uploads nothing, so the folder count
        // stays at one.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        feedback.findViewById(R.id.btn_send).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoNetDialog);
        assertEquals(1, sentFolders("android/manual").length);
    }

    @Test
    public void feedbackFromMeetingSettingsCarriesLocalUser() throws Exception {
        // Settings opened inside a meeting hide the server row, and feedback sent from there
        // carries the local user's nickname; the screen is destroyed here because the after-test
        // method only stops the server.
        ActivityController<MeetingActivity> controller = MeetingTestSupport.enterMeeting(MeetingTestSupport.VIDEO_ROOM);
        ReceiveDataRules.showGotoSettingDialog(controller.get());
        ShadowDialog.getLatestDialog().findViewById(R.id.right_button).performClick();
        Dialog meetingSettings = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, meetingSettings.findViewById(R.id.rl_set_server).getVisibility());
        meetingSettings.findViewById(R.id.rl_feedback).performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.edtTxt_feedback)).setText("Layout jumps");
        send(feedback);
        assertTrue(read(sentFolders("android/manual")[0], "feedback.xml").contains("<nickName>Alice</nickName>"));
        controller.pause().stop().destroy();
    }

    @Test
    public void crashWritesReportAndUploadsItToCrashFolder() throws Exception {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("camera gone");
            }
        });
        // join returns once the thread has died, which is after its uncaught exception has been
        // handled on that thread, so the folders are checked straight away.
        thread.start();
        thread.join();
        // The handler that another test's Robolectric sandbox installed may send a copy too.
        assertTrue(sentFolders("android/crash").length > 0);
        for (File report : sentFolders("android/crash")) {
            assertTrue(read(report, "Report.xml").contains("<exception>java.lang.IllegalStateException</exception>"));
            assertTrue(read(report, "stack.txt").contains("camera gone"));
        }
    }

    private ServerSettingActivity openServerSetting() {
        return Robolectric.buildActivity(ServerSettingActivity.class,
                click(settings, R.id.rl_set_server, ServerSettingActivity.class)).setup().get();
    }

    private Dialog openFeedback() {
        settings.findViewById(R.id.rl_feedback).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Fails at once unless sending put up a progress dialog, so cases that show another dialog
     * click send directly instead.
     */
    private static Dialog send(Dialog feedback) throws InterruptedException {
        feedback.findViewById(R.id.btn_send).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        return awaitResult();
    }

    /**
     * Polls up to 400 times at 50 ms, about 20 s, idling the main looper so the posted result
     * dialog is created; after that it returns whatever dialog is latest, even the progress
     * dialog.
     */
    private static Dialog awaitResult() throws InterruptedException {
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog() instanceof ProgressDialog; i++) {
            Thread.sleep(50);
            idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * listFiles returns null when the folder does not exist, as before any upload; that case gives
     * an empty array.
     */
    private File[] sentFolders(String dir) {
        File[] folders = new File(ftpRoot.getRoot(), dir).listFiles();
        return folders == null ? new File[0] : folders;
    }

    private static String read(File folder, String name) throws IOException {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), "UTF-8");
    }

    /**
     * Clicks the view, checks that it started the expected activity and returns the intent for
     * building that activity.
     */
    private static Intent click(Activity from, int id, Class<?> opens) {
        from.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(opens.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
