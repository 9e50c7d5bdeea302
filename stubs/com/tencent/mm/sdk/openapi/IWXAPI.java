/*
 * Stand-in for the WeChat SDK: the link to the WeChat app.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** The installed WeChat is new enough for the requests of this SDK. */
    boolean isWXAppSupportAPI();

    boolean sendReq(SendAuth.Req req);
}
