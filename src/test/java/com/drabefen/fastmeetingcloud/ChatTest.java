/*
 * Each test enters the meeting fresh through MeetingTestSupport and drives the chat panel by
 * clicks and typed text. It makes the other side send messages or forbid chat through OtherSide.
 * It then reads the result from the message list rows, the input box and toasts. Main-looper tasks
 * run after every action, so posted updates land before the checks.
 */
package com.drabefen.fastmeetingcloud;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.nativeapi.interfaces.OtherSide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meeting's chat, opened from the toolbar's chat button in room 1001 with Carol (5001). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ActivityController<MeetingActivity> controller;
    private MeetingActivity activity;
    private EditText input;
    private ListView list;

    @Before
    public void enter() {
        // Gives the controller of a meeting activity already entered in the video room; leave
        // destroys it again.
        controller = MeetingTestSupport.enterMeeting(MeetingTestSupport.VIDEO_ROOM);
        activity = controller.get();
        input = activity.findViewById(R.id.msg_editText);
        list = activity.findViewById(R.id.msg_listview);
    }

    @After
    public void leave() {
        // Ends the activity's lifecycle, so each test starts from a new one.
        controller.pause().stop().destroy();
    }

    private void open() {
        click(R.id.chat_button);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 100 ms of Robolectric's clock, including
        // short delays.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void send(String text) {
        input.setText(text);
        click(R.id.send_msg_imagebutton);
    }

    /** The last row: "right|left title: content". */
    private String lastRow() {
        // The last child is the last row on screen, which is the last message only while the list
        // shows its end.
        View row = list.getChildAt(list.getChildCount() - 1);
        TextView content = row.findViewById(R.id.msg_content);
        // Own messages sit at the right, so content starting past the middle reads as right.
        String side = content.getLeft() > list.getWidth() / 2 ? "right " : "left ";
        String title = ((TextView) row.findViewById(R.id.msg_title)).getText().toString();
        // Clock times become TIME, so the expectation doesn't depend on when the test runs: a
        // title ending 12:34:56 ends with TIME.
        return side + title.replaceAll("\\d\\d:\\d\\d:\\d\\d", "TIME") + ": " + content.getText();
    }

    private boolean atEnd() {
        // True when the last item is on screen.
        return list.getLastVisiblePosition() == list.getCount() - 1;
    }

    @Test
    public void typedTextIsSentToAllAndShownOnTheRight() {
        open();
        View send = activity.findViewById(R.id.send_msg_imagebutton);
        // Send stays disabled while the box is empty or holds only spaces.
        assertFalse(send.isEnabled());
        input.setText("  ");
        assertFalse(send.isEnabled());
        send("hello");
        // After sending, the box is emptied and the button disabled again.
        assertEquals("", input.getText().toString());
        assertFalse(send.isEnabled());
        assertEquals("right Alice  TIME: hello", lastRow());
    }

    @Test
    public void remoteMessagesShowOnTheLeftAndTheListFollowsOnlyAtItsEndOrOwnMessages() {
        // A message that arrives before the chat panel opens is still listed once it opens.
        OtherSide.chat(5001, "while hidden");
        idle();
        open();
        assertEquals("left Carol  TIME: while hidden", lastRow());
        for (int i = 0; i < 12; i++) {
            OtherSide.chat(5001, "m" + i);
            idle();
        }
        assertTrue(atEnd());
        assertEquals("left Carol  TIME: m11", lastRow());
        // Scrolled to the top, the list stays put for a remote message, while an own message
        // brings it to the end.
        list.setSelection(0);
        idle();
        OtherSide.chat(5001, "unseen");
        idle();
        assertFalse(atEnd());
        send("mine");
        assertTrue(atEnd());
        assertEquals("right Alice  TIME: mine", lastRow());
    }

    @Test
    public void forbiddenChatClearsAndDisablesTheInput() {
        open();
        View emoji = activity.findViewById(R.id.emoji_switcher);
        input.setText("draft");
        // Forbidding chat clears a draft, disables typing and the emoji switch, and shows the
        // forbid text as the hint; allowing chat enables both again.
        OtherSide.forbidChat(true);
        idle();
        assertEquals("", input.getText().toString());
        assertFalse(input.isEnabled());
        assertFalse(emoji.isEnabled());
        assertEquals(activity.getString(R.string.chat_all_forbid), input.getHint().toString());
        OtherSide.forbidChat(false);
        idle();
        assertTrue(input.isEnabled());
        assertTrue(emoji.isEnabled());
    }

    @Test
    public void chosenEmojiShowsAsPictureAndTheListOrBackClosesThePanel() {
        open();
        ViewGroup panel = activity.findViewById(R.id.emoji_layout);
        click(R.id.emoji_switcher);
        assertEquals(View.VISIBLE, panel.getVisibility());
        ((ViewGroup) panel.getChildAt(0)).getChildAt(0).performClick();
        input.append("hi");
        assertEquals("[smile]hi", input.getText().toString());
        // "[smile]hi" is 9 characters, so the span search covers all of it and finds one picture.
        assertEquals(1, input.getText().getSpans(0, 9, ImageSpan.class).length);
        click(R.id.send_msg_imagebutton);
        TextView content = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.msg_content);
        Spanned shown = (Spanned) content.getText();
        // The sent message keeps the picture, with the code text as its source.
        assertEquals("[smile]", shown.getSpans(0, shown.length(), ImageSpan.class)[0].getSource());

        long now = SystemClock.uptimeMillis();
        // A tap on the list at (10, 10) closes the emoji panel.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(View.GONE, panel.getVisibility());
        click(R.id.emoji_switcher);
        // Back also closes an open emoji panel.
        activity.onBackPressed();
        idle();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void sendWithoutNetworkToastsAndKeepsTheText() {
        open();
        // No active network counts as offline: the send shows a toast, keeps the text and adds no
        // row.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        send("later");
        assertEquals(activity.getString(R.string.nonet_title), ShadowToast.getTextOfLatestToast());
        assertEquals("later", input.getText().toString());
        assertEquals(0, list.getCount());
    }
}
