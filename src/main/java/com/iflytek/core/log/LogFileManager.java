/*
 * Reads log files from the configured log directory and turns each one into a Log with a name, a
 * date part and the file text. getLogs reloads the root of that directory on every call, groups
 * the files by the part of the name before the first dot, and looks a group up by its lowercased
 * name. getLogsFromSpecialDirectory lists one subdirectory instead, and getFirstLog or
 * getSpecialLog then read a single file from that list.
 */
package com.iflytek.core.log;

import com.iflytek.core.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.LogFactory;

public class LogFileManager
{
    /**
     * Maps each group name to its Log objects. Load rebuilds it from scratch, so it reflects only
     * the most recent getLogs call.
     */
    private Map<String, ArrayList<Log>> files = new HashMap<String, ArrayList<Log>>();
    
    private void Load()
    {
        String dir = Config.getLogDir().getPath();
        
        // 清除内部日志
        files.clear();
        
        File root = new File(dir);
        FilenameFilter ff = new LogFilenameFilter();
        ArrayList<Log> logs = null;
        String simple;
        
        // Every accepted file is read in full here, so each getLogs call reads every log file in
        // the root.
        for (String s : root.list(ff))
        {
            if (this.getLog().isDebugEnabled())
                this.getLog().debug(s);
            
            // 添加内部日志
            simple = parseName(s);
            // The files "task.a.log" and "task.b.log" both go under the key "task", in the order
            // File.list returned them.
            if (files.containsKey(simple))
            {
                files.get(simple).add(this.getLog(dir, s));
            }
            else
            {
                logs = new ArrayList<Log>();
                logs.add(this.getLog(dir, s));
                files.put(simple, logs);
            }
        }
    }
    
    private Log getLog(String dir, String name)
    {
        Log log = new Log();
        
        log.setName(parseName(name));
        log.setDate(parseLogDate(name));
        log.setContent(this.getLogContent(dir, name));
        
        return log;
    }
    
    /**
     * Returns the text before the first dot, so "task.x.log" gives "task". It returns null only
     * when the name is all dots, because split then yields no parts.
     */
    private String parseName(String name)
    {
        String[] simple = name.split("\\.");
        
        if (simple == null || simple.length < 1)
        {
            return null;
        }
        else
        {
            return simple[0];
        }
    }
    
    /**
     * Returns the second dot-separated part: "task.x.log" gives "x", while "task.log" gives "log".
     */
    private String parseLogDate(String name)
    {
        String[] simple = name.split("\\.");
        
        if (simple == null || simple.length < 1)
        {
            return null;
        }
        else
        {
            return simple[1];
        }
    }
    
    /**
     * Reads the file as UTF-8. If any exception occurs it is printed, and the text gathered so
     * far, possibly empty, is returned.
     */
    private String getLogContent(String dir, String name)
    {
        String s;
        StringBuffer sb = new StringBuffer();
        String filename = dir + File.separator + name;
        
        try
        {
            File file = new File(filename);
            Reader fr = new InputStreamReader(new FileInputStream(file), "UTF-8");
            
            BufferedReader reader = new BufferedReader(fr);
            
            for (s = reader.readLine(); null != s; s = reader.readLine())
            {
                // readLine strips line endings, so each line gets a "<br/>" suffix instead: "a\nb"
                // becomes "a<br/>b<br/>".
                s += "<br/>";
                sb.append(s);
            }
            
            reader.close();
            fr.close();
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        return sb.toString();
    }
    
    private org.apache.commons.logging.Log getLog()
    {
        return LogFactory.getLog(LogFileManager.class);
    }
    
    public List<Log> getLogs(String name)
    {
        Load();
        
        // Keys keep the case of the file name, so only files whose prefix is already lowercase, as
        // LogUtil writes them, can match. Returns the live list from the map, or null when there
        // is no such group.
        if (files.containsKey(name.toLowerCase()))
        {
            return files.get(name.toLowerCase());
        }
        else
        {
            return null;
        }
    }
    
    public List<File> getLogsFromSpecialDirectory(String dirName)
    {
        List<File> logs = new ArrayList<File>();
        String dir = Config.getLogDir().getPath();
        File root = new File(dir, dirName);
        
        // Returns null, not an empty list, when the subdirectory is missing; an existing but empty
        // subdirectory gives an empty list.
        if (!root.exists())
        {
            return null;
        }
        
        FilenameFilter ff = new LogFilenameFilter();
        
        for (String s : root.list(ff))
        {
            if (this.getLog().isDebugEnabled())
            {
                this.getLog().debug("get log file: " + s);
            }
            logs.add(new File(root, s));
        }
        
        return logs;
    }
    
    /**
     * 在一个目录下面应该只有一个日志文件,所以获取第一个就好。
     * 
     * @param taskLogs
     * 
     */
    public Log getFirstLog(List<File> taskLogs)
    {
        if (taskLogs.isEmpty())
        {
            return null;
        }
        else
        {
            // The first entry wins, and File.list gives no guarantee about the order of entries.
            File f = taskLogs.get(0);
            return this.getLog(f.getParent(), f.getName());
        }
    }
    
    /**
     * 获取指定日志文件
     * 
     * @param taskLogs
     * @param fileNameTemplate
     * 
     */
    public Log getSpecialLog(List<File> taskLogs, String fileNameTemplate)
    {
        if (taskLogs.isEmpty())
        {
            return null;
        }
        else
        {
            for (File f : taskLogs)
            {
                // Exact, case-sensitive match on the whole file name; the argument is not expanded
                // as a pattern.
                if (f.getName().equals(fileNameTemplate))
                {
                    return this.getLog(f.getParent(), f.getName());
                }
            }
            
            return null;
        }
    }
    
}
