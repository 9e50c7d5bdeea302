/*
 * Captures the device screen and hands each frame to the native screen-share host. A bound client
 * calls requestVnc, which sizes the capture and asks the user for screen-capture consent. It then
 * passes the consent result to startVnc, which starts the host, builds a MediaProjection virtual
 * display that renders into an ImageReader, and registers a share entry. Each new frame reaches
 * onImageAvailable, where its rows are packed and the bytes are passed on. A configuration change
 * while sharing rebuilds the capture at the new size, and stopVnc tears everything down.
 */
package com.drabefen.manager.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.drabefen.manager.util.LogUtil;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.nativeapi.interfaces.VncViewMP;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class VncSendService extends Service implements ImageReader.OnImageAvailableListener {

    private static final String TAG = "VncSendService";

    public static final int SHARPNESS_FHD = 0;
    public static final int SHARPNESS_HD = 1;

    /**
     * Read only by adjustDisplayMetrics, so a change through setVncSharpness applies at the next
     * requestVnc or restart.
     */
    private int sharpness = SHARPNESS_FHD;

    private int screenDensity;
    /**
     * Capture size after capping in adjustDisplayMetrics, not the raw screen size; the same values
     * go to the host, the reader and the virtual display.
     */
    private int displayWidth;
    private int displayHeight;
    /**
     * Consent result kept so startVnc can obtain a projection again when restartVnc rebuilds the
     * capture.
     */
    private int resultCode;
    private Intent data;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;

    private ImageReader imageReader;
    private VirtualDisplay virtualDisplay;

    private MyBinder myBinder = new MyBinder();
    private Activity activity;

    public class MyBinder extends Binder {

        /**
         * Must run before startVnc and restartVnc, since it sets the activity and the projection
         * manager that they use.
         */
        public void requestVnc(Activity act) {
            activity = act;
            adjustDisplayMetrics(activity);
            startShareScreen();
        }

        public void stopVnc() {
            // The shared model flag makes stop and start no-ops when repeated, so teardown and
            // share-entry removal happen once.
            if (VncSendModel.getInstance().isVnc()) {
                removeShareBean();
                VncSendService.this.stopVnc();
                VncSendService.this.stopHost();
                VncSendModel.getInstance().setVncState(false);
            }
        }

        public void startVnc(int resultCode, Intent data, String platformInfo) {
            if (!VncSendModel.getInstance().isVnc()) {
                VncSendService.this.resultCode = resultCode;
                VncSendService.this.data = data;

                // The host is started with the capped size before capture begins, so the first
                // frames match what it expects.
                VncSendService.this.startHost();
                VncSendService.this.startVnc();

                VncSendModel.getInstance().setVncState(true);

                addShareBean(platformInfo);
            }
        }

        public void restartVnc() {
            if (VncSendModel.getInstance().isVnc()) {
                LogUtil.d(TAG, "restartVnc()");
                VncSendService.this.restartVnc();
            }
        }

        public void setVncSharpness(int sharpness) {
            VncSendService.this.sharpness = sharpness;
        }

        private void addShareBean(String platformInfo) {
            BaseShareBean baseShareBean = new BaseShareBean();
            baseShareBean.setType(RoomWndState.DataType.DATA_TYPE_APPSHARE);
            baseShareBean.setTitle(platformInfo);
            baseShareBean.setId(-11111L);
            ShareBeanManager.add(baseShareBean);

            // The same id is used by removeShareBean, so the entry added here is the one removed
            // on stop.
            ShareBeanManager.setShowById(-11111L);
        }

        private void removeShareBean() {
            ShareBeanManager.remove(-11111L);
        }

    }

    private void startShareScreen() {
        projectionManager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // Opens the system consent dialog with request code 1; the activity receives the result
        // code and intent and must pass them to startVnc.
        activity.startActivityForResult(projectionManager.createScreenCaptureIntent(), 1);
    }

    private void adjustDisplayMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return;
        }
        wm.getDefaultDisplay().getRealMetrics(metrics);
        screenDensity = metrics.densityDpi;
        displayWidth = metrics.widthPixels;
        displayHeight = metrics.heightPixels;

        // The cap depends on orientation. The short side is capped first, and the long side only
        // when the short side already fits, keeping the aspect ratio. For example, landscape
        // 1920x1080 at HD gives width 1920*720/1080 = 1280 and height 720. Landscape 2400x1080 at
        // FHD has a height that fits, so height becomes 1080*1920/2400 = 864 and width 1920.
        if (displayWidth > displayHeight) {
            int maxShortSide = 1080;
            int maxLongSide = 1920;

            if (sharpness == SHARPNESS_HD) {
                maxShortSide = 720;
                maxLongSide = 1280;
            }

            if (displayHeight > maxShortSide) {
                displayWidth = displayWidth * maxShortSide / displayHeight;
                displayHeight = maxShortSide;
            } else if (displayWidth > maxLongSide) {
                displayHeight = displayHeight * maxLongSide / displayWidth;
                displayWidth = maxLongSide;
            }
        } else {
            int maxShortSide = 1080;
            int maxLongSide = 1920;

            if (sharpness == SHARPNESS_HD) {
                maxShortSide = 720;
                maxLongSide = 1280;
            }

            // Portrait example at FHD: 1440x2560 gives height 2560*1080/1440 = 1920 and width
            // 1080.
            if (displayWidth > maxShortSide) {
                displayHeight = displayHeight * maxShortSide / displayWidth;
                displayWidth = maxShortSide;

            } else if (displayHeight > maxLongSide) {
                displayWidth = displayWidth * maxLongSide / displayHeight;
                displayHeight = maxLongSide;
            }
        }
    }

    private void startHost() {
        VncViewMP.getInstance().startVncHost(displayWidth, displayHeight);

        long userID = UserManager.getInstance().getLocalUserID();
        // Marks the local user in the model with state value 2; stopHost sets it back to 0.
        VncSendModel.getInstance().setUserVNCState(userID, (byte) 2);
    }

    private void stopHost() {
        long userID = UserManager.getInstance().getLocalUserID();
        VncSendModel.getInstance().setUserVNCState(userID, (byte) 0);
        VncViewMP.getInstance().stopVncHost();
    }

    private void startVnc() {
        LogUtil.i("屏幕分辨率 (Screen Resolution), 宽(Width) : " + displayWidth + ", 高(Height) : " + displayHeight);

        // Uses the stored consent result and the manager set in startShareScreen.
        mediaProjection = projectionManager.getMediaProjection(resultCode, data);

        try {
            //获取图片
            imageReader = ImageReader.newInstance(displayWidth, displayHeight,
                    PixelFormat.RGBA_8888, 1);

            // A null handler means callbacks run on the calling thread's looper.
            imageReader.setOnImageAvailableListener(this, null);

            // The virtual display draws the screen into the reader's surface at the capped size,
            // so frames arrive already scaled.
            virtualDisplay = mediaProjection.createVirtualDisplay("VncDemo",
                    displayWidth, displayHeight, screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_OWN_CONTENT_ONLY, imageReader.getSurface(), null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopVnc() {
        // The listener is removed first so no frame callback runs while the display and reader are
        // being released.
        if (imageReader != null) {
            imageReader.setOnImageAvailableListener(null, null);
        }

        if (virtualDisplay != null) {
            // The display is released before the projection stops and the reader closes, because
            // it renders into the reader's surface.
            virtualDisplay.release();
            virtualDisplay = null;
        }

        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }

        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
    }

    private void restartVnc() {
        // Metrics are read again before rebuilding because rotation swaps width and height; the
        // host then gets the new size.
        adjustDisplayMetrics(activity);

        stopVnc();
        startVnc();

        VncViewMP.getInstance().setVncConfig(displayWidth, displayHeight);
    }

    @Override
    public void onImageAvailable(ImageReader imageReader) {
        createScreenShoot(imageReader);
    }

    private void sendScreenData(ImageReader imageReader) {
        Image image = imageReader.acquireLatestImage();
        if (image != null) {
            Image.Plane[] planes = image.getPlanes();

            ByteBuffer buffer = planes[0].getBuffer();
            int width = image.getWidth();
            int height = image.getHeight();
            // Row stride in bytes divided by pixel stride gives the buffer's row width in pixels,
            // which can exceed the image width because of padding.
            int bitmapWidth = (planes[0].getRowStride()) / (planes[0].getPixelStride());

            VncViewMP.getInstance().setBuff(buffer, width, height, bitmapWidth);

            image.close();
        }
    }

    private void createScreenShoot(ImageReader imageReader) {
        Image image = null;
        try {
            image = imageReader.acquireLatestImage();
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();

                ByteBuffer buffer = planes[0].getBuffer();

                // Copies the whole plane buffer, including row padding, into a fresh array.
                byte[] data = new byte[buffer.capacity()];
                buffer.get(data, 0, data.length);

                int imageWidth = image.getWidth();
                int bitmapWidth = (planes[0].getRowStride()) / (planes[0].getPixelStride());
                // Remove row padding so rows are packed at 4 bytes per pixel
                if (bitmapWidth != imageWidth) {
                    for (int i = 0; i < image.getHeight(); i++) {
                        System.arraycopy(data, bitmapWidth * i * 4, data, imageWidth * i * 4, imageWidth * 4);
                    }
                }

                VncViewMP.getInstance().setData(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally frees the reader's single slot even when copying throws, so later
            // frames can still be delivered.
            if (image != null) {
                image.close();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only rebuilds while sharing, since restartVnc needs the stored consent result and
        // activity.
        if (VncSendModel.getInstance().isVnc()) {
            restartVnc();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

}
