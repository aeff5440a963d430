/*
 * Drives a Quartz scheduler from the job providers. On construction it starts the default
 * scheduler, gathers every provider's BaseJob beans, and for each bean name that has a config it
 * schedules a SimpleTrigger with a JobDetail that runs DummyJob carrying the bean. Triggers and
 * jobs are named by config id plus the Trigger or Job suffix in the default group; stop, start and
 * changeTrigger rebuild these names to find them again. Status changes update both the BaseJob's
 * own status text and the owning provider, which is the first provider in list order whose configs
 * contain the id.
 */
package com.iflytek.core.quartz;

import com.iflytek.core.quartz.job.JobLoadType;
import com.iflytek.core.quartz.job.JobProvider;
import com.iflytek.core.utils.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

public class SchedulerManager {
    private final Log logger = LogFactory.getLog(SchedulerManager.class);

    private Scheduler sched = null;
    /**
     * Every bean from the job map, including beans without a config, each marked Started when
     * added.
     */
    private List<BaseJob> tasks = new ArrayList<BaseJob>();
    /**
     * Searched in list order; the first provider containing an id owns it.
     */
    private List<JobProvider> jobs;

    private final String TRIGGER_KEY = "Trigger";
    /**
     * Quartz puts a trigger or job with a null group into its default group.
     */
    private final String DEFAULT_GROUP = null;
    private final String JOB_KEY = "Job";
    /**
     * Status text kept on BaseJob objects, separate from the JobStatus codes saved in providers.
     */
    public static final String JOB_STOP_STATUS = "Stop";
    public static final String JOB_START_STATUS = "Started";

