/*
 * Turns the orientation sensor's degree readings into portrait, landscape or reversed-landscape
 * screen orientations and passes each one to a listener. Starting replaces any running sensor
 * listener, and stopping disables it. Readings that fall in the gaps between the ranges are
 * dropped, so the listener only hears settled positions.
 */
package com.drabefen.fastmeetingcloud.model;

import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

/**
 * Follows how the phone is held and reports the screen orientation that fits it.
 */
public class ScreenSwitchHelper {
    private OrientationEventListener sensorListener;

    public void startScreenSwitchListener(final OrientationListener listener) {
        // Stopping first keeps a second start from leaving the earlier sensor listener enabled and
        // still calling its old listener.
        stopScreenSwitchListener();
        sensorListener = new OrientationEventListener(HstApplication.getContext()) {
            @Override
            public void onOrientationChanged(int degrees) {
                int orientation = toScreenOrientation(degrees);
                // Unspecified readings are not passed on, so the listener keeps the last
                // orientation while the phone sits between ranges.
                if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    listener.onOrientationChanged(orientation);
                }
            }
        };
        // On a device that cannot detect orientation the listener is never enabled, so no
        // callbacks come. It is still kept so that stop can clear it.
        if (sensorListener.canDetectOrientation()) {
            sensorListener.enable();
        }
    }

    public void stopScreenSwitchListener() {
        if (sensorListener != null) {
            sensorListener.disable();
            sensorListener = null;
        }
    }

    /** Portrait, landscape or reversed landscape; unspecified between them or when lying flat. */
    static int toScreenOrientation(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        // The portrait range wraps around 0: 350 and 20 both give portrait, while 45 falls in a
        // gap and gives unspecified.
        if (degrees >= 330 || degrees <= 30) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (degrees >= 60 && degrees <= 120) {
            return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        if (degrees >= 240 && degrees <= 300) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    public interface OrientationListener {
        /** One of ActivityInfo's screen orientations. */
        void onOrientationChanged(int orientation);
    }
}
