/*
 * Abstract base for job managers that keeps the jobClz string, which names the manager's log
 * directory, and declares run, task paging and the many-tasks flag.
 */
package com.iflytek.core;

import com.iflytek.core.dao.jdbc.JdbcGenericDaoSupport;
import com.iflytek.core.domain.Task;

import java.util.List;

public abstract class BaseManager extends JdbcGenericDaoSupport {
	protected String jobClz;

	public void setJobClz(String jobClz) {
		this.jobClz = jobClz;
	}

	public String getJobClz() {
		return jobClz;
	}

	abstract public void run();

	abstract public List<Task> getTasksByPage();

	abstract public boolean hasManyTasks();
}
