/*
 * Mutable bean holding a task's id and name through plain getters and setters, with no checks on
 * either value.
 */
package com.iflytek.core.domain;

/**
 * 一个作业管理的任务: 任务的日志文件以任务的id命名
 */
public class Task
{
    private String id;
    
    private String name;
    
    public String getId()
    {
        return id;
    }
    
    public void setId(String id)
    {
        this.id = id;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
}
