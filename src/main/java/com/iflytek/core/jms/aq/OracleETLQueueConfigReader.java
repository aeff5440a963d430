/*
 * Looks up a named property of the queue "oaq" in the application's XML config file, which the
 * constructor parses once. getProperty scans the property entries in order and returns the @value
 * of the first entry whose @name equals the argument, or null when no entry matches.
 */
package com.iflytek.core.jms.aq;

import com.iflytek.core.Config;
import com.iflytek.core.ConfigXmlReader;

import java.util.List;

import org.dom4j.DocumentException;

public class OracleETLQueueConfigReader
{
    
    private ConfigXmlReader reader;
    
    private static String queueName = "oaq";
    
    public OracleETLQueueConfigReader()
    {
        try
        {
            // 按照文件的路径读取xml文件
            reader = new ConfigXmlReader(Config.getConfigurationFile());
            
        }
        catch (DocumentException e)
        {
            e.printStackTrace();
        }
    }
    
    public String getProperty(String propertyName)
    {
        List list = reader.getForList("//config/queue[@name='" + queueName
                + "']", "property");
        Object o = null;
        for (int i = 0; i < list.size(); i++)
        {
            o = reader.getForObjectByAttribute(list.get(i), "@name");
            if (o != null && o.toString().equals(propertyName))
            {
                // Concatenating with "" turns a missing @value into the string "null".
                return "" + reader.getForObjectByAttribute(list.get(i), "@value");
            }
            
        }
        return null;
        
    }
    
}
