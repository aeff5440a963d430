/*
 * Deprecated transactional JUnit 4 base class that builds a Spring test context from the
 * application, business and SQL map configuration files on the classpath.
 */
package com.iflytek.core;

import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.AbstractTransactionalJUnit4SpringContextTests;

@Deprecated
@ContextConfiguration(locations={"classpath*:config/applicationContext.xml","classpath*:config/business.xml","classpath:config/SqlMapConfig.xml"})
public class BaseSpringContextTest extends AbstractTransactionalJUnit4SpringContextTests {

}
