/*
 * Shows a job's log files. list finds the job by name and asks LogFileManager for the files in the
 * directory named by its manager's jobClz. For managers with many tasks it keeps only the files
 * that belong to the given task id. It puts those files in the model and picks one to display: the
 * first when var is empty, otherwise the one selected by var. get writes a fixed content-type
 * string to the supplied writer and closes it.
 */
package com.iflytek.core.action;

import com.iflytek.core.dao.support.Page;
import com.iflytek.core.log.LogFileManager;
import com.iflytek.core.quartz.BaseJob;
import com.iflytek.core.quartz.SchedulerManager;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping({ "/manager/job/log.do" })
public class ListJobLogController {
	private final Log log = LogFactory.getLog(ListJobLogController.class);

	@Autowired
	private LogFileManager logFileManager;

	@Autowired
	private SchedulerManager schedulerManager;

	@RequestMapping(params = "method=list")
	public ModelMap list(
			@RequestParam(value = "name", required = true) String name,
			@RequestParam(value = "id", required = true) String id,
			@RequestParam(value = "var", required = false) String var) {
		ModelMap map = new ModelMap();

		BaseJob job = schedulerManager.getJobById(name);
		Page result = new Page();

		map.put("name", name);
		map.put("id", id);
		map.put("pageEntity", result);

		List<File> logs = null;
		// When the job has no manager, logs stays null, so the model gets an empty logs list and a
		// null log.
		if (null != job.getManager()) {
			log.debug(job.getManager().getJobClz());

			logs = logFileManager.getLogsFromSpecialDirectory(job
					.getManager().getJobClz());
		}

		List<File> taskLogs = new ArrayList<File>();
		if (logs != null) {
			// Only reached when logs is non-null, which means the manager exists.
			if (job.getManager().hasManyTasks()) {
				for (File f : logs) {
					if (isSame(f, id)) {
						taskLogs.add(f);
					}
				}
			} else {
				taskLogs.addAll(logs);
			}
		}
		map.addAttribute("logs", taskLogs);

		if (logs != null) {
			if (StringUtils.isEmpty(var)) {
				map.addAttribute("log", logFileManager.getFirstLog(taskLogs));
			} else {
				map.addAttribute("log",
						logFileManager.getSpecialLog(taskLogs, var));
			}
		} else {
			map.addAttribute("log", null);
		}
		return map;
	}
		
	@RequestMapping(params = "method=get")
	public void get(
			@RequestParam(value = "name", required = true) String name,
			@RequestParam(value = "id", required = true) String id,
			@RequestParam(value = "var", required = false) String var,
			Writer writer) {
		if (log.isDebugEnabled()) {
			if (null == writer) {
				log.debug("writer is null");
			} 
		}
		try {
			writer.write("text/html;charset=utf-8");
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// A log file belongs to a task when its base name (before the first dot) equals the task id
	private boolean isSame(File f, String name) {
		// For "42.log.1" the split gives "42", which matches task id "42"; a name with no dot is
		// compared whole.
		String[] fn = f.getName().split("\\.");
		return fn[0].equals(name);
	}
}
