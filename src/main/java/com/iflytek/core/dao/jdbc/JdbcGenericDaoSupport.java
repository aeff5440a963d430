/*
 * Spring JdbcDaoSupport base adding a protected logger whose category is always this base class,
 * even in subclasses.
 */
package com.iflytek.core.dao.jdbc;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.support.JdbcDaoSupport;

public class JdbcGenericDaoSupport extends  JdbcDaoSupport{

    protected final Log log = LogFactory.getLog(JdbcGenericDaoSupport.class);
}
