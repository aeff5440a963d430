/*
 * Holds an ordered list of UIDataItem objects to pass to a UI.
 */
package com.iflytek.core.domain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 这个类用于定义传递给UI的数据源
 * <ul>
 *   <li>com.iflytek.core.domain.UIDataSource</li>
 * </ul>
 * 
 */
public class UIDataSource
{
    private List<UIDataItem> lstData;
    
    public UIDataSource()
    {
        lstData = new ArrayList();
    }
    
    public UIDataSource(List<UIDataItem> items)
    {
        this();
        // Items are copied one by one into this object's own ArrayList, so later changes to the
        // given list are not seen here.
        Iterator<UIDataItem> iter = items.iterator();
        while (iter.hasNext())
        {
            this.add(iter.next());
        }
    }
    
    public void add(UIDataItem item)
    {
        lstData.add(item);
    }
    
    public void add(int index, UIDataItem item)
    {
        lstData.add(index, item);
    }
    
    /**
     * Returns the internal list itself, so changes a caller makes to it change this data source.
     */
    public List<UIDataItem> get()
    {
        return lstData;
    }
}
