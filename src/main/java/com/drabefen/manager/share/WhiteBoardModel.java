package com.drabefen.manager.share;

import com.drabefen.manager.model.MeetingModel;
import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import java.io.File;

/**
 * Opens whiteboards, pictures and documents in the room, each shown to all in the whiteboard
 * layout.
 */
public class WhiteBoardModel {
    private static final WhiteBoardModel INSTANCE = new WhiteBoardModel();

    public static WhiteBoardModel getInstance() {
        return INSTANCE;
    }

    /** A new empty whiteboard. */
    public void openWb() {
        open("Whiteboard " + (WhiteBoardManager.getWhiteBoards().size() + 1), null);
    }

    /** A whiteboard with the picture at that path as its background. */
    public void openImage(String path) {
        open(new File(path).getName(), path);
    }

    /** A document's page as a whiteboard. */
    public void openDoc(FileListItem item) {
        open(item.name, null);
    }

    public void switchWb(long id) {
        MeetingCore.getInstance().setActiveWhiteBoard(id);
        MeetingModel.getInstance().broadcastWbLayout(MeetingModel.DataActive.DATA_WHITEBOARD);
    }

    private void open(String title, String imagePath) {
        if (MeetingCore.getInstance().openWhiteBoard(title, imagePath) >= 0) {
            MeetingModel.getInstance().broadcastWbLayout(MeetingModel.DataActive.DATA_WHITEBOARD);
        }
    }
}
