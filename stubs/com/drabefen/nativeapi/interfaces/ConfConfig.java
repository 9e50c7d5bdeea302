/*
 * Stand-in for the maker's native meeting engine: keeps the login and network parameters as
 * files under the config path that MeetingCore.init was given.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

public class ConfConfig {
    private static final ConfConfig INSTANCE = new ConfConfig();
    private final Gson gson = new Gson();

    public static ConfConfig getInstance() {
        return INSTANCE;
    }

    public LoginParam readLoginParam() {
        LoginParam param = read("loginParam.json", LoginParam.class);
        return param == null ? new LoginParam() : param;
    }

    public void writeLoginParam(LoginParam param) {
        write("loginParam.json", param);
    }

    public NetworkParam readNetworkParam() {
        NetworkParam param = read("networkParam.json", NetworkParam.class);
        return param == null ? new NetworkParam() : param;
    }

    private <T> T read(String name, Class<T> type) {
        File file = new File(MeetingCore.getInstance().getConfigPath(), name);
        if (!file.exists()) {
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return gson.fromJson(reader, type);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private void write(String name, Object value) {
        File file = new File(MeetingCore.getInstance().getConfigPath(), name);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            gson.toJson(value, writer);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
