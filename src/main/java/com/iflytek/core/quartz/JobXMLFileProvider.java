/*
 * Reads job settings from config.xml in the config directory into an in-memory list when
 * constructed, and builds a Spring context from the given files whose BaseJob beans form the job
 * map. Lookups scan that list by id. The mutators change the matching list entry and then call
 * save, which rereads the XML file, overwrites each job element's attributes from the config with
 * the same id, and writes the whole document back. Repeat values are held in milliseconds in
 * memory and converted back to the file's unit on save. A read failure is printed rather than
 * thrown.
 */
package com.iflytek.core.quartz;

import com.iflytek.core.Config;
import com.iflytek.core.quartz.job.JobProvider;
import com.iflytek.core.utils.DateUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

@SuppressWarnings("unchecked")
public class JobXMLFileProvider implements JobProvider {
    /**
     * Spring context built from configFiles. getJobMap returns its BaseJob beans keyed by bean
     * name, and the scheduler uses that name as the config id.
     */
    private ApplicationContext context = null;
    private List<String> configFiles = new ArrayList<String>();
    /**
     * Resolved against Config.getConfigDir() by both the loader and save.
     */
    private final String CONFIG_FILE = "config.xml";
    /**
     * In-memory configs in file order. Every lookup and update goes through this list, and save
     * writes it back to the file.
     */
    private List<JobConfig> configs = new ArrayList<JobConfig>();

    public JobXMLFileProvider(List<String> configFiles) {
        this.configFiles = configFiles;
        context = new ClassPathXmlApplicationContext(this.configFiles.toArray(new String[this.configFiles.size()]));
        providerInit();
    }

