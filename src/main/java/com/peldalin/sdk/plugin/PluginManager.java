package com.peldalin.sdk.plugin;

import android.content.Context;

import com.peldalin.sdk.lib.config.SdkConfig;
import com.peldalin.sdk.lib.log.SdkLog;
import com.peldalin.sdk.plugin.interfaces.BasePluginInterface;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the plugins that the settings list ("plugins", each class under "plugin.NAME") and hands
 * them out by name or by the interface they implement, in list order.
 */
public final class PluginManager {
    private static final String TAG = "PluginManager";
    private static final PluginManager sInstance = new PluginManager();

    private final Map<String, BasePluginInterface> plugins = new LinkedHashMap<String, BasePluginInterface>();

    public static PluginManager getInstance(Context context) {
        return sInstance;
    }

    /**
     * Makes each listed plugin not made yet, through its static getInstance() where it has one.
     * Returns false, after a log line, when one can't be made.
     */
    public synchronized boolean load() {
        String list = SdkConfig.getValue("plugins");
        if (list == null) {
            return true;
        }
        for (String name : list.split(",")) {
            name = name.trim();
            if (plugins.containsKey(name)) {
                continue;
            }
            String className = SdkConfig.getValue("plugin." + name);
            try {
                Class<?> clazz = Class.forName(className);
                Object plugin;
                try {
                    plugin = clazz.getMethod("getInstance").invoke(null);
                } catch (NoSuchMethodException e) {
                    plugin = clazz.getConstructor().newInstance();
                }
                plugins.put(name, (BasePluginInterface) plugin);
            } catch (Exception e) {
                SdkLog.info(TAG, "plugin " + name + " (" + className + ") can not be made: " + e);
                return false;
            }
        }
        return true;
    }

    public synchronized BasePluginInterface getPlugin(String name) {
        return plugins.get(name);
    }

    public synchronized List<BasePluginInterface> getPlugins(Class<?> type) {
        List<BasePluginInterface> list = new ArrayList<BasePluginInterface>();
        for (BasePluginInterface plugin : plugins.values()) {
            if (type.isInstance(plugin)) {
                list.add(plugin);
            }
        }
        return list;
    }
}
