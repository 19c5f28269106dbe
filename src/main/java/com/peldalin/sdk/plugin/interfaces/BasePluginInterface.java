package com.peldalin.sdk.plugin.interfaces;

/**
 * Marks a class that the PluginManager loads from the settings' plugin list.
 */
public interface BasePluginInterface {
}
