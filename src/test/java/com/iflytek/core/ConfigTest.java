/*
 * Checks how Config places the home, its config.xml and its log dir under the gaservice.home
 * property, and how the queue reader answers a key it has and one it lacks.
 */
package com.iflytek.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.iflytek.core.jms.aq.OracleETLQueueConfigReader;

import java.io.File;

import org.junit.Test;

public class ConfigTest {

    @Test
    public void findsTheHomeItsConfigurationAndLogDir() {
        // Config is expected to give the absolute form of the home even when the property holds a
        // relative path.
        File home = new File(System.getProperty("gaservice.home")).getAbsoluteFile();
        assertEquals(home, Config.getAppHome());
        assertEquals(new File(home, "config/config.xml"), Config.getConfigurationFile());
        assertEquals(new File(home, "log"), Config.getLogDir());
    }

    @Test
    public void readsThePropertiesOfTheOaqQueue() {
        OracleETLQueueConfigReader reader = new OracleETLQueueConfigReader();
        assertEquals("ETL_TABLE_COMPLETION", reader.getProperty("queueName"));
        assertNull(reader.getProperty("missing"));
    }
}
