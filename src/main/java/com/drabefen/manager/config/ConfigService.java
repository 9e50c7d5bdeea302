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

    /** The cached entity of that name, read from its preferences on first use. */
    public static synchronized ConfigEntity loadConfig(String name, Context context) {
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

    /** Forgets the cached entities, so the next load reads the preferences again. */
    public static synchronized void clearCache() {
        CACHE.clear();
    }

    private static SharedPreferences prefs(String name, Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
