package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's document tree, one folder at a time.
 */
public class DocManager {
    /** The id that names no folder: its list is the root's. */
    public static final String NULL_GUID = "00000000,0000,0000,00,00,00,00,00,00,00,00";

    public static String getRootDirGuid() {
        return MeetingCore.DOC_ROOT_GUID;
    }

    /** The entries of the folder, folders first. */
    public static List<FileListItem> getCurDocList(String guid) {
        String parent = NULL_GUID.equals(guid) ? getRootDirGuid() : guid;
        List<FileListItem> dirs = new ArrayList<>();
        List<FileListItem> files = new ArrayList<>();
        for (FileListItem item : MeetingCore.getInstance().getDocuments()) {
            if (item.guidParent.equals(parent)) {
                (item.isDir ? dirs : files).add(item);
            }
        }
        dirs.addAll(files);
        return dirs;
    }

    public static FileListItem getFileListItem(String guid) {
        for (FileListItem item : MeetingCore.getInstance().getDocuments()) {
            if (item.guid.equals(guid)) {
                return item;
            }
        }
        return null;
    }
}
