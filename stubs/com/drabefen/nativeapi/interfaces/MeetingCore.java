/*
 * Stand-in for the maker's native meeting engine and its meeting server, which can't be had. It
 * keeps the server's accounts, rooms, bound QQ ids, documents and remote attendees from the data
 * file meeting-stand-in.json (in stubs/), applies each command of the app in memory and calls
 * back through MeetingNotify as the server would, echoing to the local user what it relays to all.
 * OtherSide plays the other attendees.
 */
package com.drabefen.nativeapi.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.drabefen.nativeapi.adaptor.FileListItem;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.adaptor.VideoChannel;
import com.drabefen.nativeapi.adaptor.WhiteBoardData;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MeetingCore {
    public enum MeetingCorePlatform { App }

    public static final int RESULT_OK = 0;
    /** Unknown account. */
    public static final int ERR_ACCOUNT = 400;
    /** Wrong password of a known account. */
    public static final int ERR_PASSWORD = 8449;
    /** A QQ or WeChat id that no account is bound to. */
    public static final int ERR_NOT_BOUND = 8450;
    public static final int ERR_ROOM_NOT_FOUND = 8451;
    public static final int ERR_ROOM_PASSWORD = 8452;
    public static final int ERR_ROOM_FULL = 8453;
    /** No meeting server answers at the address. */
    public static final int ERR_NETWORK = 10001;

    public static final String DOC_ROOT_GUID = "root";
    public static final int MAX_WHITE_BOARDS = 4;

    private static final MeetingCore INSTANCE = new MeetingCore();

    interface Call {
        void on(MeetingNotify notify);
    }

    static class Account {
        String name;
        String password;
        String nickName;
        String qqOpenId;
        List<Long> rooms = new ArrayList<>();
    }

    static class Data {
        List<String> servers = new ArrayList<>();
        List<Account> accounts = new ArrayList<>();
        List<RoomInfo> rooms = new ArrayList<>();
    }

    private final List<MeetingNotify> notifies = new CopyOnWriteArrayList<>();
    private String configPath = "";
    private String defaultServer = "";
    private long defaultPort;
    private Data data = new Data();
    private Account account;
    private RoomInfo room;
    private RoomWndState wndState = new RoomWndState();
    private boolean chatEnable = true;
    private boolean networkConnected = true;
    private final List<WhiteBoardData> whiteBoards = new ArrayList<>();
    private long activeWhiteBoardId = -1;
    private long nextWhiteBoardId = 1;

    public static MeetingCore getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the default server from the app's config.xml and the server's data file, and starts
     * with no login and no room.
     */
    public void init(String appPath, String config, String configPath, MeetingCorePlatform platform) {
        this.configPath = configPath;
        Matcher matcher = Pattern.compile("<server\\s+address=\"([^\"]*)\"\\s+port=\"(\\d+)\"").matcher(config == null ? "" : config);
        if (matcher.find()) {
            defaultServer = matcher.group(1);
            defaultPort = Long.parseLong(matcher.group(2));
        }
        try (Reader reader = new InputStreamReader(MeetingCore.class.getResourceAsStream("/meeting-stand-in.json"), "UTF-8")) {
            data = new Gson().fromJson(reader, Data.class);
        } catch (Exception e) {
            throw new IllegalStateException("meeting-stand-in.json", e);
        }
        notifies.clear();
        account = null;
        leaveRoom();
    }

    public String getConfigPath() {
        return configPath;
    }

    public void addNotify(MeetingNotify notify) {
        if (!notifies.contains(notify)) {
            notifies.add(notify);
        }
    }

    public void removeNotify(MeetingNotify notify) {
        notifies.remove(notify);
    }

    /** Calls every listener back on the main thread, as the server's answer arrives. */
    void relay(final Call call) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (MeetingNotify notify : notifies) {
                    call.on(notify);
                }
            }
        });
    }

    /** The address and port that the cached login parameters name, else the default ones. */
    public String getServerAddress() {
        LoginParam param = ConfDataContainer.getInstance().getLoginInfoFromCache();
        return param.setServerAddr ? param.lastServerAddr : defaultServer;
    }

    public long getServerPort() {
        NetworkParam param = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        return param.setServerPort ? param.serverPort : defaultPort;
    }

    private boolean isServerReachable() {
        return networkConnected && data.servers.contains(getServerAddress());
    }

    public void login(String userName, String password) {
        Account found = null;
        int code = ERR_NETWORK;
        if (isServerReachable()) {
            for (Account a : data.accounts) {
                if (a.name.equals(userName)) {
                    found = a;
                }
            }
            code = found == null ? ERR_ACCOUNT : found.password.equals(password) ? RESULT_OK : ERR_PASSWORD;
        }
        answerLogin(code, found);
    }

    /** A login with the id that QQ or WeChat gave: it enters as the account bound to that id. */
    public void loginByThirdParty(String openId, String accessToken) {
        Account found = null;
        int code = ERR_NETWORK;
        if (isServerReachable()) {
            for (Account a : data.accounts) {
                if (openId != null && openId.equals(a.qqOpenId)) {
                    found = a;
                }
            }
            code = found == null ? ERR_NOT_BOUND : RESULT_OK;
        }
        answerLogin(code, found);
    }

    private void answerLogin(final int code, Account found) {
        account = code == RESULT_OK ? found : null;
        relay(new Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onLoginResult(code);
            }
        });
    }

    /** The rooms of the logged-in account, each with the users now in it. */
    public List<RoomInfo> getRoomList() {
        List<RoomInfo> rooms = new ArrayList<>();
        if (account != null) {
            for (Long id : account.rooms) {
                RoomInfo info = findRoom(id);
                if (info != null) {
                    info.curUsers = info.attendees.size();
                    rooms.add(info);
                }
            }
        }
        return rooms;
    }

    private RoomInfo findRoom(long roomId) {
        for (RoomInfo info : data.rooms) {
            if (info.id == roomId) {
                return info;
            }
        }
        return null;
    }

    /**
     * Enters a room of the logged-in account, or, as a guest under nickName, any room whose
     * password is given.
     */
    public void enterRoom(long roomId, String password, String nickName) {
        RoomInfo found = findRoom(roomId);
        int code;
        if (!isServerReachable()) {
            code = ERR_NETWORK;
        } else if (found == null) {
            code = ERR_ROOM_NOT_FOUND;
        } else if ((account == null || !account.rooms.contains(roomId)) && !found.password.isEmpty()
                && !found.password.equals(password)) {
            code = ERR_ROOM_PASSWORD;
        } else if (found.attendees.size() >= found.maxUsers) {
            code = ERR_ROOM_FULL;
        } else {
            code = RESULT_OK;
        }
        final int result = code;
        final RoomInfo entered = found;
        final String name = account != null && nickName == null ? account.nickName : nickName;
        // The room is entered when the server's answer arrives, after what the app posted before.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == RESULT_OK) {
                    enter(entered, name);
                }
                for (MeetingNotify notify : notifies) {
                    notify.onEnterRoomResult(result);
                }
            }
        });
    }

    private void enter(RoomInfo info, String nickName) {
        leaveRoom();
        room = info;
        List<RoomUserInfo> users = new ArrayList<>();
        RoomUserInfo local = new RoomUserInfo();
        local.userId = 1;
        local.nickName = nickName == null ? "guest" : nickName;
        local.dataState = 2;
        local.videoChannels.add(new VideoChannel(0, "camera"));
        users.add(local);
        for (RoomUserInfo attendee : info.attendees) {
            users.add(new Gson().fromJson(new Gson().toJson(attendee), RoomUserInfo.class));
        }
        UserManager.getInstance().reset(users, local.userId);
        wndState = new RoomWndState();
        if (info.audioOnly) {
            wndState.dataType = RoomWndState.DataType.DATA_TYPE_WHITEBOARD;
        } else {
            wndState.layout = RoomWndState.WndLayout.VIDEO;
        }
    }

    public void quitRoom() {
        leaveRoom();
    }

    private void leaveRoom() {
        room = null;
        chatEnable = true;
        networkConnected = true;
        whiteBoards.clear();
        activeWhiteBoardId = -1;
        UserManager.getInstance().reset(new ArrayList<RoomUserInfo>(), 0);
        VncViewMP.getInstance().reset();
    }

    public RoomInfo getCurrentRoom() {
        return room;
    }

    void setNetworkConnected(boolean connected) {
        networkConnected = connected;
    }

    public RoomWndState getRoomWndState() {
        return wndState.copy();
    }

    /** The layout for all attendees; the local user sees it when the server relays it back. */
    public void setRoomWndState(RoomWndState state) {
        wndState = state.copy();
        final RoomWndState relayed = state.copy();
        relay(new Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onRoomWndStateChanged(relayed);
            }
        });
    }

    public boolean isChatEnable() {
        return chatEnable;
    }

    void setChatEnable(final boolean enable) {
        chatEnable = enable;
        relay(new Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onChatPermission(enable);
            }
        });
    }

    public void sendChatMsg(long toUserId, String text) {
        if (chatEnable && room != null) {
            relayChat(UserManager.getInstance().getLocalUserID(), toUserId, text);
        }
    }

    void relayChat(final long fromUserId, final long toUserId, final String text) {
        relay(new Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onChatMsg(fromUserId, toUserId, text);
            }
        });
    }

    public List<WhiteBoardData> getWhiteBoards() {
        return new ArrayList<>(whiteBoards);
    }

    /**
     * Opens a whiteboard, with a picture as its background when imagePath is set; -1 when full.
     * The server keeps the picture as it received it when the board opened.
     */
    public long openWhiteBoard(String title, String imagePath) {
        if (whiteBoards.size() >= MAX_WHITE_BOARDS) {
            return -1;
        }
        WhiteBoardData board = new WhiteBoardData();
        board.id = nextWhiteBoardId++;
        board.title = title;
        board.imagePath = imagePath == null ? null : receive(imagePath, board.id);
        whiteBoards.add(board);
        setActiveWhiteBoard(board.id);
        return board.id;
    }

    /** The server's copy of a board's picture, under the config path; null when it can't be read. */
    private String receive(String imagePath, long boardId) {
        File copy = new File(configPath, "whiteboard-" + boardId);
        try {
            Files.copy(new File(imagePath).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    public long getActiveWhiteBoardId() {
        return activeWhiteBoardId;
    }

    public void setActiveWhiteBoard(long id) {
        activeWhiteBoardId = id;
        relayWhiteBoardChanged();
    }

    public void addStroke(long boardId, WhiteBoardData.Stroke stroke) {
        for (WhiteBoardData board : whiteBoards) {
            if (board.id == boardId) {
                board.strokes.add(stroke);
            }
        }
        relayWhiteBoardChanged();
    }

    public void removeStroke(long boardId, WhiteBoardData.Stroke stroke) {
        for (WhiteBoardData board : whiteBoards) {
            if (board.id == boardId) {
                board.strokes.remove(stroke);
            }
        }
        relayWhiteBoardChanged();
    }

    private void relayWhiteBoardChanged() {
        relay(new Call() {
            @Override
            public void on(MeetingNotify notify) {
                notify.onWhiteBoardChanged();
            }
        });
    }

    /** The room's document tree; top-level entries have DOC_ROOT_GUID as their parent. */
    public List<FileListItem> getDocuments() {
        return room == null ? new ArrayList<FileListItem>() : room.documents;
    }
}
