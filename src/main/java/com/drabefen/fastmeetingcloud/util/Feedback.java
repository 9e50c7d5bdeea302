package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Xml;

import com.drabefen.manager.util.FtpUtil;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;

import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A user's feedback: its XML and the zipped logs, kept in a folder of their own under
 * files/feedback and uploaded by FTP to a folder of the same name under
 * Constant.FTP_ANDROID_FEEDBACK_DIR.
 */
public class Feedback {
    private final Context context;
    private File dir;

    public Feedback(Context context) {
        this.context = context;
    }

    /** Starts a new feedback folder with feedback.xml; localUser is null outside a meeting. */
    public void createFeedbackXML(String feedback, String phoneNumber, String title, RoomUserInfo localUser)
            throws IOException {
        dir = new File(context.getFilesDir(), "feedback/" + System.currentTimeMillis());
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, "feedback.xml"))) {
            XmlSerializer xml = Xml.newSerializer();
            xml.setOutput(out, "UTF-8");
            xml.startDocument("UTF-8", true);
            xml.startTag(null, "feedback");
            tag(xml, "title", title);
            tag(xml, "content", feedback);
            tag(xml, "phone", phoneNumber);
            tag(xml, "device", Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            if (localUser != null) {
                tag(xml, "userId", String.valueOf(localUser.userId));
                tag(xml, "nickName", localUser.nickName);
            }
            xml.endTag(null, "feedback");
            xml.endDocument();
        }
    }

    private static void tag(XmlSerializer xml, String name, String text) throws IOException {
        xml.startTag(null, name);
        if (text != null) {
            xml.text(text);
        }
        xml.endTag(null, name);
    }

    /** Zips the log files of LogUtil into log.zip beside the XML. */
    public void zipLogFile() throws IOException {
        File[] logs = LogUtil.getLogDir(context).listFiles();
        byte[] buffer = new byte[8192];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "log.zip")))) {
            for (File log : logs == null ? new File[0] : logs) {
                zip.putNextEntry(new ZipEntry(log.getName()));
                try (InputStream in = new FileInputStream(log)) {
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        zip.write(buffer, 0, n);
                    }
                }
                zip.closeEntry();
            }
        }
    }

    /** Sends the folder's files and tells the handler 103 (sent) or 102 (failed). */
    public void uploadFTP(Handler handler) {
        boolean sent = FtpUtil.upload(Constant.FTP_SERVER, Constant.FTP_USERNAME, Constant.FTP_PASSWORD,
                Constant.FTP_ANDROID_FEEDBACK_DIR + "/" + dir.getName(), dir.listFiles());
        handler.sendEmptyMessage(sent ? 103 : 102);
    }
}
