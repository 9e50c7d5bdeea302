package com.drabefen.fastmeetingcloud.model;

/**
 * A chat message as the list shows it: type 0 on the left (others), 1 on the right (own).
 */
public class DetailMsg {
    public static final int TYPE_RECEIVED = 0;
    public static final int TYPE_SENT = 1;

    public String msgTitle;
    public String msgContent;
    public int type;

    public DetailMsg(String msgTitle, String msgContent, int type) {
        this.msgTitle = msgTitle;
        this.msgContent = msgContent;
        this.type = type;
    }
}
