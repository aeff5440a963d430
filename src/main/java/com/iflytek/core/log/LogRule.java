package com.iflytek.core.log;

/**
 * 日志规则
 * <ul>
 * <li>日志完全路径/log/...(<i>比较分散，不方便管理</i>)</li>
 * <li>日志名称 类名-时间.log</li>
 * </ul>
 * 
 */
public final class LogRule
{
    /**
     * This is a MessageFormat pattern: ("Loader", "x") gives "Loader-x.log".
     */
    public static String FILE_NAME_FMT = "{0}-{1}.log";

    public static String getLogFmt()
    {
        return FILE_NAME_FMT;
    }
}
