/*
 * Stand-in for the WeChat SDK: the package manager says whether WeChat is installed and how new
 * it is; a request goes to the WeChat app by intent.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class WXAPIFactory {
    public static final String WX_PACKAGE = "com.tencent.mm";
    public static final String ACTION_SEND_REQ = "com.tencent.mm.action.SEND_REQ";
    /** The oldest WeChat version code that takes the requests. */
    public static final int MIN_SUPPORTED_VERSION = 1000;

    /**
     * The checkSignature argument is ignored in this stub, unlike the WeChat SDK, which uses it to
     * check the installed WeChat app's signature before working with it.
     */
    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return getWXPackage() != null;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                PackageInfo info = getWXPackage();
                return info != null && info.versionCode >= MIN_SUPPORTED_VERSION;
            }

            @Override
            public boolean sendReq(SendAuth.Req req) {
                Intent intent = new Intent(ACTION_SEND_REQ).setPackage(WX_PACKAGE);
                intent.putExtra("appId", registeredAppId);
                intent.putExtra("scope", req.scope);
                intent.putExtra("state", req.state);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            private PackageInfo getWXPackage() {
                try {
                    return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }
        };
    }
}
