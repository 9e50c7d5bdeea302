package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files of the app's assets.
 */
public class AssetsUtil {

    /** The text of the asset, or "" when it can't be read. */
    public static String getAssertFile(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogUtil.e("AssetsUtil", name, e);
            return "";
        }
    }
}
