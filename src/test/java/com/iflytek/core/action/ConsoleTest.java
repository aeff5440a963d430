/*
 * Drives the job console through the Spring MVC dispatcher built from the application context and
 * dispatcher-servlet.xml, over the example job of the example home. MockMvc checks the JSP each
 * request forwards to and the model it builds, without running the JSP; render also serves the
 * real JSPs in an embedded Jetty so their HTML can be checked. The class rule restores config.xml
 * only after the last test, so saves made by stop, start and edit carry over between tests, and
 * each test sets the values it then asserts.
 */
package com.iflytek.core.action;

import static com.iflytek.core.ExampleHome.JOB;
import static com.iflytek.core.ExampleHome.assertTriggerSaved;
import static com.iflytek.core.ExampleHome.jobAttribute;
import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.hasSize;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import com.iflytek.core.BaseManager;
import com.iflytek.core.ExampleHome;
import com.iflytek.core.quartz.BaseJob;
import com.iflytek.core.quartz.SchedulerManager;
import com.iflytek.core.utils.DateUtil;

import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Collections;
import java.util.Date;
import java.util.Scanner;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.jsp.JettyJspServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * The console through the dispatcher configuration of web.xml, over the example job.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration({"classpath:config/applicationContext.xml", "file:src/main/webapp/WEB-INF/dispatcher-servlet.xml"})
public class ConsoleTest {
    // As a class rule it copies config.xml before the first test and writes it back after the
    // last, not around each test.
    @ClassRule
    public static ExampleHome home = new ExampleHome();

