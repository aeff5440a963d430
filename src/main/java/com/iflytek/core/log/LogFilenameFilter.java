/*
 * Accepts entries that are visible, are not directories and contain ".log" in their name.
 * LogFileManager uses it when listing log folders.
 */
package com.iflytek.core.log;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 日志文件过滤器
 * <ul>
 * <li>仅处理log文件</li>
 * </ul>
 * 
 */
public class LogFilenameFilter implements FilenameFilter
{
    
    public boolean accept(File dir, String name)
    {
        String path = dir.getPath();
        
        File f = new File(path + File.separator + name);
        if (!f.isHidden() && !f.isDirectory())
        {
            // lastIndexOf at or above zero matches ".log" at any position, so "a.log.bak" passes
            // just as "a.log" does.
            if (f.getName().lastIndexOf(".log") >= 0)
            {
                return true;
            }
        }
        
        return false;
    }
    
}
