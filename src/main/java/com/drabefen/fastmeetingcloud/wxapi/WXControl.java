package com.drabefen.fastmeetingcloud.wxapi;

import android.content.Context;

import com.drabefen.fastmeetingcloud.util.SystemInitor;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * The link to WeChat for the WeChat sign-in, registered with the app id of conf.xml.
 */
public class WXControl {
    private static WXControl instance;
    private final Context context;
    private final IWXAPI api;

    private WXControl(Context context) {
        this.context = context;
        String appId = SystemInitor.getInstance().get("wx_app_id");
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
    }

    public static synchronized WXControl getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new WXControl(appContext);
        }
        return instance;
    }

    public IWXAPI getAPI() {
        return api;
    }

    /** Asks WeChat to sign the user in, with the user's info. */
    public void sendLoginReq() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        api.sendReq(req);
    }
}
