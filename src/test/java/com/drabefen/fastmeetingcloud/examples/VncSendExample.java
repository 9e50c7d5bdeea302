/*
 * Walks one screen share through VncSendService under Robolectric and checks what reaches
 * VncViewMP. The test logs in and enters the video room, binds the service to a plain activity and
 * keeps its MyBinder from the connection callback, then calls requestVnc and startVnc with the
 * token intent from projectionResult. sendFrame pushes one frame through the service's virtual
 * display, whose image planes come from the CapturedImage shadow, and compares the host frame with
 * the packed rows it expects. This happens once at 600x1000 and again after the display turns to
 * 1000x600 and onConfigurationChanged runs, so setDisplay must come before startVnc and before
 * that call.
 */
package com.drabefen.fastmeetingcloud.examples;

import android.app.Activity;
import android.compat.Compatibility;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.IBinder;
import android.view.Surface;

import com.drabefen.fastmeetingcloud.MeetingTestSupport;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.VncSendService;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.UserManager;
import com.drabefen.nativeapi.interfaces.VncViewMP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sends the local screen: an activity binds VncSendService, asks for the capture, passes the
 * grant to startVnc, sends a frame, turns the screen and stops. Robolectric captures no screen:
 * the grant is a stand-in token and the frame's pixels come from {@link CapturedImage}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VncSendExample.CapturedImage.class)
public class VncSendExample {

    @Test
    public void run() {
        // MeetingCore answers login and enterRoom through messages posted to the main looper, so
        // the room is only entered once the idle after binding has run.
        MeetingCore.getInstance().login("alice", "alice123");
        MeetingCore.getInstance().enterRoom(MeetingTestSupport.VIDEO_ROOM, null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VncSendService service = Robolectric.setupService(VncSendService.class);
        Intent intent = new Intent(activity, VncSendService.class);
        // Makes the shadowed bindService deliver the binder of the service built just above, so
        // the cast in onServiceConnected gets that same service's MyBinder.
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                intent, intent.getComponent(), service.onBind(intent));
        // A one-element array lets the anonymous connection hand the binder out; it is filled when
        // bindService calls onServiceConnected.
        final VncSendService.MyBinder[] vnc = new VncSendService.MyBinder[1];
        activity.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                vnc[0] = (VncSendService.MyBinder) binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The capture size is taken from the display at startVnc, as VncSendServiceTest checks;
        // 600x1000 is small enough to stay unscaled, which is the size sendFrame expects.
        setDisplay(600, 1000);
        MeetingTestSupport.idle();

        // requestVnc starts the system's capture dialog for a result; Robolectric only records
        // that intent, and it is printed next.
        vnc[0].requestVnc(activity);
        System.out.println("requestVnc asks " + shadowOf(activity).getNextStartedActivityForResult().intent);
        // RESULT_OK plus the token intent is what an allowed capture dialog would hand back.
        vnc[0].startVnc(Activity.RESULT_OK, projectionResult(), "my phone");
        MeetingTestSupport.idle();
        check("my VNC state 2, shown share -11111", "my VNC state " + UserManager.getInstance().getLocalUser().vncState
                + ", shown share " + ShareBeanManager.getShowBean().getId());
        sendFrame(service, 600, 1000);

        // Robolectric does not send a configuration change to the service by itself, so the
        // display is resized and onConfigurationChanged is called directly; the next frame must
        // then arrive at 1000x600.
        setDisplay(1000, 600);
        service.onConfigurationChanged(new Configuration());
        sendFrame(service, 1000, 600);

        vnc[0].stopVnc();
        MeetingTestSupport.idle();
        check("my VNC state 0, shares 0", "my VNC state " + UserManager.getInstance().getLocalUser().vncState
                + ", shares " + ShareBeanManager.getShareBeans().size());
    }

    /**
     * Prints before asserting, so the transcript shows the actual value even when the assertion
     * fails.
     */
    private static void check(String expected, String actual) {
        System.out.println(actual);
        assertEquals(expected, actual);
    }

