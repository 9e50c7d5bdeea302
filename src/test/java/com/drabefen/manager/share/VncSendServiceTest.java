/*
 * Checks how VncSendService sizes the capture. Each case sets a display size and a sharpness on
 * one binder, starts a share and reads the host width and height that VncViewMP reports, then
 * stops the share before the next case.
 */
package com.drabefen.manager.share;

import android.app.Activity;

import com.drabefen.fastmeetingcloud.examples.VncSendExample;
import com.drabefen.nativeapi.interfaces.VncViewMP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The capture size of the screen-share sender; VncSendExample runs a whole share. */
@RunWith(RobolectricTestRunner.class)
public class VncSendServiceTest {

    @Test
    public void captureSizeIsCappedForFhdAndHd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // onBind is called directly with a null intent to get the binder; no bindService takes
        // part.
        VncSendService.MyBinder vnc = (VncSendService.MyBinder) Robolectric.setupService(VncSendService.class).onBind(null);
        // Worked cases: 2400x1080 at FHD gives 1920x864, both sides times 0.8; at HD it gives
        // 1600x720, times 2/3; 1440x3200 at FHD is scaled by 0.75, and at HD by 0.5.
        int[][] cases = { // display width, height, sharpness, capture width, height
                {2400, 1080, VncSendService.SHARPNESS_FHD, 1920, 864},
                {2400, 1080, VncSendService.SHARPNESS_HD, 1600, 720},
                {1440, 3200, VncSendService.SHARPNESS_FHD, 1080, 2400},
                {1440, 3200, VncSendService.SHARPNESS_HD, 720, 1600},
                {1000, 2400, VncSendService.SHARPNESS_FHD, 800, 1920}};
        for (int[] c : cases) {
            VncSendExample.setDisplay(c[0], c[1]);
            vnc.setVncSharpness(c[2]);
            vnc.requestVnc(activity);
            vnc.startVnc(Activity.RESULT_OK, VncSendExample.projectionResult(), "");
            assertEquals(c[3] + "x" + c[4], VncViewMP.getInstance().getHostWidth() + "x" + VncViewMP.getInstance().getHostHeight());
            // Stopping each round means the next startVnc begins from a stopped share.
            vnc.stopVnc();
        }
    }
}
