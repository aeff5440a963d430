/*
 * Appends timestamped lines to a daily UTF-8 file in a subfolder of the configured log directory,
 * named after the constructor's lowercased class name. Before writing, each log call runs
 * checkDate, which rebuilds the expected path from logName and today's date. When that path
 * differs from the open one, the old writer is closed and the new file is opened for appending.
 */
package com.iflytek.core.log;

import com.iflytek.core.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Date;

import org.apache.commons.logging.LogFactory;

/**
 * 这个类用于记录日志到指定文件
 * 
 */
public class LogUtil
{
    private final org.apache.commons.logging.Log log = LogFactory.getLog(LogUtil.class);

    private Writer logPrint;

    private String logFile = "";

    private String logName = "";

    private File dir = null;

    /**
     * Default line format: argument 0 as time and then month/day/year, a colon, then the message
     * as argument 1.
     */
    private String messagePattern = "{0, date, HH:mm:ss MM/dd/yyyy}: {1}";

    public LogUtil(@SuppressWarnings("rawtypes") Class clz)
    {
        // A null logFile makes the first checkDate open a file.
        this.setLogFile(null);
        // 处理为小写
        this.setLogName(clz.getSimpleName().toLowerCase());
        // /log目录
        this.setDir(clz.getSimpleName().toLowerCase());
    }

    private void setDir(String dir)
    {
        this.dir = getLogDirectory(dir);
    }

    private File getLogDirectory(String dirName)
    {
        String dir = Config.getLogDir().getPath();
        // 目录生成方法：系统日志目录/分类名称
        dir += File.separator + dirName;

        File f = new File(dir);
        if (f.exists() && f.isDirectory())
            return f;

        // mkdir creates only the last level, so the configured log directory itself must already
        // exist. A failure is logged and the File is returned anyway.
        boolean result = f.mkdir();
        if (!result)
            log.error("cannot make dir : " + dir);
        return f;
    }

    public String getLogName()
    {
        return logName;
    }

    public void setLogName(String logName)
    {
        this.logName = logName;
    }

    public void setLogFile(String logFile)
    {
        this.logFile = logFile;
    }

    public String getMessagePattern()
    {
        return messagePattern;
    }

    public void setMessagePattern(String pattern)
    {
        messagePattern = pattern;
    }

    /**
     * For the class LogUtil this gives <logDir>/logutil/logutil.yyyy-MM-dd.log, with today's date
     * filled in.
     */
    private String getLogFile()
    {
        // 文件名生成方法：系统日志目录/分类名称/日志名.系统日期.log
        File f = new File(dir, logName + "." + getSimpleMessagePattern() + ".log");
        return f.getAbsolutePath();
    }

    private String getSimpleMessagePattern()
    {
        String pattern = "{0, date,yyyy-MM-dd}";
        return MessageFormat.format(pattern, new Date());
    }

    /**
     * The new path is computed before finalize closes the old writer. The file is opened in append
     * mode, so a restart on the same day adds to it.
     */
    private void newLog()
    {
        // 获取本日志文件名称
        logFile = this.getLogFile();
        // 关闭上一个日志文件
        finalize();
        try
        {
            logPrint = new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Comparing full paths catches both a new day and a logName changed by info(id, msg).
     */
    private void checkDate()
    {
        // 第一次logFile为空, 或当前应写的文件名与logFile不一样时, 重新打开日志文件
        if (this.logFile == null || this.logFile.trim().equals("") || !this.logFile.equals(this.getLogFile()))
        {
            // 需要新建日志文件
            this.newLog();
        }
    }

    public void log(String msg)
    {
        checkDate();
        Object[] args = {new Date(), msg};
        write(MessageFormat.format(messagePattern, args));
    }

    private void write(String msg)
    {
        try
        {
            logPrint.write(msg + "\n");
            // Flushed after every line, so the text reaches the disk without waiting for the
            // writer to close.
            logPrint.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public void info(String id, String msg)
    {
        // Changes the file prefix for this call and later ones; the folder stays the one chosen
        // from the class.
        this.logName = id;

        if (this.log.isDebugEnabled())
            this.log.debug(msg);

        this.log(msg);
    }

    public void log(Throwable e, String msg)
    {
        checkDate();
        // Uses Date.toString as the prefix instead of messagePattern.
        write(new Date() + ": " + msg);
    }

    public void info(int yjyj)
    {

    }

    public void info(String msg)
    {
        if (this.log.isDebugEnabled())
        {
            this.log.debug(msg);

        }

        this.log(msg);
    }

    @Override
    public void finalize()
    {
        // Closes the current writer. newLog calls it directly before each file switch, not only
        // the garbage collector.
        if (logPrint != null)
            try
            {
                logPrint.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
    }
}
