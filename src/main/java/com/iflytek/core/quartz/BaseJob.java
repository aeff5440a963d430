package com.iflytek.core.quartz;

import com.iflytek.core.BaseManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.StatefulJob;
import org.springframework.beans.factory.BeanNameAware;

/**
 * A job of the business application: a Spring bean whose name is the id of its
 * &lt;job&gt; in config.xml (and its class's simple name, case aside); when its
 * trigger fires, DummyJob hands over to it and it runs its manager.
 */
public abstract class BaseJob implements StatefulJob, BeanNameAware {
    private final Log logger = LogFactory.getLog(BaseJob.class);

    private String id;
    private String status;
    private BaseManager manager;

    /**
     * Runs only the manager; the context is never read here, so a null context is accepted.
     */
    public void execute(JobExecutionContext context) throws JobExecutionException {
        if (logger.isDebugEnabled()) {
            logger.debug("run job " + id);
        }
        // A job with no manager fires without error and does nothing.
        if (null != manager) {
            manager.run();
        }
    }

    /**
     * Spring passes the bean name, which becomes the job's id; it has to match the job's id in
     * config.xml.
     */
    @Override
    public void setBeanName(String name) {
        this.id = name;
    }

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BaseManager getManager() {
        return manager;
    }

    public void setManager(BaseManager manager) {
        this.manager = manager;
    }
}
