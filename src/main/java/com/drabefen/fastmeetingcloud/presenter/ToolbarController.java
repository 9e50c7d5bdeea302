/*
 * Connects the meeting screen's two toolbars to the rest of the app through the default EventBus.
 * Button taps become posted BaseDto events or open dialogs, and a posted event of type 218 toggles
 * both bars together. The constructor registers this instance with the bus and as the click
 * listener, so onDestroy must be called to unregister it. shouldHideTopAndBottomToolbar walks the
 * view tree to decide whether a touch fell on empty content. initViews needs MeetingModel to
 * already hold the room, and updateViewsWithOrientation resizes the top bar after a rotation.
 */
package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.BottomToolBar;
import com.drabefen.fastmeetingcloud.view.CamerasMenuDialog;
import com.drabefen.fastmeetingcloud.view.InterruptibleRelativeLayout;
import com.drabefen.fastmeetingcloud.view.ShareMenuDialog;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VideoModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The top toolbar (the room's name and id, exit) and the bottom one (chat, attendees, camera,
 * share, more) of the meeting screen. A tap on the content (218) shows or hides both.
 */
public class ToolbarController implements View.OnClickListener {
    private final InterruptibleRelativeLayout topToolbar;
    private final BottomToolBar bottomToolBar;
    private final Activity activity;

    public ToolbarController(InterruptibleRelativeLayout topToolbar, BottomToolBar bottomToolBar) {
        this.topToolbar = topToolbar;
        this.bottomToolBar = bottomToolBar;
        // The cast throws ClassCastException unless the toolbar's context is itself an Activity;
        // the dialogs and getString calls below depend on it.
        activity = (Activity) topToolbar.getContext();
        bottomToolBar.setOnButtonClickListener(this);
        topToolbar.findViewById(R.id.exit_button).setOnClickListener(this);
        // Pairs with onDestroy; until then the bus holds a strong reference to this controller
        // and, through it, to both toolbars.
        EventBus.getDefault().register(this);
    }

    /** Once the room is ready: its name and id; an audio-only room has no camera button. */
    public void initViews() {
        MeetingModel meetingModel = MeetingModel.getInstance();
        ((TextView) topToolbar.findViewById(R.id.room_name_textview)).setText(meetingModel.getMeetingName());
        ((TextView) topToolbar.findViewById(R.id.room_id_textview))
                .setText(activity.getString(R.string.meeting_room_id, meetingModel.getMeetingId()));
        // GONE, unlike INVISIBLE, takes the camera button out of the layout instead of only hiding
        // it.
        bottomToolBar.findViewById(R.id.camera_button)
                .setVisibility(meetingModel.isAudioMeeting() ? View.GONE : View.VISIBLE);
    }

    public void updateViewsWithOrientation(int orientation) {
        // Editing the existing LayoutParams does nothing visible until requestLayout runs. Only
        // ORIENTATION_LANDSCAPE gets the landscape height; portrait and undefined both get the
        // portrait one.
        topToolbar.getLayoutParams().height = activity.getResources().getDimensionPixelSize(
                orientation == Configuration.ORIENTATION_LANDSCAPE ? R.dimen.toolbarHeightLand : R.dimen.toolbarHeight);
        topToolbar.requestLayout();
    }

    /** A touch counts as a tap on the content when no shown clickable view is under it. */
    public boolean shouldHideTopAndBottomToolbar(MotionEvent event) {
        // The search starts at the window's root view, so a clickable view anywhere on screen
        // counts, not only the toolbar buttons.
        return !hitsClickableView(topToolbar.getRootView(), (int) event.getX(), (int) event.getY());
    }

    private static boolean hitsClickableView(View view, int x, int y) {
        Rect rect = new Rect();
        // A view that isn't shown, has no visible area, or whose visible rect misses the point is
        // rejected together with all of its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || !rect.contains(x, y)) {
            return false;
        }
        // A clickable view answers at once, so a clickable container counts as a hit even where
        // none of its children is under the point.
        if (view.isClickable()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            // Children are tried in index order and the first hit ends the search; only a yes or
            // no is needed.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hitsClickableView(((ViewGroup) view).getChildAt(i), x, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A video made full screen hides the toolbars. */
    @Subscribe
    public void onEventMainThread(BaseDto eventDto) {
        // The new state comes from the top bar alone. A shown bar becomes hidden, and a hidden bar
        // becomes shown unless a video is full screen. Example: the bar is INVISIBLE and a
        // full-screen video exists, so show is false and both bars stay INVISIBLE. INVISIBLE keeps
        // their space in the layout.
        if (eventDto.getType() == 218) {
            boolean show = topToolbar.getVisibility() != View.VISIBLE && !VideoModel.getInstance().hasVideoFullScreen();
            topToolbar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            bottomToolBar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Chat, users and more post events 207, 208 and 206 for other subscribers. Camera and
        // share open a dialog on the activity.
        switch (view.getId()) {
            case R.id.chat_button:
                EventBus.getDefault().post(new BaseDto(207));
                break;
            case R.id.users_button:
                EventBus.getDefault().post(new BaseDto(208));
                break;
            case R.id.more_button:
                EventBus.getDefault().post(new BaseDto(206));
                break;
            case R.id.camera_button:
                new CamerasMenuDialog(activity).show();
                break;
            case R.id.share_button:
                new ShareMenuDialog(activity).show();
                break;
            default:
                // The exit button registered in the constructor lands here, as does any other view
                // this listener is attached to.
                EventBus.getDefault().post(new BaseDto(219));
                break;
        }
    }

    /**
     * Must run when the screen goes away; otherwise the subscription from the constructor stays on
     * the bus.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }
}
