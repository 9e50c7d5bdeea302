/*
 * Stores one account name and password per custom server in a private SharedPreferences file. Each
 * pair is keyed by the server's address and port, read from ServerManager at the time of the call.
 * Saving and reading therefore follow whichever custom server is set at that moment.
 */
package com.drabefen.fastmeetingcloud.model.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;

/**
 * The last account and password used on each custom server.
 */
public class AccountLoginManager {
    private static final AccountLoginManager INSTANCE = new AccountLoginManager();

    public static AccountLoginManager getInstance() {
        return INSTANCE;
    }

    public void saveUserNameAndPassword(String userName, String password) {
        String server = serverKey();
        // Both strings go into one edit, so they are applied together. apply writes to disk in the
        // background.
        preferences().edit().putString(server + ".name", userName).putString(server + ".password", password).apply();
    }

    /** The account and password last used on the current custom server, "" when none. */
    public String[] getLastUserNameAndPassword() {
        String server = serverKey();
        return new String[]{preferences().getString(server + ".name", ""),
                preferences().getString(server + ".password", "")};
    }

    private String serverKey() {
        ServerParam server = ServerManager.getInstance().getCustomServer();
        // Address A and port 8080 give the keys A:8080.name and A:8080.password.
        return server == null ? "" : server.mServerAddress + ":" + server.mServerPort;
    }

    private SharedPreferences preferences() {
        return HstApplication.getContext().getSharedPreferences("private_account", Context.MODE_PRIVATE);
    }
}
