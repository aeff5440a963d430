/*
 * String constants naming three data source types; each field's value matches its own name.
 */
package com.iflytek.core.dao;

public final class DataSourceTypes {
    
    public static final String Business = "Business";
    
    public static final String GaService = "GaService";
    
    public static final String WareHouse = "WareHouse";
    
}
