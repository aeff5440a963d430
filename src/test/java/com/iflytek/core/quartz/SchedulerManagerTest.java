/*
 * Starts the application context afresh for each test and drives the Quartz scheduler through
 * SchedulerManager over the example job, checking both the live trigger and what is saved to
 * config.xml. The ExampleHome rule restores config.xml after every test, and shutdown stops the
 * default scheduler before closing the context. restartWith edits config.xml between a shutdown
 * and a start to check how other configurations load.
 */
package com.iflytek.core.quartz;

import static com.iflytek.core.ExampleHome.JOB;
import static com.iflytek.core.ExampleHome.assertTriggerSaved;
import static com.iflytek.core.ExampleHome.jobAttribute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.core.Config;
import com.iflytek.core.ExampleHome;
import com.iflytek.core.quartz.job.JobLoadType;
import com.iflytek.core.utils.DateUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class SchedulerManagerTest {
    @Rule
    public ExampleHome home = new ExampleHome();

    private ClassPathXmlApplicationContext context;
    private SchedulerManager manager;

    @Before
    public void start() {
        context = new ClassPathXmlApplicationContext("config/applicationContext.xml");
        manager = context.getBean(SchedulerManager.class);
    }

    @After
    public void shutdown() throws Exception {
        StdSchedulerFactory.getDefaultScheduler().shutdown();
        context.close();
    }

    private int triggerState() throws Exception {
        // The trigger is named after the job with Trigger appended, in the default group.
        return StdSchedulerFactory.getDefaultScheduler().getTriggerState(JOB + "Trigger", null);
    }

    @Test
    public void firesTheJobWhichRunsItsManager() throws Exception {
        File log = new File(Config.getLogDir(), "examplejob/task1." + DateUtil.getDate(new Date(), "yyyy-MM-dd") + ".log");
        long before = log.length();
        // Polls up to 50 times at 100 ms, about five seconds, for the task log to grow, which
        // shows the job fired and ran its manager.
        for (int i = 0; i < 50 && log.length() == before; i++) {
            Thread.sleep(100);
        }
        assertTrue(log.length() > before);
    }

    @Test
    public void stopAndStartPauseResumeAndSaveTheStatus() throws Exception {
        manager.stop(JOB);
        assertEquals(Trigger.STATE_PAUSED, triggerState());
        assertEquals(SchedulerManager.JOB_STOP_STATUS, manager.getJobById(JOB).getStatus());
        assertEquals(JobStatus.STOP, jobAttribute("status"));

        manager.start(JOB);
        assertEquals(Trigger.STATE_NORMAL, triggerState());
        assertEquals(SchedulerManager.JOB_START_STATUS, manager.getJobById(JOB).getStatus());
        assertEquals(JobStatus.START, jobAttribute("status"));
    }

    @Test
    public void changeTriggerReschedulesAndSaves() throws Exception {
        JobConfig cfg = manager.getJobConfigById(JOB);
        cfg.setStartTime(DateUtil.parseDate("2026-12-01 08:30", "yyyy-MM-dd HH:mm"));
        cfg.setEndTime(DateUtil.parseDate("2030-01-01 00:00", "yyyy-MM-dd HH:mm"));
        cfg.setRepatType("hour");
        // Two hours in ms; the trigger keeps it as its interval, while config.xml saves it as 2
        // with type hour.
        cfg.setRepatVal(2L * 60 * 60 * 1000);
        manager.changeTrigger(cfg);

        SimpleTrigger trigger = (SimpleTrigger) StdSchedulerFactory.getDefaultScheduler().getTrigger(JOB + "Trigger", null);
        assertEquals(cfg.getEndTime(), trigger.getEndTime());
        assertEquals(2L * 60 * 60 * 1000, trigger.getRepeatInterval());
        assertTriggerSaved("2026-12-01 08:30:00", "2030-01-01 00:00:00", "hour", "2");
    }

    /** Restarts with the example job's entry in config.xml changed. */
    private void restartWith(String from, String to) throws Exception {
        // The running scheduler and context are stopped before the file changes, then rebuilt from
        // it.
        shutdown();
        Path file = Config.getConfigurationFile().toPath();
        // Plain text replacement, so from must match the example job's attribute text exactly.
        Files.write(file, new String(Files.readAllBytes(file), "UTF-8").replace(from, to).getBytes("UTF-8"));
        start();
    }

    @Test
    public void aRepeatOfAnotherTypeIsKeptWhenTheStatusIsSaved() throws Exception {
        // With a day repeat, stopping saves the status and leaves repatval at 1.
        restartWith("repattype=\"second\"", "repattype=\"day\"");
        manager.stop(JOB);
        assertEquals(JobStatus.STOP, jobAttribute("status"));
        assertEquals("1", jobAttribute("repatval"));
    }

    @Test
    public void aJobWithoutConfigIsNotListed() throws Exception {
        // Renaming the config entry leaves the job bean without config, and such a job is expected
        // to be left off the list.
        restartWith("id=\"" + JOB + "\"", "id=\"otherJob\"");
        assertTrue(manager.getJobs(JobLoadType.Type.XML_FILE).isEmpty());
    }

    @Test
    public void aJobWhoseTriggerHasRunItsCourseStarts() throws Exception {
        // A repeat value of 0 lets the trigger finish; the loop waits up to five seconds for its
        // state to become none.
        restartWith("repatval=\"1\"", "repatval=\"0\"");
        for (int i = 0; i < 50 && triggerState() != Trigger.STATE_NONE; i++) {
            Thread.sleep(100);
        }
        // Stopping and starting a job whose trigger is gone still saves the start status.
        manager.stop(JOB);
        manager.start(JOB);
        assertEquals(JobStatus.START, jobAttribute("status"));
    }

    @Test
    public void aJobWithoutManagerRunsNothing() throws Exception {
        BaseJob job = manager.getJobById(JOB);
        job.setManager(null);
        // With no manager execute only logs, and the context is never read, so null will do.
        job.execute(null);
    }

    @Test
    public void aStoppedJobStartsPaused() throws Exception {
        // The stop is saved to config.xml and read back on restart, so the trigger comes up
        // paused.
        manager.stop(JOB);
        shutdown();
        start();
        assertEquals(Trigger.STATE_PAUSED, triggerState());
        assertEquals(SchedulerManager.JOB_STOP_STATUS, manager.getJobById(JOB).getStatus());
    }
}
