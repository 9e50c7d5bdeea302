package com.drabefen.manager.crash;

/**
 * Where crash reports go: the analysis service and the FTP server, folder and account.
 */
public class CrashUploadParam {
    public String analysisBaseUrl;
    public String appkey;
    public String ftpServer;
    public String ftpCrashDir;
    public String ftpUserName;
    public String ftpUserPwd;
    public String ftpReportName;
}