    /**
     * Sets the real size of Robolectric's default display; public so that VncSendServiceTest can
     * set its own cases.
     */
    public static void setDisplay(int width, int height) {
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(width);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(height);
    }

    /**
     * What the system's capture dialog returns when allowed: a projection token. Robolectric turns
     * on every compat change; the one that makes a capture register a callback first starts at
     * targetSdk 34, and the app targets 33.
     */
    public static Intent projectionResult() {
        // Every other change id still reads as enabled, so only the one capture behaviour is
        // turned off.
        Compatibility.setBehaviorChangeDelegate(new Compatibility.BehaviorChangeDelegate() {
            @Override
            public boolean isChangeEnabled(long changeId) {
                return changeId != 269849258L;
            }
        });
        // The projection is attached as the Binder's local interface, so asInterface on this token
        // returns it directly without a remote call.
        Binder token = new Binder();
        token.attachInterface(new IMediaProjection.Default(), IMediaProjection.class.getName());
        // MediaProjectionManager.getMediaProjection reads the projection binder from this extra of
        // the result intent.
        return new Intent().putExtra(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
    }

    /** The system draws a frame into the capture; it reaches the host with the rows packed. */
    private static void sendFrame(VncSendService service, int width, int height) {
        // virtualDisplay is a private field of the service, read by reflection to reach the
        // surface the capture renders into.
        Surface surface = ReflectionHelpers.<VirtualDisplay>getField(service, "virtualDisplay").getSurface();
        // Posting the canvas counts as one drawn frame; what was drawn does not matter, because
        // the image's planes come from CapturedImage.
        surface.unlockCanvasAndPost(surface.lockCanvas(null));
        MeetingTestSupport.idle();
        // Expected host frame: each row is width*4 bytes and holds its row number. For width 600 a
        // row is 2400 bytes, so bytes 0 to 2399 are 0 and bytes 2400 to 4799 are 1; the byte cast
        // wraps, so row 200 becomes -56, the same wrap the shadow applies.
        byte[] packed = new byte[width * height * 4];
        for (int i = 0; i < packed.length; i++) {
            packed[i] = (byte) (i / (width * 4));
        }
        // Matches only if the service copied width*4 bytes from each padded row and dropped the 32
        // bytes of -1 at each row's end.
        assertArrayEquals(packed, VncViewMP.getInstance().getHostFrame());
        System.out.println("frame of " + width + "x" + height + " sent, rows packed");
    }

    /** Gives a captured image the plane Robolectric leaves out: row y holds y, then 8 pixels of -1. */
    @Implements(className = "android.media.ImageReader$SurfaceImage")
    public static class CapturedImage extends ShadowImageReader.ShadowSurfaceImage {
        @RealObject
        Image image;

        @Implementation
        protected Object nativeCreatePlanes(int numPlanes, int format, long usage) throws Exception {
            // For width 600 this is 2432 bytes per row: 2400 bytes of pixels followed by 32 bytes
            // of padding.
            int rowStride = (image.getWidth() + 8) * 4;
            ByteBuffer buffer = ByteBuffer.allocate(rowStride * image.getHeight());
            for (int i = 0; i < buffer.capacity(); i++) {
                // Bytes inside the pixel part of a row get the row index i / rowStride, cast to
                // byte; bytes in the padding get -1.
                buffer.put(i, (byte) (i % rowStride < image.getWidth() * 4 ? i / rowStride : -1));
            }
            Class<?> type = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
            // SurfacePlane is an inner class of SurfaceImage, so its constructor takes the
            // enclosing image as the first argument and is not public, hence setAccessible.
            Constructor<?> plane = type.getDeclaredConstructor(image.getClass(), int.class, int.class, ByteBuffer.class);
            plane.setAccessible(true);
            Object planes = Array.newInstance(type, 1);
            // One plane with the padded row stride and a pixel stride of 4, the layout a single
            // RGBA plane has.
            Array.set(planes, 0, plane.newInstance(image, rowStride, 4, buffer));
            return planes;
        }
    }
}
