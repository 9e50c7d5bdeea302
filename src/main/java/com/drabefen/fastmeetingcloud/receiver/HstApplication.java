/*
 * Bootstraps the app process: onCreate hands the application context to the static init, which
 * runs a fixed sequence of setup steps. The native meeting core is set up first, and its stored
 * login and network parameters are adjusted from a server config and cached. The crash handler,
 * XML system data, server selection, UMS analytics and local configuration follow in turn. The
 * init steps are static and accept any Context, so the class holds no state of its own beyond what
 * the called singletons keep.
 */
package com.drabefen.fastmeetingcloud.receiver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.configCenter.ConfigModel;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.AssetsUtil;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.fastmeetingcloud.util.LogUtil;
import com.drabefen.fastmeetingcloud.util.ManifestUtil;
import com.drabefen.fastmeetingcloud.util.SystemInitor;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.config.DevicePlatform;
import com.drabefen.manager.crash.CrashUploadParam;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.wbtech.ums.UmsAgent;

public class HstApplication extends BaseApplication {

    private static final String TAG = "HstApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
    }

    /**
     * Initializes the native meeting core and caches the login and network parameters.
     */
    public static void initJni(Context context) {
        // The values loaded here decide below whether the stored login server is kept or replaced
        // by serverIp.
        ConfigEntity configEntity
                = ConfigService.loadConfig("android_server_config", context);
        String configPath = context.getFilesDir().getAbsolutePath() + "/";
        // Derives the native library directory from the files directory by text replacement; for
        // example "/data/data/app/files/" becomes "/data/data/app/lib/". Every occurrence of
        // "files" in the path is replaced.
        String appPath = configPath.replace("files", "lib");
        // The core is initialized before ConfConfig is asked for the login and network parameters
        // below.
        MeetingCore.getInstance()
                .init(appPath, AssetsUtil.getAssertFile(context, "config.xml"),
                        configPath, MeetingCore.MeetingCorePlatform.App);

        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        // When the default server is kept, setServerAddr is cleared and lastServerAddr stays as
        // read; otherwise the flag is set and the config's serverIp overrides the address.
        if (configEntity.isSaveDefaultServer) {
            loginParam.setServerAddr = false;
        } else {
            loginParam.setServerAddr = true;
            loginParam.lastServerAddr = configEntity.serverIp;
        }

        // Only the adjusted copy is cached here; nothing in this method writes it back to
        // ConfConfig.
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);

        NetworkParam networkParam = ConfConfig.getInstance().readNetworkParam();
        // The port override flag is cleared on every start, whatever value was stored.
        networkParam.setServerPort = false;
        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);
    }

    public static void initConfData(Context context) {
        XmlResourceParser xrp = context.getResources().getXml(R.xml.conf);

        SystemInitor sysIni = SystemInitor.getInstance();
        sysIni.initor(xrp);
    }

    /**
     * init UMS sys
     */
    private static void initUMS(Context context) {

        // Any failure in the package lookups or UMS calls is caught and logged with a fixed
        // message that omits the exception, so startup carries on.
        try {
            String versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);

            UmsUtils.initUMSData(applicationInfo.metaData, versionName);

            // Set BaseURL
            UmsAgent.setBaseURL(UmsUtils.getBaseUrl());

            // set DebugMode,value is false
            UmsAgent.setDebugMode(false);

            // Set the report strategy
            UmsAgent.setDefaultReportPolicy(context, 1);

            // Service upload client_metadata
            UmsAgent.postClientData(context);

        } catch (Exception e) {
            LogUtil.e(TAG, "catch exception");
        }

    }

    @NonNull
    private static CrashUploadParam createCrashUploadParam(Context context) {
        // The analytics URL and app key come from the manifest; the upload target, credentials and
        // report name come from Constant.
        CrashUploadParam param = new CrashUploadParam();
        param.analysisBaseUrl = ManifestUtil.getKeyAnalysisBaseUrl(context);
        param.appkey = ManifestUtil.getUmsAppKey(context);

        param.ftpServer = Constant.FTP_SERVER;
        param.ftpCrashDir = Constant.FTP_CRASH_DIR;
        param.ftpUserName = Constant.FTP_USERNAME;
        param.ftpUserPwd = Constant.FTP_PASSWORD;
        param.ftpReportName = Constant.FTP_REPORT_NAME;
        return param;
    }

    /**
     * Order matters here: initJni caches the login parameters before the server manager resets
     * from the last config, and the crash handler is set up before the remaining steps run.
     */
    public static void init(Context context) {
        DevicePlatform.setPlatform(DevicePlatform.Platform.PHONE);
        LogUtil.setDebug(true);
        LogUtil.i(TAG, "HstApplication is created!!!");

        initJni(context);

        // initialize CrashHandler
        initCrashHandler(context, true, true, null, createCrashUploadParam(context));

        // initialize system data
        initConfData(context);

        // reinit auto switch server
        ServerManager.getInstance().resetServerByLastConfig();

        // initialize UMS
        initUMS(context);

        ConfigModel.getInstance().obtainLocalConfig();

    }

    public void test() {
        LogUtil.e(TAG, "test");
    }

}
