/*
 * Holds one job's scheduling settings: id, cron text, status code, start and end times, repeat
 * interval and its unit, description, and how the job was loaded, which defaults to the XML file
 * type.
 */
package com.iflytek.core.quartz;

import com.iflytek.core.quartz.job.JobLoadType;

import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JobConfig {
    private final Log log = LogFactory.getLog(JobConfig.class);

    private String id;
    private String cronTrigger;
    /**
     * Status code text that the scheduler compares with JobStatus values such as STOP.
     */
    private String status;
    private Date startTime;
    private Date endTime;
    /**
     * Repeat interval in milliseconds as the XML provider fills it in; the scheduler treats null
     * or zero as a trigger that fires once.
     */
    private Long repatVal;
    /**
     * Unit the interval is written in within the XML file. Only minute, second and hour are
     * converted; any other text leaves repatVal unset.
     */
    private String repatType;
    private String description;
    private JobLoadType.Type type = JobLoadType.Type.XML_FILE;

    public JobConfig() {

    }

    /**
     * Leaves the times and the repeat fields unset, so the trigger the scheduler builds from it
     * fires once.
     */
    public JobConfig(String id, String trigger, String status) {
        this.id = id;
        this.cronTrigger = trigger;
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCronTrigger() {
        return cronTrigger;
    }

    public void setCronTrigger(String cronTrigger) {
        this.cronTrigger = cronTrigger;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Long getRepatVal() {
        return repatVal;
    }

    public void setRepatVal(Long repatVal) {
        this.repatVal = repatVal;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getRepatType() {
        return repatType;
    }

    public void setRepatType(String repatType) {
        this.repatType = repatType;
    }

    public JobLoadType.Type getType() {
        return type;
    }

    public void setType(JobLoadType.Type type) {
        this.type = type;
    }

    /**
     * Logs the timing fields only at debug level. startTime must be non-null here; a null endTime
     * is logged as an empty string.
     */
    public void showTriggerInfo() {
        if (log.isDebugEnabled()) {
            log.debug("starttime: " + startTime.toString());
            log.debug("endTime: " + (endTime != null ? endTime.toString() : ""));
            log.debug("repattype: " + repatType);
            log.debug("repatval: " + repatVal);
        }
    }

}
