/*
 * Writes a task log through LogUtil and reads it back through LogFileManager by directory, as the
 * first log, by file name and by task name, then checks that LogUtil does not leave files open
 * while switching between tasks.
 */
package com.iflytek.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.core.Config;
import com.iflytek.core.utils.DateUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class LogFileManagerTest {

    @Test
    public void readsBackWhatLogUtilWrites() throws Exception {
        String today = DateUtil.getDate(new Date(), "yyyy-MM-dd");
        String name = "task9." + today + ".log";
        new LogUtil(LogFileManagerTest.class).info("task9", "first line");
        LogFileManager manager = new LogFileManager();

        // LogUtil writes under a directory named after the logging class in lower case, in a file
        // of task name, date and .log.
        File file = new File(Config.getLogDir(), "logfilemanagertest/" + name);
        List<File> files = manager.getLogsFromSpecialDirectory("logfilemanagertest");
        assertEquals(Collections.singletonList(file), files);
        Log log = manager.getFirstLog(files);
        assertEquals("task9", log.getName());
        assertEquals(today, log.getDate());
        // Each line is stored as a prefix, ": ", the text and then <br/>.
        assertTrue(log.getContent().endsWith(": first line<br/>"));
        assertEquals(log.getContent(), manager.getSpecialLog(files, name).getContent());
        assertNull(manager.getSpecialLog(files, "task8." + today + ".log"));
        // An absent directory gives null rather than an empty list.
        assertNull(manager.getLogsFromSpecialDirectory("missing"));

        // getLogs reads the log files at the top of the log dir, by lower-case name
        Files.copy(file.toPath(), new File(Config.getLogDir(), name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertEquals(log.getContent(), manager.getLogs("TASK9").get(0).getContent());
        // No matching file gives null, not an empty list.
        assertNull(manager.getLogs("task8"));
    }

    @Test
    public void logUtilClosesTheFileItLeaves() throws Exception {
        LogUtil logUtil = new LogUtil(LogUtil.class);
        // Counts this process's open descriptors through /proc, so the check depends on a Linux
        // file system.
        File fds = new File("/proc/self/fd");
        int before = fds.list().length;
        for (int i = 0; i < 20; i++) {
            logUtil.info("task" + i % 2, "line " + i);
        }
        // Twenty writes alternating between two tasks must add fewer than five descriptors;
        // leaving one file open per write would go past that.
        assertTrue(fds.list().length < before + 5);
    }
}
