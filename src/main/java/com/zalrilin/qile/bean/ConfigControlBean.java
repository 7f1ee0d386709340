/*
 * Singleton holding the game_type value that ConfigControl fills from a string resource.
 */
package com.zalrilin.qile.bean;

/**
 * 游戏控制配置
 */
public class ConfigControlBean {
    private static ConfigControlBean instance;

    /** 游戏类型，"2"为西游版本 */
    public String game_type;

    public static synchronized ConfigControlBean getInstance() {
        if (instance == null) {
            instance = new ConfigControlBean();
        }
        return instance;
    }
}
