package com.iflytek.example;

import com.iflytek.core.quartz.BaseJob;

/**
 * The example's job, playing the business application's part: its bean name,
 * exampleJob, is the id of its &lt;job&gt; in config/config.xml.
 */
public class ExampleJob extends BaseJob {
}
