/*
 * Handles a click on a user's camera. onVideo picks the channel, directly when there is one and
 * through a list dialog when there are several. switchVideo then flips that channel's broadcast
 * state, through the local camera controller for the local user and through the video model for
 * anyone else.
 */
package com.drabefen.fastmeetingcloud.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.drabefen.fastmeetingcloud.adapter.VideoChannelListAdapter;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.model.user.BaseUser;
import com.drabefen.nativeapi.adaptor.VideoChannel;

import java.util.List;

/**
 * What a click on a user's camera does.
 */
public class UserAction {

    /**
     * Turns the user's video on or off; a user with several cameras first picks one from the
     * list of them.
     */
    public static void onVideo(Context context, final BaseUser user) {
        final List<VideoChannel> channels = user.getVideoChannels();
        // With no channel at all, neither branch runs and the click does nothing.
        if (channels.size() > 1) {
            new AlertDialog.Builder(context)
                    .setTitle(user.getNickName())
                    .setAdapter(new VideoChannelListAdapter(context, channels, user), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switchVideo(user, channels.get(which).id);
                        }
                    })
                    .show();
        } else if (!channels.isEmpty()) {
            switchVideo(user, channels.get(0).id);
        }
    }

    private static void switchVideo(BaseUser user, int channelId) {
        // The new state is the inverse of isVideoChannelDone for the channel, so true there sends
        // open as false.
        boolean open = !user.isVideoChannelDone(channelId);
        if (user.isLocalUser()) {
            CameraDeviceController.getInstance().broadcastLocalVideo(open);
        } else {
            VideoModel.getInstance().broadcastVideo(user, channelId, open);
        }
    }
}
