/*
 * Runs a BatchBuffer's SQL strings as one JDBC batch through a single shared instance.
 */
package com.iflytek.core.dao.support;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

public final class BatchExector extends JdbcDaoSupport{

    private static BatchExector exector = new BatchExector();
    
    public static BatchExector getExector(){
        
        return exector;
    }
    
    public int[] exec(BatchBuffer buffer){
        
        // Always uses the shared instance's template, whichever instance is called; it returns one
        // update count per string, in buffer order.
        return exector.getJdbcTemplate().batchUpdate(buffer.getBufferLikeArray());
    }
}
