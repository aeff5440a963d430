/*
 * Mutable bean carrying a log file's name, date and content as strings, each read and set through
 * plain accessors.
 */
package com.iflytek.core.log;

/**
 * 一个日志文件: 名称、日期和内容
 */
public class Log
{
    private String name;
    
    /**
     * Kept as text rather than a Date, so any conversion is left to the caller.
     */
    private String date;
    
    private String content;
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public String getDate()
    {
        return date;
    }
    
    public void setDate(String date)
    {
        this.date = date;
    }
    
    public String getContent()
    {
        return content;
    }
    
    public void setContent(String content)
    {
        this.content = content;
    }
}
