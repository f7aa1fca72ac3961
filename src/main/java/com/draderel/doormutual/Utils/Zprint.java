package com.draderel.doormutual.Utils;

/**
 * 日志封装类,使用举例
 * Zprint.log(getClass(),"log message");
 * Zprint.log(getClass(),"log1","log2","log3");
 */
public class Zprint {

    /**
     * 多个log（不输出）
     *
     * @param cla  当前类
     * @param logs logs
     */
    public static void log(Class<?> cla, Object... logs) {
    }

    /**
     * 单个log（不输出）
     *
     * @param cla class
     * @param msg 消息
     */
    public static void log(Class<?> cla, String msg, Object... i) {
    }
}