    private void providerInit() {
        File xmlFile = new File(Config.getConfigDir(), CONFIG_FILE);
        SAXReader saxReader = new SAXReader();

        try {
            Document document = saxReader.read(xmlFile);
            // Selects every job element under a jobs element, at any depth.
            String xpath = "//jobs/job";
            List list = document.selectNodes(xpath);
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                Node jobNode = (Node) iterator.next();
                JobConfig c = new JobConfig();

                // valueOf yields empty text for an absent attribute, so a missing id, cronexpr or
                // status is stored as an empty string.
                if (jobNode.valueOf("@id") != null) {
                    c.setId(jobNode.valueOf("@id"));
                }
                if (jobNode.valueOf("@cronexpr") != null) {
                    c.setCronTrigger(jobNode.valueOf("@cronexpr"));
                }
                if (jobNode.valueOf("@status") != null) {
                    c.setStatus(jobNode.valueOf("@status"));
                }
                // Times are optional and must follow the pattern yyyy-MM-dd HH:mm:ss.
                if (StringUtils.isNotEmpty(jobNode.valueOf("@starttime"))) {
                    Date startTime = DateUtil.parseDate(jobNode.valueOf("@starttime"), "yyyy-MM-dd HH:mm:ss");
                    c.setStartTime(startTime);
                }
                if (StringUtils.isNotEmpty(jobNode.valueOf("@endtime"))) {
                    Date endTime = DateUtil.parseDate(jobNode.valueOf("@endtime"), "yyyy-MM-dd HH:mm:ss");
                    c.setEndTime(endTime);
                }
                // Raw unit text; a missing attribute gives an empty string, which matches none of
                // the units below.
                String type = jobNode.valueOf("@repattype");
                c.setRepatType(type);
                // repeat values are stored in milliseconds
                if (StringUtils.isNotEmpty(jobNode.valueOf("@repatval"))) {
                    // Example: repattype minute with repatval 5 gives 5 * 60 * 1000 = 300000 ms.
                    // Non-numeric text throws NumberFormatException out of the constructor.
                    long repatvar = Long.valueOf(jobNode.valueOf("@repatval"));
                    if (type.equals("minute")) {
                        repatvar = repatvar * 60L * 1000L;
                        c.setRepatVal(repatvar);
                    } else if (type.equals("second")) {
                        c.setRepatVal(repatvar * 1000L);
                    } else if (type.equals("hour")) {
                        c.setRepatVal(repatvar * 60L * 60L * 1000L);
                    }
                } else {
                    // No repatval attribute means zero, so the scheduler's trigger fires only
                    // once.
                    c.setRepatVal(0L);
                }
                configs.add(c);
            }
        } catch (DocumentException e) {
            // Configs added before the failure stay in the list.
            e.printStackTrace();
        }
    }

    @Override
    public List<JobConfig> getJobs() {
        return this.configs;
    }

    /**
     * Rewriting from the file, rather than building a new document, keeps element order and
     * attributes such as description that are not copied here. It relies on each job element's id
     * having a config in the list.
     */
    private void save() {
        File xmlFile = new File(Config.getConfigDir(), CONFIG_FILE);
        SAXReader modifier = new SAXReader();
        try {
            Document document = modifier.read(xmlFile);
            String xpath = "//jobs/job";
            List list = document.selectNodes(xpath);
            Iterator i = list.iterator();
            while (i.hasNext()) {
                Element jobElement = (Element) i.next();
                JobConfig c = getConfigById(jobElement.valueOf("@id"));
                jobElement.setAttributeValue("cronexpr", c.getCronTrigger());
                jobElement.setAttributeValue("status", c.getStatus());
                jobElement.setAttributeValue("starttime", DateUtil.getDate(c.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
                jobElement.setAttributeValue("endtime", DateUtil.getDate(c.getEndTime(), "yyyy-MM-dd HH:mm:ss"));
                jobElement.setAttributeValue("repattype", c.getRepatType());
                // a repeat type other than these three leaves the value null: the file's value stays
                long v = null == c.getRepatVal() ? Long.valueOf(jobElement.valueOf("@repatval")) : c.getRepatVal();
                String type = c.getRepatType();
                // Reverses the load conversion. Example: 300000 ms with unit minute becomes 300000
                // / 60 / 1000 = 5. Integer division drops any remainder, and an unknown unit
                // writes the stored value unchanged.
                if (type.equals("minute")) {
                    v = v / 60 / 1000;
                } else if (type.equals("second")) {
                    v = v / 1000;
                } else if (type.equals("hour")) {
                    v = v / 60 / 60 / 1000;
                }
                jobElement.setAttributeValue("repatval", "" + v);
            }
            OutputFormat format = OutputFormat.createPrettyPrint();
            XMLWriter output;
            try {
                // FileWriter truncates the file and writes in the platform default encoding.
                output = new XMLWriter(new FileWriter(xmlFile), format);
                output.write(document);
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first config whose id matches, or null.
     */
    private JobConfig getConfigById(String id) {
        Iterator<JobConfig> it = this.configs.iterator();
        while (it.hasNext()) {
            JobConfig cfg = it.next();
            if (cfg.getId().equals(id)) {
                return cfg;
            }
        }
        return null;
    }

    @Override
    public void setJobStatus(String id, String value) {
        Iterator<JobConfig> it = this.configs.iterator();
        while (it.hasNext()) {
            JobConfig cfg = it.next();
            if (cfg.getId().equals(id)) {
                cfg.setStatus(value);
                break;
            }
        }

        save();
    }

    @Override
    public String getStatus(String id) {
        Iterator<JobConfig> it = this.configs.iterator();
        while (it.hasNext()) {
            JobConfig cfg = it.next();
            if (cfg.getId().equals(id)) {
                return cfg.getStatus();
            }
        }
        return null;

    }

    @Override
    @Deprecated
    public String getCronTrigger(String id) {
        Iterator<JobConfig> it = this.configs.iterator();
        while (it.hasNext()) {
            JobConfig cfg = it.next();
            if (cfg.getId().equals(id)) {
                return cfg.getCronTrigger();
            }
        }

        return null;
    }

    @Override
    public void setJobConfigById(String id, String value) {
        Iterator<JobConfig> it = this.configs.iterator();
        while (it.hasNext()) {
            JobConfig cfg = it.next();
            if (cfg.getId().equals(id)) {
                cfg.setCronTrigger(value);
                break;
            }
        }
        save();

    }

    @Override
    public JobConfig getJobConfigById(String id) {
        Iterator<JobConfig> it = this.configs.iterator();
        while (it.hasNext()) {
            JobConfig cfg = it.next();
            if (cfg.getId().equals(id)) {
                return cfg;
            }
        }

        return null;
    }

    /**
     * Puts cfg in place of the entry with the same id, then saves. A cfg whose id is not in the
     * list is not added, but the file is still rewritten.
     */
    private void saveConfig(JobConfig cfg) {
        Iterator<JobConfig> it = this.configs.iterator();
        while (it.hasNext()) {
            JobConfig c = it.next();
            if (c.getId().equals(cfg.getId())) {
                configs.set(configs.indexOf(c), cfg);
                break;
            }
        }
        save();

    }

    @Override
    public boolean isContainJobConfig(String id) {
        Iterator<JobConfig> it = this.configs.iterator();
        while (it.hasNext()) {
            JobConfig cfg = it.next();
            if (cfg.getId().equals(id)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void saveJobConfig(JobConfig cfg) {
        saveConfig(cfg);

    }

    @Override
    public void saveJobStatus(String id, String status) {
        setJobStatus(id, status);
    }

    @Override
    public String getStatusByJobId(String id) {
        return getStatus(id);
    }

    @Override
    public Map<? extends String, ? extends BaseJob> getJobMap() {
        return context.getBeansOfType(BaseJob.class);
    }

}
