/*
 * Implements Quartz's JobStore interface with methods that keep no state at all: every query
 * returns null, 0 or false, and every void method returns without doing anything. Nothing passed
 * to storeJob, storeTrigger or storeCalendar is kept, so the retrieve methods, counts and name
 * lookups never report it back. initialize keeps neither the class-load helper nor the signaler,
 * so the order in which methods are called makes no difference.
 */
package com.iflytek.core.quartz.impl;

import java.util.Set;

import org.quartz.Calendar;
import org.quartz.JobDetail;
import org.quartz.JobPersistenceException;
import org.quartz.ObjectAlreadyExistsException;
import org.quartz.SchedulerConfigException;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.core.SchedulingContext;
import org.quartz.spi.ClassLoadHelper;
import org.quartz.spi.JobStore;
import org.quartz.spi.SchedulerSignaler;
import org.quartz.spi.TriggerFiredBundle;

public class XmlJobStore implements JobStore {

    /**
     * Returns null for any noLaterThan value, so a scheduler polling this store never receives a
     * trigger to fire.
     */
    @Override
    public Trigger acquireNextTrigger(SchedulingContext ctxt, long noLaterThan)
            throws JobPersistenceException {
        return null;
    }

    /**
     * Returns null, not an empty array, so a caller must check for null before iterating; the
     * other name lookups and getTriggersForJob behave the same way.
     */
    @Override
    public String[] getCalendarNames(SchedulingContext ctxt)
            throws JobPersistenceException {
        return null;
    }

    @Override
    public String[] getJobGroupNames(SchedulingContext ctxt)
            throws JobPersistenceException {
        return null;
    }

    @Override
    public String[] getJobNames(SchedulingContext ctxt, String groupName)
            throws JobPersistenceException {
        return null;
    }

    /**
     * The count methods return 0, which agrees with the name lookups reporting nothing.
     */
    @Override
    public int getNumberOfCalendars(SchedulingContext ctxt)
            throws JobPersistenceException {
        return 0;
    }

    @Override
    public int getNumberOfJobs(SchedulingContext ctxt)
            throws JobPersistenceException {
        return 0;
    }

    @Override
    public int getNumberOfTriggers(SchedulingContext ctxt)
            throws JobPersistenceException {
        return 0;
    }

    /**
     * Returns null rather than an empty Set, so a caller must check for null before calling
     * contains or iterating.
     */
    @Override
    public Set getPausedTriggerGroups(SchedulingContext ctxt)
            throws JobPersistenceException {
        return null;
    }

    @Override
    public String[] getTriggerGroupNames(SchedulingContext ctxt)
            throws JobPersistenceException {
        return null;
    }

    @Override
    public String[] getTriggerNames(SchedulingContext ctxt, String groupName)
            throws JobPersistenceException {
        return null;
    }

    /**
     * Returns 0 for every name and group, whether or not a trigger with that name was passed to
     * storeTrigger.
     */
    @Override
    public int getTriggerState(SchedulingContext ctxt, String triggerName, String triggerGroup)
            throws JobPersistenceException {
        return 0;
    }

    @Override
    public Trigger[] getTriggersForJob(SchedulingContext ctxt, String jobName,
                                       String groupName) throws JobPersistenceException {
        return null;
    }

    /**
     * Keeps neither argument, so the signaler is never called back and no class is loaded through
     * the helper.
     */
    @Override
    public void initialize(ClassLoadHelper loadHelper, SchedulerSignaler signaler)
            throws SchedulerConfigException {

    }

    /**
     * The pause and resume methods have empty bodies, so getPausedTriggerGroups still returns null
     * after any pause.
     */
    @Override
    public void pauseAll(SchedulingContext ctxt) throws JobPersistenceException {
    }

    @Override
    public void pauseJob(SchedulingContext ctxt, String jobName, String groupName)
            throws JobPersistenceException {
    }

    @Override
    public void pauseJobGroup(SchedulingContext ctxt, String groupName)
            throws JobPersistenceException {
    }

    @Override
    public void pauseTrigger(SchedulingContext ctxt, String triggerName, String groupName)
            throws JobPersistenceException {

    }

