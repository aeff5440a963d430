/*
 * Form for editing a scheduled job's trigger. GET puts the job's JobConfig into the model and,
 * when the job has a manager, also that manager's paged tasks and many-tasks flag. POST sets the
 * start time, the optional end time and the optional minute repeat on the stored config, then
 * passes it to SchedulerManager.changeTrigger and calls showTriggerInfo. It then redirects to the
 * job list.
 */
package com.iflytek.core.action;

import com.iflytek.core.BaseManager;
import com.iflytek.core.domain.Task;
import com.iflytek.core.quartz.BaseJob;
import com.iflytek.core.quartz.JobConfig;
import com.iflytek.core.quartz.SchedulerManager;
import com.iflytek.core.utils.DateUtil;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping({"/manager/job/edit.do"})
public class EditJobController {

	private final Log log = LogFactory.getLog(getClass());

	@Autowired
	private SchedulerManager schedulerManager;

	@RequestMapping(method = RequestMethod.GET)
	public void setup(@RequestParam(value = "id", required = true) String id,
			Model model) {
		JobConfig c = schedulerManager.getJobConfigById(id);
		model.addAttribute("trigger", c);

		BaseJob job = schedulerManager.getJobById(id);
		BaseManager manager = job.getManager();
		// When the job has no manager, tasks stays null and hasManyTask is never added to the
		// model.
		List<Task> tasks = null;
		if (null != manager) {
			tasks = manager.getTasksByPage();
			model.addAttribute("hasManyTask", manager.hasManyTasks());
		}
		model.addAttribute("tasks", tasks);
	}

	@RequestMapping(method = RequestMethod.POST)
	public String processSubmit(
			@RequestParam(value = "id", required = true) String id,
			@RequestParam(value = "beginDateTime", required = true) String startTime,
			@RequestParam(value = "endDateTime", required = false) String endTime,
			@RequestParam(value = "minute", required = false) String minute,
			ModelMap model) {

		// Only the text before the first comma is kept: an id of "jobA,jobB" becomes "jobA".
		if (id.split(",") != null) {
			String[] ids = id.split(",");
			id = ids[0];
		}

		JobConfig cfg = schedulerManager.getJobConfigById(id);
		// Both start and end are parsed with the minute-precision pattern yyyy-MM-dd HH:mm.
		Date startDateTime = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
		cfg.setStartTime(startDateTime);

		if (StringUtils.isNotEmpty(endTime)) {
			Date endDateTime = DateUtil.parseDate(endTime, "yyyy-MM-dd HH:mm");
			cfg.setEndTime(endDateTime);
		} else {
			// A blank end value clears any earlier end time instead of keeping it.
			cfg.setEndTime(null);
		}

		if (StringUtils.isNotEmpty(minute)) {
			cfg.setRepatType("minute");
			// Minutes become milliseconds: "5" gives 5 * 60 * 1000 = 300000. A non-numeric value
			// throws NumberFormatException.
			long val = Long.valueOf(minute) * 60L * 1000L;
			cfg.setRepatVal(val);
		} else {
			// With no minute value, the repeat type is left as it was and only the interval is set
			// to 0.
			cfg.setRepatVal(0L);
		}

		schedulerManager.changeTrigger(cfg);
		cfg.showTriggerInfo();

		return "redirect:/manager/job/list.do?method=list";
	}

	public void setSchedulerManager(SchedulerManager manager) {
		this.schedulerManager = manager;
	}
}
