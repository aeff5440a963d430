/*
 * Declares a store of JobConfig entries keyed by string id. It offers lookup by id, saving whole
 * configs and status strings, reading status and cron-trigger strings, and a map from strings to
 * BaseJob values.
 */
package com.iflytek.core.quartz.job;

import com.iflytek.core.quartz.BaseJob;
import com.iflytek.core.quartz.JobConfig;

import java.util.List;
import java.util.Map;

public interface JobProvider {

    List<JobConfig> getJobs();

    boolean isContainJobConfig(String jobId);

    JobConfig getJobConfigById(String id);

    void saveJobConfig(JobConfig jobConfig);

    void saveJobStatus(String id, String status);

    String getStatusByJobId(String id);

    void setJobStatus(String id, String value);

    String getStatus(String id);

    String getCronTrigger(String id);

    void setJobConfigById(String id, String value);

    Map<? extends String, ? extends BaseJob> getJobMap();

}
