/*
 * Boots the app under Robolectric with native graphics and checks that application start-up
 * configured the engine. It then launches whatever activity the manifest names as launcher, prints
 * every visible text of that screen and renders the decor view to a PNG file. Finally it clicks
 * two buttons and checks, through the shadow's started-activity queue, which screen each one asks
 * to open. Nothing is opened for real; only the intents are inspected.
 */
package com.drabefen.fastmeetingcloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.activity.AccountLoginActivity;
import com.drabefen.fastmeetingcloud.activity.SettingActivity;
import com.drabefen.fastmeetingcloud.util.SystemInitor;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app boots from the manifest's launcher, prints the texts of its first screen and
 * saves a picture of it as target/guide-screen.png; the screen's buttons lead to the login and the
 * settings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensGuideWhoseButtonsLeadToLoginAndSettings() throws IOException {
        // HstApplication.init ran: the engine has its config path and the default server of
        // config.xml, and conf.xml was read.
        assertFalse(MeetingCore.getInstance().getConfigPath().isEmpty());
        // Must match the default server address that the app's config resources set up.
        assertEquals("meeting.vendor.example", MeetingCore.getInstance().getServerAddress());
        assertNotNull(SystemInitor.getInstance().get("wx_app_id"));

        // Taking the intent from the package manager follows the manifest instead of naming the
        // first screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.drabefen.fastmeetingcloud");
        Activity guide = Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
        View screen = guide.getWindow().getDecorView();
        printTexts(screen);
        // The path is relative to the working directory, and the target folder must exist or
        // FileOutputStream throws.
        savePicture(screen, new File("target/guide-screen.png"));

        guide.findViewById(R.id.btn_account_login).performClick();
        // getNextStartedActivity takes one started intent off the queue, so each click is checked
        // before the next one.
        assertEquals(AccountLoginActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        guide.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    private static Class<? extends Activity> launcherClass(Intent launch) {
        try {
            return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            // Turns a launcher class that can't be loaded into a test failure.
            throw new AssertionError(e);
        }
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so their labels print; hidden views are left out.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void savePicture(View view, File file) throws IOException {
        // Needs the view laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what makes this draw real pixels.
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the first screen: " + file.getAbsolutePath());
    }
}