    @Override
    public void pauseTriggerGroup(SchedulingContext ctxt, String groupName)
            throws JobPersistenceException {
    }

    /**
     * Since acquireNextTrigger hands out nothing, there is nothing for a release to undo.
     */
    @Override
    public void releaseAcquiredTrigger(SchedulingContext ctxt, Trigger trigger)
            throws JobPersistenceException {
    }

    /**
     * Each remove method returns false for any name, which is the JobStore result for no matching
     * object.
     */
    @Override
    public boolean removeCalendar(SchedulingContext ctxt, String calName)
            throws JobPersistenceException {
        return false;
    }

    @Override
    public boolean removeJob(SchedulingContext ctxt, String jobName, String groupName)
            throws JobPersistenceException {
        return false;
    }

    @Override
    public boolean removeTrigger(SchedulingContext ctxt, String triggerName, String groupName)
            throws JobPersistenceException {
        return false;
    }

    /**
     * Returns false and does not keep newTrigger.
     */
    @Override
    public boolean replaceTrigger(SchedulingContext ctxt, String triggerName,
                                  String groupName, Trigger newTrigger) throws JobPersistenceException {
        return false;
    }

    @Override
    public void resumeAll(SchedulingContext ctxt)
            throws JobPersistenceException {
    }

    @Override
    public void resumeJob(SchedulingContext ctxt, String jobName, String groupName)
            throws JobPersistenceException {
    }

    @Override
    public void resumeJobGroup(SchedulingContext ctxt, String groupName)
            throws JobPersistenceException {
    }

    @Override
    public void resumeTrigger(SchedulingContext ctxt, String triggerName, String groupName)
            throws JobPersistenceException {
    }

    @Override
    public void resumeTriggerGroup(SchedulingContext ctxt, String groupName)
            throws JobPersistenceException {
    }

    /**
     * The retrieve methods return null for any name, including a name that was just passed to a
     * store method.
     */
    @Override
    public Calendar retrieveCalendar(SchedulingContext ctxt, String calName)
            throws JobPersistenceException {
        return null;
    }

    @Override
    public JobDetail retrieveJob(SchedulingContext ctxt, String jobName, String groupName)
            throws JobPersistenceException {
        return null;
    }

    @Override
    public Trigger retrieveTrigger(SchedulingContext ctxt, String triggerName,
                                   String groupName) throws JobPersistenceException {
        return null;
    }

    @Override
    public void schedulerStarted() throws SchedulerException {
    }

    @Override
    public void shutdown() {
    }

    /**
     * The store methods neither keep their arguments nor throw ObjectAlreadyExistsException, even
     * when replaceExisting is false and the same name is stored twice.
     */
    @Override
    public void storeCalendar(SchedulingContext ctxt, String name,
                              Calendar calendar, boolean replaceExisting, boolean updateTriggers)
            throws ObjectAlreadyExistsException, JobPersistenceException {
    }

    @Override
    public void storeJob(SchedulingContext ctxt, JobDetail newJob, boolean replaceExisting)
            throws ObjectAlreadyExistsException, JobPersistenceException {
    }

    @Override
    public void storeJobAndTrigger(SchedulingContext ctxt, JobDetail newJob,
                                   Trigger newTrigger) throws ObjectAlreadyExistsException,
            JobPersistenceException {
    }

    @Override
    public void storeTrigger(SchedulingContext ctxt, Trigger newTrigger, boolean replaceExisting)
            throws ObjectAlreadyExistsException, JobPersistenceException {
    }

    /**
     * Returning false tells the scheduler that stored jobs and triggers do not survive a restart.
     */
    @Override
    public boolean supportsPersistence() {
        return false;
    }

    /**
     * Returns null for any trigger, so no TriggerFiredBundle carrying a job detail is ever
     * produced.
     */
    @Override
    public TriggerFiredBundle triggerFired(SchedulingContext ctxt, Trigger trigger)
            throws JobPersistenceException {
        return null;
    }

    /**
     * Ignores triggerInstCode, so completion instructions such as deleting the trigger have no
     * effect.
     */
    @Override
    public void triggeredJobComplete(SchedulingContext ctxt, Trigger trigger,
                                     JobDetail jobDetail, int triggerInstCode) throws JobPersistenceException {
    }
}