    @Autowired
    private WebApplicationContext context;
    @Autowired
    private SchedulerManager schedulerManager;
    // Rebuilt before each test from the injected web context; no servlet container runs behind it.
    private MockMvc mvc;
    // Gives Jasper in render a scratch directory for compiled JSPs, removed after each test.
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setup() {
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    @Test
    public void framesRender() throws Exception {
        // Each frame maps to the JSP of the same name under WEB-INF/jsp/manager; MockMvc only
        // records the forward, so the pages are not compiled here.
        for (String frame : new String[] {"frameset", "left", "head", "top"}) {
            mvc.perform(get("/manager/" + frame + ".do")).andExpect(forwardedUrl("/WEB-INF/jsp/manager/" + frame + ".jsp"));
        }
    }

    @Test
    public void listShowsTheJobs() throws Exception {
        // contains means the page result holds exactly one entry, the example job, matched by its
        // id.
        mvc.perform(get("/manager/job/list.do").param("method", "list"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/manager/job/list.jsp"))
                .andExpect(model().attribute("pageEntity", hasProperty("result", contains(hasProperty("id", is(JOB))))));

        // Only a rendered page shows what the JSP prints: an Edit link for the job and no link to
        // the log page.
        String page = render("/manager/job/list.do?method=list");
        assertThat(page, containsString("<a href=\"edit.do?id=" + JOB + "\">Edit</a>"));
        assertThat(page, not(containsString("log.do")));
    }

    /** Serves the console as web.xml joins it, its dispatcher's parent being this test's context, on a free loopback port. */
    private String render(String path) throws Exception {
        // Port 0 lets the system pick a free port; the one taken is read back from the connector
        // when the request is built.
        Server server = new Server(new InetSocketAddress("localhost", 0));
        ServletContextHandler handler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        handler.setResourceBase("src/main/webapp");
        // The test's class loader lets the JSPs and the dispatcher load the classes and resources
        // on the test classpath.
        handler.setClassLoader(getClass().getClassLoader());
        // Jasper writes the servlets it generates from JSPs into this directory.
        handler.setAttribute("javax.servlet.context.tempdir", temp.getRoot());
        // Jasper looks up an InstanceManager in the context to create tag handlers; the simple one
        // instantiates them directly.
        handler.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        // Points Jasper at the c.tld descriptor on the classpath so the JSPs' core tag library
        // resolves.
        handler.setAttribute("org.eclipse.jetty.tlds", Collections.singletonList(getClass().getResource("/META-INF/c.tld")));
        // Runs the Jasper initializer when the context starts, since it is added here by hand
        // rather than found by scanning.
        handler.addEventListener(new ServletContextListener() {
            public void contextInitialized(ServletContextEvent event) {
                try {
                    new JettyJasperInitializer().onStartup(null, event.getServletContext());
                } catch (ServletException e) {
                    // Wrapped because contextInitialized cannot throw the checked
                    // ServletException.
                    throw new IllegalStateException(e);
                }
            }

            public void contextDestroyed(ServletContextEvent event) {
            }
        });
        // JettyJspServlet serves the *.jsp forwards that the dispatcher makes.
        handler.addServlet(JettyJspServlet.class, "*.jsp");
        // Registered as the root context so the DispatcherServlet takes this test's context as its
        // parent, as a context loader listener would set it up from web.xml.
        handler.setAttribute(WebApplicationContext.ROOT_WEB_APPLICATION_CONTEXT_ATTRIBUTE, context);
        // Named dispatcher so that, by Spring's name-servlet.xml convention, the servlet loads
        // WEB-INF/dispatcher-servlet.xml from the resource base.
        handler.addServlet(new ServletHolder("dispatcher", DispatcherServlet.class), "*.do");
        server.setHandler(handler);
        server.start();
        try {
            // The \A delimiter makes next() return the whole response body as one token.
            return new Scanner(new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path)
                    .openStream(), "UTF-8").useDelimiter("\\A").next();
        } finally {
            // Stopped even if the request fails, so the port and the server's threads are
            // released.
            server.stop();
        }
    }

    @Test
    public void stopThenStartChangeTheStatus() throws Exception {
        // Stop and start run through the list action and show the list again, so the model carries
        // the job's new status; config.xml then holds "1" after stop and "0" after start.
        mvc.perform(get("/manager/job/list.do").param("method", "stop").param("id", JOB))
                .andExpect(model().attribute("pageEntity", hasProperty("result", contains(hasProperty("status", is(SchedulerManager.JOB_STOP_STATUS))))));
        assertEquals("1", jobAttribute("status"));
        mvc.perform(get("/manager/job/list.do").param("method", "start").param("id", JOB))
                .andExpect(model().attribute("pageEntity", hasProperty("result", contains(hasProperty("status", is(SchedulerManager.JOB_START_STATUS))))));
        assertEquals("0", jobAttribute("status"));
    }

    @Test
    public void editShowsTheTriggerAndTasksAndReschedules() throws Exception {
        // The GET shows the trigger of the example job and its two tasks in order, with
        // hasManyTask set.
        mvc.perform(get("/manager/job/edit.do").param("id", JOB))
                .andExpect(forwardedUrl("/WEB-INF/jsp/manager/job/edit.jsp"))
                .andExpect(model().attribute("trigger", hasProperty("id", is(JOB))))
                .andExpect(model().attribute("hasManyTask", true))
                .andExpect(model().attribute("tasks", contains(hasProperty("id", is("task1")), hasProperty("id", is("task2")))));

        // The form gives its times to the minute and a repeat of 5 minutes; the saved attributes
        // gain ":00" seconds and keep repeat type minute and value 5, and the action redirects
        // back to the list.
        mvc.perform(post("/manager/job/edit.do").param("id", JOB).param("beginDateTime", "2026-12-01 08:30")
                .param("endDateTime", "2030-01-01 00:00").param("minute", "5"))
                .andExpect(redirectedUrl("/manager/job/list.do?method=list"));
        assertTriggerSaved("2026-12-01 08:30:00", "2030-01-01 00:00:00", "minute", "5");
    }

    @Test
    public void logPageShowsTheTaskLogs() throws Exception {
        // Runs the job's manager directly so today's task1 log exists before the log page lists
        // it.
        schedulerManager.getJobById(JOB).getManager().run();
        // A log file is named task id, then the day as yyyy-MM-dd, then .log.
        String file = "task1." + DateUtil.getDate(new Date(), "yyyy-MM-dd") + ".log";

        mvc.perform(get("/manager/job/log.do").param("method", "list").param("name", JOB).param("id", "task1"))
                .andExpect(forwardedUrl("/WEB-INF/jsp/manager/job/log.jsp"))
                .andExpect(model().attribute("logs", contains(hasProperty("name", is(file)))))
                .andExpect(model().attribute("log", hasProperty("name", is("task1"))));
        // var names a log to show; a name not among the listed files leaves log null.
        mvc.perform(get("/manager/job/log.do").param("method", "list").param("name", JOB).param("id", "task1").param("var", "other.log"))
                .andExpect(model().attribute("log", (Object) null));
        // A task id with no logs lists none instead of failing.
        mvc.perform(get("/manager/job/log.do").param("method", "list").param("name", JOB).param("id", "task3"))
                .andExpect(model().attribute("logs", hasSize(0)));
        // The get method is expected to write the text "text/html;charset=utf-8" as the response
        // body.
        mvc.perform(get("/manager/job/log.do").param("method", "get").param("name", JOB).param("id", "task1"))
                .andExpect(content().string("text/html;charset=utf-8"));

        BaseJob job = schedulerManager.getJobById(JOB);
        BaseManager manager = job.getManager();
        // Without a manager the job has no task logs to list, and the page shows none.
        job.setManager(null);
        try {
            mvc.perform(get("/manager/job/log.do").param("method", "list").param("name", JOB).param("id", "task1"))
                    .andExpect(model().attribute("logs", hasSize(0)));
        } finally {
            // The manager is put back even on failure, because the Spring context and its job bean
            // are shared with the other tests.
            job.setManager(manager);
        }
    }
}
