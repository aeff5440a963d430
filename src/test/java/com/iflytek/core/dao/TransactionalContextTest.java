/*
 * Checks that BaseSpringContextTest loads the scheduler manager, the example job and the SQL map
 * client into one context, and rolls back each test's data changes.
 */
package com.iflytek.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iflytek.core.BaseSpringContextTest;

import org.junit.Test;
import org.springframework.test.context.transaction.AfterTransaction;

@SuppressWarnings("deprecation")
public class TransactionalContextTest extends BaseSpringContextTest {

    @Test
    public void loadsTheThreeFilesAndRunsInARolledBackTransaction() {
        assertTrue(applicationContext.containsBean("schedulerManager"));
        assertTrue(applicationContext.containsBean("exampleJob"));
        assertTrue(applicationContext.containsBean("sqlMapClient"));
        jdbcTemplate.execute("create table if not exists rolled (id int)");
        jdbcTemplate.update("insert into rolled values (1)");
        assertEquals(1, countRowsInTable("rolled"));
    }

    /**
     * Runs after the transaction has rolled back, so the row inserted by the test must be gone.
     */
    @AfterTransaction
    public void rowIsGone() {
        assertEquals(0, countRowsInTable("rolled"));
    }
}
