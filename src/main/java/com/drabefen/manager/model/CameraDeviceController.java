/*
 * Keeps one shared camera handle for the local user's outgoing video. It opens the front or back
 * device by the remembered facing, turns the preview to match the screen rotation and draws it
 * onto the texture that was last set. The texture and the camera may arrive in either order:
 * setting a texture starts the preview on an open camera, and opening a camera starts it on a
 * texture already set. openLastCamera must run once with a context before the rotation can be
 * read, and switchRearAndFrontCamera and broadcastLocalVideo reuse that stored context.
 */
package com.drabefen.manager.model;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.drabefen.manager.util.LogUtil;
import com.drabefen.nativeapi.interfaces.UserManager;

import java.io.IOException;

/**
 * The device camera that sends the local user's video, over android.hardware.Camera.
 */
public class CameraDeviceController {
    private static final String TAG = "CameraDeviceController";
    private static final CameraDeviceController INSTANCE = new CameraDeviceController();
    private Camera camera;
    /**
     * Remembers the facing across close and reopen; it is false until a back camera is asked for
     * or opened, so the first open looks for the front one.
     */
    private boolean rear;
    private SurfaceTexture previewTexture;
    private Context context;

    public static CameraDeviceController getInstance() {
        return INSTANCE;
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    public boolean isRearCamera() {
        return rear;
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    /** Where the preview of the opened camera is drawn; null stops drawing it. */
    public void setPreviewTexture(SurfaceTexture texture) {
        previewTexture = texture;
        if (camera != null) {
            startPreview();
        }
    }

    /** Opens the camera used last, the front one at first. */
    public void openLastCamera(Context ctx) {
        // Stored before the early return so switchRearAndFrontCamera and broadcastLocalVideo can
        // reopen later even when this call opens nothing.
        context = ctx.getApplicationContext();
        if (camera != null || Camera.getNumberOfCameras() == 0) {
            return;
        }
        int facing = rear ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The last camera with the wanted facing wins; if none matches, cameraId stays 0, the
        // first device, and rear is then set from the camera actually opened.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                cameraId = i;
            }
        }
        try {
            camera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, info);
            rear = info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
            camera.setDisplayOrientation(displayOrientation(info));
            startPreview();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, "open camera failed", e);
            camera = null;
        }
    }

    private int displayOrientation(Camera.CameraInfo info) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        // Front cameras are mirrored, so the sum is taken from 360. Example: sensor orientation
        // 270 and screen rotated 90 give (360 - 360 % 360) % 360 = 0 for a front camera, and (270
        // - 90 + 360) % 360 = 180 for a back one.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    private void startPreview() {
        // Without a texture the camera stays open but draws nothing; setPreviewTexture starts the
        // preview later.
        if (previewTexture == null) {
            return;
        }
        try {
            camera.setPreviewTexture(previewTexture);
            camera.startPreview();
        } catch (IOException e) {
            LogUtil.e(TAG, "preview failed", e);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            // The field is cleared after release so a later openLastCamera is not skipped by its
            // non-null check.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Changes to the front or back camera; an open camera is reopened as the other one. */
    public void switchRearAndFrontCamera(boolean front) {
        // With the camera closed, only the wanted facing is remembered for the next open.
        rear = !front;
        if (camera != null) {
            closeCamera();
            openLastCamera(context);
        }
    }

    /** Starts or stops sending the local video to the room, with the camera opened or closed. */
    public void broadcastLocalVideo(boolean open) {
        // Channel 0 of the local user is switched for the room first; the camera is reopened only
        // when an earlier openLastCamera has stored a context.
        UserManager.getInstance().setVideoChannel(UserManager.getInstance().getLocalUserID(), 0, open);
        if (!open) {
            closeCamera();
        } else if (context != null) {
            openLastCamera(context);
        }
    }
}
