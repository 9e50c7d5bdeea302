/*
 * Drives the meeting screen under Robolectric with native graphics and checks the share features:
 * which fragments show, list rows, toasts and drawn pixels. Each test gets a new activity from
 * MeetingTestSupport.enterMeeting in enter. In leave, the camera held by CameraDeviceController is
 * closed before the activity is torn down. The action helpers perform a click, pick or touch and
 * then call idle before any assertion reads a view. Remote events are injected through OtherSide
 * and MeetingCore, and their effects are read back from the whiteboard fragment's views and from
 * WhiteBoardData.
 */
package com.drabefen.fastmeetingcloud;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.*;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.fragment.*;
import com.drabefen.fastmeetingcloud.view.MarkFragmentGuidePopupWindow;
import com.drabefen.manager.model.*;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.nativeapi.adaptor.*;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.OtherSide;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.*;
import java.util.*;

import static android.app.Activity.RESULT_OK;
import static com.drabefen.fastmeetingcloud.MeetingTestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The share menu, whiteboards, documents, pictures, switching and marking, in room 1001. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    /**
     * Kept as a field so leave and the landscape check can drive the lifecycle of the same
     * activity that get returned.
     */
    private ActivityController<MeetingActivity> controller;
    private MeetingActivity activity;

    @Before
    public void enter() {
        // Set before entering the meeting because the take-photo entry checks this state; the
        // picture test switches it to removed and back to mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        controller = MeetingTestSupport.enterMeeting(MeetingTestSupport.VIDEO_ROOM);
        activity = controller.get();
    }

    @After
    public void leave() {
        CameraDeviceController.getInstance().closeCamera();
        // Steps the activity through pause, stop and destroy in that order.
        controller.pause().stop().destroy();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Follows the click with idle, as every action helper here does, so the assertions that come
     * next see the result.
     */
    private void click(int id) {
        view(id).performClick();
        idle();
    }

    private void share(int entry) {
        click(R.id.share_button);
        // The share button opens a dialog, and the entry id is looked up in the latest shown
        // dialog, so this works only while that dialog is the newest one.
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        idle();
    }

    private Fragment fragment(Class<? extends Fragment> type) {
        // Takes the first attached fragment of the given type; get throws NoSuchElementException
        // when none is attached, so a missing fragment fails the test instead of yielding null.
        return activity.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private boolean shown(Class<? extends Fragment> type) {
        return fragment(type).isVisible();
    }

    private View board() {
        return fragment(WhiteBoardFragment.class).getView();
    }

    private String boardTitle() {
        // Relies on the whiteboard fragment's root being a ViewGroup whose second child is the
        // title TextView; reordering those children breaks this lookup.
        return ((TextView) ((ViewGroup) board()).getChildAt(1)).getText().toString();
    }

    private boolean stripShown() {
        // The first child of the first child of the video scroll layout stands for the video
        // strip; isShown is true only if that view and every ancestor are visible.
        return ((ViewGroup) ((ViewGroup) view(R.id.scroll_video_layout)).getChildAt(0)).getChildAt(0).isShown();
    }

    private String rows(int id) {
        List<String> rows = new ArrayList<>();
        ListView list = (ListView) view(id);
        for (int i = 0; i < list.getCount(); i++) {
            // Builds each row with the adapter's own getView and no recycled view, so rows off
            // screen are included; each row must be a TextView. Rows Plans and Agenda.doc give
            // "[Plans, Agenda.doc]" through List.toString.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows.toString();
    }

    private void pick(int id, int position) {
        ((ListView) view(id)).performItemClick(null, position, position);
        idle();
    }

    private void toast(int id) {
        assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
    }

    /** A 40x20 picture of one colour. */
    private static File png(File file, int colour) throws IOException {
        // ARGB_8888 plus eraseColor(Color.RED) makes all 800 pixels 0xFFFF0000; PNG is lossless,
        // so the colour survives the file round trip exactly.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        return file;
    }

    /** The view's pixel at (x, y) of the 40x20 picture that it fits in. */
    private static int pixel(View view, float x, float y) {
        // Renders the view into a bitmap of its own size; the view must be laid out with nonzero
        // width and height, or createBitmap throws.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        PointF at = onPicture(view, x, y);
        // Turns the 0..1 fractions back into pixels and truncates; a fraction of 0.5 on a 480-wide
        // view reads column 240.
        return drawn.getPixel((int) (at.x * view.getWidth()), (int) (at.y * view.getHeight()));
    }

    /** The point (x, y) of the 40x20 picture that the view fits in, in 0..1 of the view. */
    private static PointF onPicture(View view, float x, float y) {
        // Uses the smaller ratio so the whole picture fits inside, centred. For a 480x400 view,
        // scale = min(12, 20) = 12, so the picture is 480x240 with (400-240)/2 = 80 px above it.
        // The picture point (0.2, 0.25) then maps to (0.2*480/480, (80+0.25*240)/400) = (0.2,
        // 0.35).
        float scale = Math.min(view.getWidth() / 40f, view.getHeight() / 20f);
        return new PointF(((view.getWidth() - 40 * scale) / 2 + x * 40 * scale) / view.getWidth(),
                ((view.getHeight() - 20 * scale) / 2 + y * 20 * scale) / view.getHeight());
    }

    /** Takes a photo of one colour through the capture app. */
    private void takePhoto(int colour) throws IOException {
        share(R.id.take_photo_textview);
        // The capture intent carries an EXTRA_OUTPUT Uri. The test writes the photo at that path
        // and returns RESULT_OK with null data, so the activity has to read the image from its own
        // output Uri.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        png(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), colour);
        shadowOf(activity).receiveResult(capture.intent, RESULT_OK, null);
        idle();
    }

    private static void touch(View view, int action, float x, float y) {
        // Scales the fractions to view pixels; downTime, eventTime and metaState are all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth(), y * view.getHeight(), 0));
    }

    /** From (x0, y0) over the middle to (x1, y1), in 0..1 of the view. */
    private static void draw(View view, float x0, float y0, float x1, float y1) {
        // A stroke is down at the start, one move through the centre, then up at the end, so every
        // stroke drawn here passes the view's centre.
        touch(view, MotionEvent.ACTION_DOWN, x0, y0);
        touch(view, MotionEvent.ACTION_MOVE, 0.5f, 0.5f);
        touch(view, MotionEvent.ACTION_UP, x1, y1);
        idle();
    }

    @Test
    public void newWhiteboardTurnsTheLayoutAndFullWhiteboardsBlockEveryEntry() {
        // The first new board is titled "Whiteboard 1".
        share(R.id.new_white_board_textview);
        assertTrue(shown(WhiteBoardFragment.class));
        assertEquals("Whiteboard 1", boardTitle());

        // Three remote boards bring the count to four. With a four-way split the doc entry is
        // refused with a toast, and the whiteboard stays shown.
        for (int i = 2; i <= 4; i++) {
            OtherSide.openWhiteBoard("Board " + i);
        }
        MeetingModel.getInstance().broadcastVideoLayout(RoomWndState.SplitStyle.SPLIT_STYLE_4);
        idle();
        share(R.id.doc_textview);
        toast(R.string.white_board_number_tips);
        assertFalse(shown(FileListFragment.class));
        assertTrue(shown(WhiteBoardFragment.class));
    }

    @Test
    public void documentsOpenFoldersClimbBackAndShareAFile() {
        // Root rows are Plans and Agenda.doc. Picking row 0 twice enters Plans and then its first
        // row, Archive, whose only row is "2019 plan.pdf".
        share(R.id.doc_textview);
        assertEquals("[Plans, Agenda.doc]", rows(R.id.docs_listview));
        pick(R.id.docs_listview, 0);
        pick(R.id.docs_listview, 0);
        assertEquals("[2019 plan.pdf]", rows(R.id.docs_listview));
        // Back climbs one level, from Archive to Plans; close hides the list.
        click(R.id.file_list_back_btn);
        assertEquals("[Archive, Q1 plan.pdf]", rows(R.id.docs_listview));
        click(R.id.file_list_close_btn);
        assertFalse(shown(FileListFragment.class));

        // Reopening starts at the root again, and back at the root closes the list.
        share(R.id.doc_textview);
        assertEquals("[Plans, Agenda.doc]", rows(R.id.docs_listview));
        click(R.id.file_list_back_btn);
        assertFalse(shown(FileListFragment.class));
        share(R.id.doc_textview);
        // Picking a file row closes the list and opens a whiteboard titled with the file name.
        pick(R.id.docs_listview, 1);
        assertFalse(shown(FileListFragment.class));
        assertEquals("Agenda.doc", boardTitle());
    }

    @Test
    public void pictureAndPhotoOpenAsWhiteboardsUnlessNoSdCardOrLowMemory() throws IOException {
        // The content resolver serves a red PNG for this Uri, so the picker result can be read
        // back as an image.
        Uri mine = Uri.parse("content://media/pictures/mine.png");
        shadowOf(activity.getContentResolver()).registerInputStream(mine,
                new FileInputStream(png(new File(activity.getFilesDir(), "picked"), Color.RED)));
        share(R.id.picture_textview);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 2 is the album picker; the capture below uses 1.
        assertEquals(2, picker.requestCode);
        shadowOf(activity).receiveResult(picker.intent, RESULT_OK, new Intent().setData(mine));
        idle();
        assertEquals("mine.png", boardTitle());
        assertEquals(Color.RED, pixel(board(), 0.5f, 0.5f));

        // A camera is opened first. Starting capture must release it, and handling the result must
        // reopen it.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        CameraDeviceController.getInstance().openLastCamera(activity);
        share(R.id.take_photo_textview);
        assertFalse(CameraDeviceController.getInstance().isCameraOpen());
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(output.getPath()), Color.BLUE);
        shadowOf(activity).receiveResult(capture.intent, RESULT_OK, null);
        idle();
        assertTrue(CameraDeviceController.getInstance().isCameraOpen());
        assertEquals(Color.BLUE, pixel(board(), 0.5f, 0.5f));

        // With storage removed, capture is refused with a toast. With low memory, both entries are
        // refused. assertNull proves no activity for result was started after the capture above
        // was consumed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        share(R.id.take_photo_textview);
        toast(R.string.no_sd_card);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityManager.MemoryInfo low = new ActivityManager.MemoryInfo();
        low.lowMemory = true;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(low);
        share(R.id.picture_textview);
        toast(R.string.is_low_memory_can_not_start_album);
        share(R.id.take_photo_textview);
        toast(R.string.is_low_memory_can_not_start_camera);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void switchListsTheWhiteboardsAndShowsThePickedOne() {
        // Plan B was opened last, so it is the checked row at position 1. The list hides the video
        // strip until a pick closes it.
        OtherSide.openWhiteBoard("Plan A");
        OtherSide.openWhiteBoard("Plan B");
        idle();
        click(R.id.ball_switch_button);
        assertFalse(stripShown());
        assertEquals("[Plan A, Plan B]", rows(R.id.white_boards_listview));
        assertEquals(1, ((ListView) view(R.id.white_boards_listview)).getCheckedItemPosition());
        pick(R.id.white_boards_listview, 0);
        assertFalse(shown(SwitchWhiteBoardFragment.class));
        assertEquals("Plan A", boardTitle());
        assertTrue(stripShown());
    }

    @Test
    public void markDrawsInTheChosenColourErasesAndShowsItsGuideOnce() {
        OtherSide.openWhiteBoard("Plan");
        idle();
        // The first mark opening shows a guide popup, and an ACTION_UP on its content dismisses
        // it.
        click(R.id.ball_mark_button);
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide instanceof MarkFragmentGuidePopupWindow && guide.isShowing());
        touch(guide.getContentView(), MotionEvent.ACTION_UP, 0, 0);
        assertFalse(guide.isShowing());

        // The drawing surface is the first child of iv_mark_view.
        View mark = ((ViewGroup) view(R.id.iv_mark_view)).getChildAt(0);
        // Held directly so stroke counts can be read without going through the views.
        WhiteBoardData data = WhiteBoardManager.getCurrentWhiteBoard();
        click(R.id.rb_red);
        draw(mark, 0.2f, 0.5f, 0.8f, 0.5f);
        assertEquals(1, data.strokes.size());
        // The eraser unchecks the pencil and disables the colour buttons. A vertical erase through
        // the centre crosses the red stroke and leaves 0 strokes.
        click(R.id.rb_eraser);
        assertFalse(((CheckBox) view(R.id.rb_pencil)).isChecked());
        assertFalse(view(R.id.rb_red).isEnabled());
        draw(mark, 0.5f, 0.3f, 0.5f, 0.7f);
        assertEquals(0, data.strokes.size());
        // Pencil re-enables the colours, and red is still the colour used for the stroke redrawn
        // through the centre.
        click(R.id.rb_pencil);
        assertFalse(((CheckBox) view(R.id.rb_eraser)).isChecked());
        assertTrue(view(R.id.rb_red).isEnabled());
        draw(mark, 0.2f, 0.5f, 0.8f, 0.5f);

        // The second colour row shows in portrait and is hidden after the landscape configuration
        // change.
        assertTrue(view(R.id.ll_second_color_row).isShown());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertFalse(view(R.id.ll_second_color_row).isShown());

        click(R.id.btn_complete);
        assertFalse(shown(MarkWhiteBoardFragment.class));
        // After complete, the board's centre pixel must be whiteBoardRed from the stroke drawn
        // through the centre.
        Bitmap drawn = Bitmap.createBitmap(board().getWidth(), board().getHeight(), Bitmap.Config.ARGB_8888);
        board().draw(new Canvas(drawn));
        assertEquals(activity.getResources().getColor(R.color.whiteBoardRed), drawn.getPixel(board().getWidth() / 2, board().getHeight() / 2));
        click(R.id.ball_mark_button);
        assertTrue(shown(MarkWhiteBoardFragment.class));
        // assertSame shows that reopening the mark view did not create a new popup, so the guide
        // appears only once.
        assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void eachPhotoKeepsItsOwnImage() throws IOException {
        // Two photos make two boards, and the blue one is current. Switching to row 0 must show
        // red, so each capture keeps its own image.
        takePhoto(Color.RED);
        takePhoto(Color.BLUE);
        assertEquals(Color.BLUE, pixel(board(), 0.5f, 0.5f));
        click(R.id.ball_switch_button);
        pick(R.id.white_boards_listview, 0);
        assertEquals(Color.RED, pixel(board(), 0.5f, 0.5f));
    }

    @Test
    public void remoteStrokeRedrawsTheOpenMarkView() {
        // openWhiteBoard returns the board id that addStroke targets.
        long id = OtherSide.openWhiteBoard("Plan");
        idle();
        click(R.id.ball_mark_button);
        View mark = ((ViewGroup) view(R.id.iv_mark_view)).getChildAt(0);
        // Cleared first so that only an invalidation caused by the remote stroke counts.
        shadowOf(mark).clearWasInvalidated();
        WhiteBoardData.Stroke stroke = new WhiteBoardData.Stroke();
        stroke.points = new float[]{0.5f, 0.5f};
        MeetingCore.getInstance().addStroke(id, stroke);
        idle();
        assertTrue(shadowOf(mark).wasInvalidated());
    }

    @Test
    public void markOnPictureStaysOnItsSpotInTheBoard() throws IOException {
        takePhoto(Color.BLUE);
        click(R.id.ball_mark_button);
        View mark = ((ViewGroup) view(R.id.iv_mark_view)).getChildAt(0);
        click(R.id.rb_red);
        // The stroke is placed at picture point (0.2, 0.25) of the mark view's fitted picture and
        // then sampled at the same picture point of the board's fitted picture. This holds only if
        // strokes are stored in picture coordinates when the two views differ in size.
        PointF from = onPicture(mark, 0.2f, 0.25f);
        PointF to = onPicture(mark, 0.8f, 0.25f);
        draw(mark, from.x, from.y, to.x, to.y);
        click(R.id.btn_complete);
        assertEquals(activity.getResources().getColor(R.color.whiteBoardRed), pixel(board(), 0.2f, 0.25f));
    }
}
