package com.iflytek.core.domain;

/**
 * UIDataSource中的一项数据
 */
public class UIDataItem
{
    
}
