package com.iflytek.core.dao;

/**
 * Holds, for the current thread, the data source type (see DataSourceTypes)
 * that DynamicDataSource and RoutingSqlMapClient route to.
 */
public final class DataSourceContextHolder {

    private static final ThreadLocal<String> contextHolder = new ThreadLocal<String>();

    public static void setDataSourceType(String dataSourceType) {
        contextHolder.set(dataSourceType);
    }

    public static String getDataSourceType() {
        return contextHolder.get();
    }

}
