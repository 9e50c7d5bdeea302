package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.model.CameraDeviceController;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;

/**
 * One video of the room. The stand-in engine sends no picture of remote cameras, so a remote video
 * is a tile in the user's colour with the user's name; a tap makes it fill the screen or ends
 * that. The local video shows the camera's preview while the local user sends video.
 */
public class VideoScreenView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int[] COLORS = {0xFF2E7D32, 0xFF1565C0, 0xFF6A1B9A, 0xFFAD1457, 0xFF00838F};
    private final VideoInfo videoInfo;
    private final TextView nameTextView;
    private TextureView previewView;
    private String name;
    private boolean bigVideoView;
    private boolean paused;

    public VideoScreenView(Context context, VideoInfo videoInfo, String name, boolean local) {
        super(context);
        this.videoInfo = videoInfo;
        setBackgroundColor(local ? 0xFF37474F : COLORS[(int) (videoInfo.userId % COLORS.length)]);
        if (local) {
            previewView = new TextureView(context);
            previewView.setSurfaceTextureListener(this);
            addView(previewView);
        } else {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoModel.getInstance().broadcastVideoFullScreen(VideoScreenView.this.videoInfo,
                            !VideoScreenView.this.videoInfo.isFullScreen);
                }
            });
        }
        nameTextView = new TextView(context);
        nameTextView.setTextColor(0xFFFFFFFF);
        addView(nameTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setName(name);
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public boolean isBigVideoView() {
        return bigVideoView;
    }

    /** The main speaker's video is the big one of the video layout. */
    public void setBigVideoView(boolean big) {
        bigVideoView = big;
    }

    public void setName(String name) {
        this.name = name;
        setPaused(paused);
    }

    /** A paused video is not drawn: the tile says so. */
    public void setPaused(boolean pause) {
        paused = pause;
        nameTextView.setText(pause ? getResources().getString(R.string.video_paused, name) : name);
    }

    public void setHideFlag(boolean hide) {
        setVisibility(hide ? GONE : VISIBLE);
    }

    /** The camera preview of the local video shows only while the camera sends. */
    public void showPreview(boolean show) {
        previewView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Small videos lie above the full-screen one; a video back from full screen is raised again. */
    public void updateVideoZOrder() {
        setTranslationZ(videoInfo.isFullScreen ? 0 : 1);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        CameraDeviceController.getInstance().setPreviewTexture(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        CameraDeviceController.getInstance().setPreviewTexture(null);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
