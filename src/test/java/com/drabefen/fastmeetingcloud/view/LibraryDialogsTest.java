/*
 * Opens two library views directly and checks how they react to taps. The network test enters the
 * video room through MeetingTestSupport and shows a MobileNetDialog over the meeting activity
 * twice. The first time it ticks the no-tip box and continues, which closes the dialog and keeps
 * the room. The second time it exits, which closes the dialog, leaves the room and finishes the
 * activity. The guide test shows MeetingGuidePopWindow over a plain activity, checks the hint's
 * bottom margin and closes the window with one touch.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.drabefen.fastmeetingcloud.MeetingTestSupport;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The library's dialogs that no screen opens: the mobile network warning and the video guide. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LibraryDialogsTest {

    @Test
    public void mobileNetDialogContinuesOrLeavesTheRoom() {
        ActivityController<MeetingActivity> controller = MeetingTestSupport.enterMeeting(MeetingTestSupport.VIDEO_ROOM);
        MeetingActivity activity = controller.get();
        MobileNetDialog dialog = new MobileNetDialog(activity);
        // One-element array so the anonymous listener can record the last checked state for the
        // assertion.
        final boolean[] noTip = new boolean[1];
        dialog.setNoTipCheckBoxChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                noTip[0] = checked;
            }
        });
        dialog.show();
        // The box starts unchecked, so one click must check it and call the listener with true.
        dialog.findViewById(R.id.no_tip_checkbox).performClick();
        assertTrue(noTip[0]);
        dialog.findViewById(R.id.continue_textview).performClick();
        MeetingTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertNotNull(MeetingCore.getInstance().getCurrentRoom());

        // Shows the same dialog again after continue dismissed it, so exit is tested on a reopened
        // dialog.
        dialog.show();
        dialog.findViewById(R.id.exit_textview).performClick();
        MeetingTestSupport.idle();
        assertFalse(dialog.isShowing());
        assertNull(MeetingCore.getInstance().getCurrentRoom());
        assertTrue(activity.isFinishing());
        // Runs the rest of the lifecycle so the finished activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void guideSitsAboveTheVideoStripAndClosesOnTap() {
        // 1080 px wide in portrait: a video tile is 270 px high and the hint sits 2/3 of it up.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MeetingGuidePopWindow guide = new MeetingGuidePopWindow(activity);
        guide.showAtViewCenter(activity.getWindow().getDecorView());
        MeetingTestSupport.idle();
        assertTrue(guide.isShowing());
        // The w360dp qualifier at xxhdpi, 3 px per dp, gives the 1080 px width; 2/3 of a 270 px
        // tile is 180 px.
        assertEquals(180, ((ViewGroup.MarginLayoutParams) guide.getContentView()
                .findViewById(R.id.guide_relative_layout).getLayoutParams()).bottomMargin);
        // A lone ACTION_UP at 0,0 on the content view, with no ACTION_DOWN before it, must be
        // enough to close the guide.
        guide.getContentView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(guide.isShowing());
    }
}
