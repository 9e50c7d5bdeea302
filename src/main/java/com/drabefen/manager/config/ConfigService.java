package com.drabefen.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one ConfigEntity per name in the SharedPreferences of that name.
 */
public class ConfigService {
    private static final String KEY_ENTITY = "entity";
    private static final Map<String, ConfigEntity> CACHE = new HashMap<>();
    private static Context cacheOwner;

    /** The cached entity of that name, read from its preferences on first use by the application. */
    public static synchronized ConfigEntity loadConfig(String name, Context context) {
        if (cacheOwner != context.getApplicationContext()) {
            CACHE.clear();
            cacheOwner = context.getApplicationContext();
        }
        ConfigEntity entity = CACHE.get(name);
        if (entity == null) {
            String json = prefs(name, context).getString(KEY_ENTITY, null);
            entity = json == null ? new ConfigEntity() : new Gson().fromJson(json, ConfigEntity.class);
            CACHE.put(name, entity);
        }
        return entity;
    }

    /** Writes the cached entity of that name back to its preferences. */
    public static synchronized void saveConfig(String name, Context context) {
        prefs(name, context).edit().putString(KEY_ENTITY, new Gson().toJson(loadConfig(name, context))).apply();
    }

    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
