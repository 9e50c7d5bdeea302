/*
 * Stand-in for the maker's native meeting engine: the screen-share (VNC) host that sends the
 * local screen, and the frames of the screen or media that a remote attendee shares.
 */
package com.drabefen.nativeapi.interfaces;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VncViewMP {
    private static final VncViewMP INSTANCE = new VncViewMP();
    private boolean hostStarted;
    private int hostWidth;
    private int hostHeight;
    private byte[] hostFrame;
    private final Map<Long, Bitmap> shareFrames = new HashMap<>();

    public static VncViewMP getInstance() {
        return INSTANCE;
    }

    void reset() {
        hostStarted = false;
        hostFrame = null;
        shareFrames.clear();
    }

    void reset(long userId) {
        shareFrames.remove(userId);
    }

    public void startVncHost(int width, int height) {
        hostStarted = true;
        setVncConfig(width, height);
    }

    public void stopVncHost() {
        hostStarted = false;
    }

    public void setVncConfig(int width, int height) {
        hostWidth = width;
        hostHeight = height;
    }

    public int getHostWidth() {
        return hostWidth;
    }

    public int getHostHeight() {
        return hostHeight;
    }

    /** The last frame sent, packed at 4 bytes a pixel, row after row. */
    public byte[] getHostFrame() {
        return hostFrame;
    }

    /** A frame whose rows are bitmapWidth pixels apart; only width pixels of each are sent. */
    public void setBuff(ByteBuffer buffer, int width, int height, int bitmapWidth) {
        byte[] frame = new byte[width * height * 4];
        for (int row = 0; row < height; row++) {
            buffer.position(row * bitmapWidth * 4);
            buffer.get(frame, row * width * 4, width * 4);
        }
        setData(frame);
    }

    /** A frame of the host's size leads data; what follows it is not sent. */
    public void setData(byte[] data) {
        if (hostStarted) {
            hostFrame = Arrays.copyOf(data, hostWidth * hostHeight * 4);
        }
    }

    /** The last frame of what the given remote attendee shares, or null. */
    public Bitmap getShareFrame(long userId) {
        return shareFrames.get(userId);
    }

    void setShareFrame(final long userId, Bitmap frame) {
        shareFrames.put(userId, frame);
        MeetingCore.getInstance().relay(new MeetingCore.Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onShareFrame(userId);
            }
        });
    }
}
