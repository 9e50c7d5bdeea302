/*
 * Fills the hooks of SettingLayout for the screen shown before a meeting. The server row is
 * visible, about opens an alert with the app name and version, and feedback opens a full-screen
 * dialog holding a FeedbackLayout. Both dialogs are kept in fields so changeChildDialogLayout can
 * resize the ones still showing, and isInMeeting lets a subclass mark feedback as sent from inside
 * a meeting.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.drabefen.fastmeetingcloud.R;

/**
 * The settings before a meeting: the server entry, receiving video, about and feedback.
 */
public class JoinMeetingSettingLayout extends SettingLayout {
    private Dialog aboutDialog;
    private Dialog feedbackDialog;

    public JoinMeetingSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void setServerVisibility() {
        rlSetServer.setVisibility(VISIBLE);
    }

    /** The app's name and version. */
    @Override
    protected void showAboutView() {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the message shows the app name followed by a
            // trailing space and no version.
            version = "";
        }
        aboutDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.about)
                .setMessage(context.getString(R.string.app_name) + " " + version)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    protected void showFeedBackView() {
        // A full-screen theme without an action bar, so the feedback layout covers the whole
        // screen.
        feedbackDialog = new Dialog(context, android.R.style.Theme_Material_Light_NoActionBar);
        FeedbackLayout feedbackLayout = new FeedbackLayout(context);
        feedbackLayout.setIsInMeeting(isInMeeting());
        feedbackLayout.setFeedbackListener(new FeedbackLayout.FeedbackListener() {
            @Override
            public void onBack() {
                // The back action of the feedback layout closes only its own dialog; the field
                // still holds the dismissed dialog, which the isShowing check later skips.
                feedbackDialog.dismiss();
            }
        });
        feedbackDialog.setContentView(feedbackLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        feedbackDialog.show();
    }

    protected boolean isInMeeting() {
        return false;
    }

    @Override
    protected void receiveVideoTypeChanged(int type) {
    }

    /** Fits the open about and feedback dialogs to the screen again, as after a rotation. */
    public void changeChildDialogLayout() {
        for (Dialog dialog : new Dialog[]{aboutDialog, feedbackDialog}) {
            if (dialog != null && dialog.isShowing()) {
                // The feedback dialog fills the screen in both directions, while the about dialog
                // wraps its content.
                dialog.getWindow().setLayout(dialog == feedbackDialog ? ViewGroup.LayoutParams.MATCH_PARENT
                        : ViewGroup.LayoutParams.WRAP_CONTENT, dialog == feedbackDialog
                        ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
