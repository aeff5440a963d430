/*
 * Spring routing data source that resolves its target on each connection request from
 * DataSourceContextHolder's current type.
 */
package com.iflytek.core.dao;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class DynamicDataSource extends AbstractRoutingDataSource {

    @Override
    protected Object determineCurrentLookupKey() {
        
        return DataSourceContextHolder.getDataSourceType();
    }

}
