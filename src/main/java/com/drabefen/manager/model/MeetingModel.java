package com.drabefen.manager.model;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import java.util.List;
import java.util.Observable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room the user is in. Observers get a MeetingInfo each time the room's layout changes.
 */
public class MeetingModel extends Observable {
    /** In the order of RoomWndState.WndLayout. */
    public enum LayoutType { STANDARD_LAYOUT, VIDEO_LAYOUT, CULTIVATE_LAYOUT }

    /** In the order of RoomWndState.DataType. */
    public enum DataActive { DATA_DEFAULT, DATA_WHITEBOARD, DATA_SHARE_SCREEN, DATA_MEDIA_SHARE }

    public enum DeviceType { Android_mobile, Android_pad }

    public enum ProductType { PRODUCT_TYPE_NORMAL, PRODUCT_TYPE_AUDIO }

    private static final MeetingModel INSTANCE = new MeetingModel();
    private IInitMeetingListener initMeetingListener;
    private final List<IRoomStateListener> roomStateListeners = new CopyOnWriteArrayList<>();

    public static MeetingModel getInstance() {
        return INSTANCE;
    }

    /** The listener hears once the room is ready, right after it is set. */
    public void setInitMeetingListener(final IInitMeetingListener listener) {
        initMeetingListener = listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (initMeetingListener == listener && getRoom() != null) {
                        listener.initMeetingCompleted(getProductType());
                    }
                }
            });
        }
    }

    private RoomInfo getRoom() {
        return MeetingCore.getInstance().getCurrentRoom();
    }

    public long getMeetingId() {
        return getRoom() == null ? 0 : getRoom().id;
    }

    public String getMeetingName() {
        return getRoom() == null ? "" : getRoom().name;
    }

    public boolean isAudioMeeting() {
        return getRoom() != null && getRoom().audioOnly;
    }

    public ProductType getProductType() {
        return isAudioMeeting() ? ProductType.PRODUCT_TYPE_AUDIO : ProductType.PRODUCT_TYPE_NORMAL;
    }

    /** What the room shows now. */
    public MeetingInfo getDefaultMeetingInfo(DeviceType deviceType) {
        return toMeetingInfo(MeetingCore.getInstance().getRoomWndState());
    }

    /** Tells the observers again what the room shows now. */
    public void resetLayoutInfo() {
        notifyMeetingInfo(MeetingCore.getInstance().getRoomWndState());
    }

    /** Turns every attendee to the data layout with that data shown. */
    public void broadcastWbLayout(DataActive dataActive) {
        RoomWndState state = new RoomWndState();
        state.dataType = RoomWndState.DataType.values()[dataActive.ordinal()];
        MeetingCore.getInstance().setRoomWndState(state);
    }

    /** Turns every attendee to the video layout split that way. */
    public void broadcastVideoLayout(RoomWndState.SplitStyle splitStyle) {
        RoomWndState state = new RoomWndState();
        state.layout = RoomWndState.WndLayout.VIDEO;
        state.splitStyle = splitStyle;
        MeetingCore.getInstance().setRoomWndState(state);
    }

    public void quitRoom() {
        MeetingCore.getInstance().quitRoom();
    }

    public void addRoomStateListener(IRoomStateListener listener) {
        roomStateListeners.add(listener);
    }

    public void removeRoomStateListener(IRoomStateListener listener) {
        roomStateListeners.remove(listener);
    }

    void notifyMeetingInfo(RoomWndState state) {
        setChanged();
        notifyObservers(toMeetingInfo(state));
    }

    void notifyNetworkState(int state) {
        for (IRoomStateListener listener : roomStateListeners) {
            listener.onNetworkState(state);
        }
    }

    void notifyRoomClosed(boolean kicked) {
        for (IRoomStateListener listener : roomStateListeners) {
            if (kicked) {
                listener.onKicked();
            } else {
                listener.onRoomClosed();
            }
        }
    }

    private static MeetingInfo toMeetingInfo(RoomWndState state) {
        MeetingInfo info = new MeetingInfo();
        info.layoutType = LayoutType.values()[state.layout.ordinal()];
        info.dataActive = DataActive.values()[state.dataType.ordinal()];
        info.splitStyle = state.splitStyle;
        return info;
    }

    public interface IInitMeetingListener {
        void initMeetingCompleted(ProductType productType);
    }

    /** The connection and the room itself, as the server reports them. */
    public interface IRoomStateListener {
        /** One of MeetingNotify.NET_DISCONNECTED, NET_RECONNECTING and NET_RECONNECTED. */
        void onNetworkState(int state);

        void onRoomClosed();

        void onKicked();
    }
}
