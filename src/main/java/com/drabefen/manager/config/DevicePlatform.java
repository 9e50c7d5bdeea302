package com.drabefen.manager.config;

/**
 * The kind of device the app runs on.
 */
public class DevicePlatform {
    public enum Platform { PHONE, PAD }

    private static Platform platform = Platform.PHONE;

    public static void setPlatform(Platform devicePlatform) {
        platform = devicePlatform;
    }

    public static Platform getPlatform() {
        return platform;
    }
}