    public SchedulerManager(List<JobProvider> jobs) {
        this.jobs = jobs;

        if (jobs == null || jobs.isEmpty()) {
            logger.warn("no jobs found!");
        }

        try {
            // Started before any job is added; jobs scheduled afterwards run as their triggers
            // come due.
            sched = StdSchedulerFactory.getDefaultScheduler();
            sched.start();
        } catch (SchedulerException e) {
            e.printStackTrace();
        }

        // Keys are bean names, used below as config ids.
        Map<String, BaseJob> jobMap = getJobMap();
        for (Map.Entry<String, BaseJob> entry : jobMap.entrySet()) {
            String taskName = entry.getKey();
            addTask(entry.getValue());

            JobConfig jobCfg = getJobConfigById(taskName);
            if (jobCfg == null) {
                if (logger.isWarnEnabled()) {
                    logger.warn("[" + taskName + "] don't have a cronExpression");
                }
            } else {
                try {
                    Trigger trigger = createJobTrigger(jobCfg);
                    JobDetail jobDetail = createJobDetail(jobCfg, entry.getValue());

                    // schedule first, then pause jobs configured as stopped
                    sched.scheduleJob(jobDetail, trigger);
                    // Yields an empty string when no provider has the id, so the STOP check is
                    // false and the job stays running.
                    String status = getStatusByJobId(taskName);
                    if (status.equals(JobStatus.STOP)) {
                        // Pauses the trigger and also saves STOP back to the provider, which for
                        // the XML provider rewrites the file.
                        stop(taskName);
                    }
                } catch (SchedulerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Example: repatVal 300000 repeats indefinitely every 300000 ms from startTime until endTime.
     * A null or zero repatVal keeps repeatCount at 0, so the trigger fires once at startTime.
     */
    private Trigger createJobTrigger(JobConfig cfg) {
        long repatVal = 0L;
        int repeatCount = 0;
        if (cfg.getRepatVal() != null) {
            repatVal = cfg.getRepatVal().longValue();
        }
        if (repatVal != 0) {
            repeatCount = SimpleTrigger.REPEAT_INDEFINITELY;
        }
        Trigger trigger = new SimpleTrigger(cfg.getId() + TRIGGER_KEY, DEFAULT_GROUP, cfg.getStartTime(),
                cfg.getEndTime(), repeatCount, repatVal);

        return trigger;
    }

    private JobDetail createJobDetail(JobConfig cfg, BaseJob job) {
        // Quartz instantiates DummyJob; the real job travels in the data map under methodInvoker,
        // the key DummyJob reads.
        JobDetail detail = new JobDetail(cfg.getId() + JOB_KEY, DEFAULT_GROUP, DummyJob.class);
        detail.getJobDataMap().put("methodInvoker", job);
        return detail;
    }

    /**
     * True only for a non-null config whose start time has passed and which has no repeat
     * interval.
     */
    @SuppressWarnings("unused")
    private boolean validateJobConfig(JobConfig cfg) {
        return isValid(cfg) && isOverdue(cfg);
    }

    private boolean isValid(JobConfig cfg) {
        return cfg != null;
    }

    /**
     * A config counts here when the current time is past startTime and the interval is null or
     * zero, that is, a one-shot job whose single fire time has gone by.
     */
    private boolean isOverdue(JobConfig cfg) {
        Date now = new Date(DateUtil.getSystemTimestamp().getTime());
        if (now.after(cfg.getStartTime()) && nullOrZero(cfg.getRepatVal())) {
            return true;
        }
        return false;
    }

    private boolean nullOrZero(Long repatVal) {
        if (null == repatVal) {
            return true;
        }
        if (0L == repatVal.longValue()) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string rather than null when no provider contains the id.
     */
    private String getStatusByJobId(String id) {
        Iterator<JobProvider> it = jobs.iterator();
        while (it.hasNext()) {
            JobProvider provider = it.next();
            boolean isFound = provider.isContainJobConfig(id);
            if (isFound) {
                return provider.getStatusByJobId(id);

            }
        }
        return "";
    }

    private void addTask(BaseJob job) {
        job.setStatus(JOB_START_STATUS);
        tasks.add(job);
    }

    /**
     * Returns a new list of tasks whose config, looked up by the job's getId value, has the given
     * load type. Tasks without a config are left out.
     */
    public List<BaseJob> getJobs(JobLoadType.Type type) {
        List<BaseJob> jobs = new ArrayList<BaseJob>();
        Iterator<BaseJob> it = tasks.iterator();
        while (it.hasNext()) {
            BaseJob job = it.next();
            JobConfig config = getJobConfigById(job.getId());
            if (null != config && config.getType() == type) {
                jobs.add(job);
            }
        }
        return jobs;
    }

    /**
     * Pauses the trigger first. The task is then matched by class simple name, ignoring case, not
     * by bean name. If no class matches, the trigger stays paused but neither status is updated.
     */
    public void stop(String id) {
        if (logger.isDebugEnabled()) {
            logger.debug("pause job " + id);
        }
        try {
            sched.pauseTrigger(id + TRIGGER_KEY, DEFAULT_GROUP);
            Iterator<BaseJob> it = tasks.iterator();
            while (it.hasNext()) {
                BaseJob job = it.next();
                if (job.getClass().getSimpleName().compareToIgnoreCase(id) == 0) {
                    job.setStatus(JOB_STOP_STATUS);
                    setJobStatus(id, JobStatus.STOP);
                    return;
                }
            }

        } catch (SchedulerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors stop: it resumes a trigger that still exists, then marks the task whose class simple
     * name matches as Started and saves START.
     */
    public void start(String id) {
        if (logger.isDebugEnabled()) {
            logger.debug("start job " + id);
        }
        try {
            // a trigger that has run its course is no longer in the scheduler
            if (null != sched.getTrigger(id + TRIGGER_KEY, DEFAULT_GROUP)) {
                sched.resumeTrigger(id + TRIGGER_KEY, DEFAULT_GROUP);
            }
            Iterator<BaseJob> it = tasks.iterator();
            while (it.hasNext()) {
                BaseJob job = it.next();
                if (job.getClass().getSimpleName().compareToIgnoreCase(id) == 0) {
                    job.setStatus(JOB_START_STATUS);
                    setJobStatus(id, JobStatus.START);
                    return;
                }
            }

        } catch (SchedulerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves through the first provider whose configs contain the id. If none does, nothing is
     * saved.
     */
    private void setJobStatus(String id, String status) {
        Iterator<JobProvider> it = jobs.iterator();
        while (it.hasNext()) {
            JobProvider provider = it.next();
            boolean isFound = provider.isContainJobConfig(id);
            if (isFound) {
                provider.saveJobStatus(id, status);
                return;

            }
        }

    }

    /**
     * Returns null when the trigger is absent or is not a cron trigger. Exceptions are printed,
     * not thrown.
     */
    public String getCronTriggerExpression(String id) {
        String exp = null;
        try {
            Trigger trigger = sched.getTrigger(id + TRIGGER_KEY, DEFAULT_GROUP);
            // the triggers made here are simple triggers, which have no cron expression
            if (trigger instanceof CronTrigger) {
                exp = ((CronTrigger) trigger).getCronExpression();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return exp;
    }

    /**
     * Replaces a job's trigger using cfg's timing. Unscheduling removes the old trigger, and since
     * the job has no other trigger and is not durable Quartz deletes it too, so scheduleJob can
     * add a fresh JobDetail under the same name. The new trigger is paused if cfg's status is
     * STOP, and only then is cfg persisted.
     */
    public void changeTrigger(JobConfig cfg) {
        try {
            Trigger trigger = createJobTrigger(cfg);
            // Points the trigger at the job name of the detail created below.
            trigger.setJobName(cfg.getId() + JOB_KEY);
            sched.unscheduleJob(cfg.getId() + TRIGGER_KEY, DEFAULT_GROUP);

            // The handler is the bean whose name equals the config id, or null if there is none.
            JobDetail detail = createJobDetail(cfg, getJobHandler(cfg));
            sched.scheduleJob(detail, trigger);

            if (cfg.getStatus().equals(JobStatus.STOP)) {
                sched.pauseTrigger(cfg.getId() + TRIGGER_KEY, DEFAULT_GROUP);
            }

            saveJobConfig(cfg);
        } catch (SchedulerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the merged map from the providers on every call.
     */
    private BaseJob getJobHandler(JobConfig cfg) {
        Map<String, BaseJob> map = getJobMap();
        Iterator<Map.Entry<String, BaseJob>> it = map.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, BaseJob> entry = it.next();
            if (entry.getKey().equals(cfg.getId())) {
                return entry.getValue();
            }
        }

        return null;
    }

    private boolean isNeedCreateDetailForScheduleJob(JobConfig cfg) {
        return nullOrZero(cfg.getRepatVal());
    }

    /**
     * The first provider containing the id saves cfg. If none contains it, nothing is persisted.
     */
    private void saveJobConfig(JobConfig cfg) {
        Iterator<JobProvider> it = jobs.iterator();
        while (it.hasNext()) {
            JobProvider provider = it.next();
            boolean isFound = provider.isContainJobConfig(cfg.getId());
            if (isFound) {
                provider.saveJobConfig(cfg);
                return;

            }
        }

    }

    /**
     * Matches by class simple name, ignoring case, as stop and start do.
     */
    public BaseJob getJobById(String id) {
        Iterator<BaseJob> it = tasks.iterator();
        while (it.hasNext()) {
            BaseJob job = it.next();
            if (job.getClass().getSimpleName().compareToIgnoreCase(id) == 0) {
                return job;
            }
        }
        return null;
    }

    /**
     * Asks only the first provider that reports containing the id.
     */
    public JobConfig getJobConfigById(String id) {
        Iterator<JobProvider> it = jobs.iterator();
        while (it.hasNext()) {
            JobProvider provider = it.next();
            boolean isFound = provider.isContainJobConfig(id);
            if (isFound) {
                return provider.getJobConfigById(id);

            }
        }
        return null;
    }

    /**
     * Merges providers in list order with putAll, so a later provider's bean replaces an earlier
     * one with the same name.
     */
    public Map<String, BaseJob> getJobMap() {

        Map<String, BaseJob> map = new HashMap<String, BaseJob>();
        Iterator<JobProvider> it = jobs.iterator();
        while (it.hasNext()) {
            JobProvider provider = it.next();
            map.putAll(provider.getJobMap());
        }

        return map;
    }

}
