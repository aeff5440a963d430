/*
 * Job list page whose list, stop and start actions are chosen by the method request parameter.
 * Each action builds the same model: every job loaded from the XML_FILE source, wrapped in one
 * Page under the key pageEntity. stop and start first pass the given id to SchedulerManager before
 * the list is read, so the page shown is taken after that call.
 */
package com.iflytek.core.action;

import com.iflytek.core.dao.support.Page;
import com.iflytek.core.quartz.BaseJob;
import com.iflytek.core.quartz.SchedulerManager;
import com.iflytek.core.quartz.job.JobLoadType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping({ "/manager/job/list.do" })
public class ListJobController {

	@Autowired
	private SchedulerManager schedulerManager;

	@RequestMapping(params = "method=list")
	public ModelMap list() {
		ModelMap map = new ModelMap();

		List<BaseJob> jobs = schedulerManager
				.getJobs(JobLoadType.Type.XML_FILE);
		// Passes offset 0 and the job count twice, so every job goes into a single Page; with 7
		// jobs this is Page(0L, 7, 7, jobs).
		Page result = new Page(0L, jobs.size(), jobs.size(), jobs);
		map.put("pageEntity", result);
		return map;
	}

	@RequestMapping(params = "method=stop")
	public ModelMap stop(@RequestParam(value = "id", required = true) String id) {

		schedulerManager.stop(id);

		ModelMap map = new ModelMap();

		List<BaseJob> jobs = schedulerManager
				.getJobs(JobLoadType.Type.XML_FILE);
		Page result = new Page(0L, jobs.size(), jobs.size(), jobs);
		map.put("pageEntity", result);
		return map;
	}

	@RequestMapping(params = "method=start")
	public ModelMap start(@RequestParam(value = "id", required = true) String id) {

		schedulerManager.start(id);

		ModelMap map = new ModelMap();

		List<BaseJob> jobs = schedulerManager
				.getJobs(JobLoadType.Type.XML_FILE);
		Page result = new Page(0L, jobs.size(), jobs.size(), jobs);
		map.put("pageEntity", result);
		return map;
	}

	public void setSchedulerManager(SchedulerManager schedulerManager) {
		this.schedulerManager = schedulerManager;
	}

}
