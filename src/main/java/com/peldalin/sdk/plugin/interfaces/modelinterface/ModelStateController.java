/*
 * Declares a start and stop lifecycle for a module plugin, plus a check of whether it is enabled.
 */
package com.peldalin.sdk.plugin.interfaces.modelinterface;

public interface ModelStateController {

    /**
     * 启动模块插件
     */
    void start();

    /**
     * 停止模块插件的执行
     */
    void stop();

    /**
     * 是否启用状态
     */
    boolean isEnabled();
}
