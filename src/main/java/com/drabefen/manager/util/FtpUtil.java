package com.drabefen.manager.util;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Uploads files by FTP. The system properties ftp.host and ftp.port, when set, name the server
 * instead of the given host and port 21.
 */
public class FtpUtil {
    private static final String TAG = "FtpUtil";

    /** Puts the files into the remote folder, creating it; false when any step fails. */
    public static boolean upload(String host, String user, String password, String remoteDir, File... files) {
        FTPClient client = new FTPClient();
        try {
            client.setConnectTimeout(10000);
            client.connect(System.getProperty("ftp.host", host), Integer.getInteger("ftp.port", 21));
            if (!client.login(user, password)) {
                return false;
            }
            client.enterLocalPassiveMode();
            client.setFileType(FTP.BINARY_FILE_TYPE);
            for (String dir : remoteDir.split("/")) {
                if (!dir.isEmpty() && !client.changeWorkingDirectory(dir)
                        && !(client.makeDirectory(dir) && client.changeWorkingDirectory(dir))) {
                    return false;
                }
            }
            for (File file : files) {
                try (InputStream in = new FileInputStream(file)) {
                    if (!client.storeFile(file.getName(), in)) {
                        return false;
                    }
                }
            }
            client.logout();
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "upload failed", e);
            return false;
        } finally {
            try {
                client.disconnect();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
