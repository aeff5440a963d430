/*
 * Checks the data access of config/SqlMapConfig.xml with no transaction: the dynamic data source
 * and the routing SqlMapClient follow the type set in DataSourceContextHolder on the current
 * thread, BatchExector runs a BatchBuffer as one batch, and Pagination counts and slices rows.
 * Before each test every data source gets a fresh item table with one row named after its type, so
 * a read shows which database answered. The type is set before each use, since statements go
 * wherever the thread last pointed.
 */
package com.iflytek.core.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.iflytek.core.dao.support.BatchBuffer;
import com.iflytek.core.dao.support.BatchExector;
import com.iflytek.core.dao.support.Pagination;

import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.SingleColumnRowMapper;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

import com.ibatis.sqlmap.client.SqlMapClient;

/**
 * The data access of config/SqlMapConfig.xml, out of any transaction, as a job's thread uses it.
 */
public class DataAccessTest {
    /**
     * The three data source types, each routed to its own database.
     */
    private static final String[] TYPES = {DataSourceTypes.Business, DataSourceTypes.GaService, DataSourceTypes.WareHouse};

    private static ClassPathXmlApplicationContext context;
    private static JdbcTemplate jdbcTemplate;

    @BeforeClass
    public static void load() {
        context = new ClassPathXmlApplicationContext("config/SqlMapConfig.xml");
        // The template wraps the routing dataSource bean, so each statement goes to the type the
        // current thread has set.
        jdbcTemplate = new JdbcTemplate(context.getBean("dataSource", DataSource.class));
    }

    @AfterClass
    public static void close() {
        context.close();
    }

    /** Gives each data source a table item holding one row, named by its type. */
    @Before
    public void createItems() {
        for (String type : TYPES) {
            // Set before each statement batch so the same template reaches this type's database.
            DataSourceContextHolder.setDataSourceType(type);
            jdbcTemplate.execute("create table if not exists item (id int, name varchar(20))");
            // Clearing first keeps the one row per table even when the table outlives an earlier
            // test.
            jdbcTemplate.execute("delete from item");
            jdbcTemplate.update("insert into item values (0, ?)", type);
        }
    }

    private SqlMapClientTemplate sqlMapClientTemplate() {
        return new SqlMapClientTemplate(context.getBean("sqlMapClient", SqlMapClient.class));
    }

    @Test
    public void dynamicDataSourceRoutesToTheTypeSet() {
        for (String type : TYPES) {
            DataSourceContextHolder.setDataSourceType(type);
            assertEquals(type, jdbcTemplate.queryForObject("select name from item", String.class));
        }
    }

    @Test
    public void routingSqlMapClientUsesTheClientOfTheTypeSet() {
        SqlMapClientTemplate template = sqlMapClientTemplate();
        for (String type : TYPES) {
            DataSourceContextHolder.setDataSourceType(type);
            // item.name is a statement of the SQL map; the routed client answers with the row of
            // the chosen type.
            assertEquals(type, template.queryForObject("item.name"));
        }
    }

    @Test
    public void batchExectorRunsABufferAsOneBatch() {
        DataSourceContextHolder.setDataSourceType(DataSourceTypes.Business);
        BatchBuffer buffer = new BatchBuffer();
        buffer.addString("insert into item values (1, 'a')");
        buffer.addStringBuffer(new StringBuffer("insert into item values (2, 'b')"));
        buffer.addList(Arrays.asList("update item set name = 'c' where id > 0"));
        // Update counts come per statement in the order added, whichever add method was used: two
        // inserts of one row, then an update matching ids 1 and 2 (above 0), giving 1, 1, 2.
        assertArrayEquals(new int[] {1, 1, 2}, BatchExector.getExector().exec(buffer));
        assertEquals(2, jdbcTemplate.queryForObject("select count(*) from item where name = 'c'", Integer.class).intValue());
    }

    @Test
    public void paginationCountsAndLists() {
        DataSourceContextHolder.setDataSourceType(DataSourceTypes.WareHouse);
        // Adds ids 1 to 24 beside the row with id 0, so the table holds 25 rows.
        for (int i = 1; i < 25; i++) {
            jdbcTemplate.update("insert into item values (?, 'x')", i);
        }
        // Page 2 of size 10: 25 rows make 3 pages (25/10 rounded up), and the page spans indexes
        // 10 up to 20.
        Pagination second = new Pagination("item.list", "item.count", 2, 10, sqlMapClientTemplate());
        assertEquals(25, second.getTotalRows());
        assertEquals(3, second.getTotalPages());
        assertEquals(10, second.getStartIndex());
        assertEquals(20, second.getLastIndex());
        // The result list is expected to hold all 25 rows, not only the page's 10.
        assertEquals(25, second.getResultList().size());
        // On the last page the end index stops at the row count, 25, instead of 30.
        assertEquals(25, new Pagination("item.list", "item.count", 3, 10, sqlMapClientTemplate()).getLastIndex());
        // A page size of 30 is more than the 25 rows, so one page holds them all and ends at 25.
        Pagination one = new Pagination("item.list", "item.count", 1, 30, sqlMapClientTemplate());
        assertEquals(1, one.getTotalPages());
        assertEquals(25, one.getLastIndex());

        // The plain SQL form counts the rows and maps each through the row mapper; ordered by id,
        // index 24 holds id 24.
        Pagination all = new Pagination("select id from item order by id", jdbcTemplate, new SingleColumnRowMapper<Integer>(Integer.class));
        assertEquals(25, all.getTotalRows());
        assertEquals(24, all.getResultList().get(24));
    }
}
