package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.WhiteBoardData;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's open whiteboards and the one shown.
 */
public class WhiteBoardManager {
    private static final List<IWhiteBoardListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** No further whiteboard can be opened in the room. */
    public static boolean isFull() {
        return MeetingCore.getInstance().getWhiteBoards().size() >= MeetingCore.MAX_WHITE_BOARDS;
    }

    public static List<WhiteBoardData> getWhiteBoards() {
        return MeetingCore.getInstance().getWhiteBoards();
    }

    /** The whiteboard shown in the room, or null when none is open. */
    public static WhiteBoardData getCurrentWhiteBoard() {
        long id = MeetingCore.getInstance().getActiveWhiteBoardId();
        for (WhiteBoardData board : getWhiteBoards()) {
            if (board.id == id) {
                return board;
            }
        }
        return null;
    }

    public static void addListener(IWhiteBoardListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeListener(IWhiteBoardListener listener) {
        LISTENERS.remove(listener);
    }

    public static void onWhiteBoardChanged() {
        for (IWhiteBoardListener listener : LISTENERS) {
            listener.onWhiteBoardChanged();
        }
    }

    public interface IWhiteBoardListener {
        /** A whiteboard was opened or switched to, or its strokes changed. */
        void onWhiteBoardChanged();
    }
}
