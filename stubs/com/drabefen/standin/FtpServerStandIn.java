/*
 * Stand-in for the FTP server that feedback and crash reports go to (Constant.FTP_SERVER), which
 * can't be had: Apache FtpServer on loopback, on a free port, with the app's FTP account, keeping
 * the uploads under a local folder. start() points FtpUtil at it through the system properties
 * ftp.host and ftp.port.
 */
package com.drabefen.standin;

import com.drabefen.fastmeetingcloud.util.Constant;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.util.Collections;

public class FtpServerStandIn {

    /** Serves root (the account's home) until the returned server is stopped. */
    public static FtpServer start(File root) throws FtpException {
        BaseUser user = new BaseUser();
        user.setName(Constant.FTP_USERNAME);
        user.setPassword(Constant.FTP_PASSWORD);
        user.setHomeDirectory(root.getAbsolutePath());
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        users.save(user);

        ListenerFactory listenerFactory = new ListenerFactory();
        listenerFactory.setServerAddress("127.0.0.1");
        listenerFactory.setPort(0);
        Listener listener = listenerFactory.createListener();
        FtpServerFactory factory = new FtpServerFactory();
        factory.setUserManager(users);
        factory.addListener("default", listener);
        FtpServer server = factory.createServer();
        server.start();
        System.setProperty("ftp.host", "127.0.0.1");
        System.setProperty("ftp.port", String.valueOf(listener.getPort()));
        return server;
    }
}
