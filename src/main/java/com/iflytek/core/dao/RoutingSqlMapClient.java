/*
 * Acts as one iBATIS ExtendedSqlMapClient while handing every call to one of several real clients.
 * Each method reads DataSourceContextHolder.getDataSourceType(), looks that key up in the map
 * given to setTargetSqlMapClients, and forwards its arguments and result unchanged. The key is
 * read afresh on every call. A caller must therefore keep the same type in place across calls that
 * belong together, such as starting, committing and ending a transaction, or starting and
 * executing a batch. No state besides the map is kept.
 */
package com.iflytek.core.dao;

import com.ibatis.common.util.PaginatedList;
import com.ibatis.sqlmap.client.SqlMapSession;
import com.ibatis.sqlmap.client.event.RowHandler;
import com.ibatis.sqlmap.engine.execution.BatchException;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.impl.SqlMapExecutorDelegate;
import com.ibatis.sqlmap.engine.mapping.result.ResultObjectFactory;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

/**
 * Routes every call to the SqlMapClient registered for the current data source type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class RoutingSqlMapClient implements ExtendedSqlMapClient {

    // Maps each type key to its target client. It must be injected before the first call, or each
    // method fails with NullPointerException. A type with no entry also makes get return null, and
    // the forwarded call then throws the same exception.
    private Map<String, ExtendedSqlMapClient> targetSqlMapClients;
    
    /**
     * @param targetSqlMapClients the targetSqlMapClients to set
     */
    public void setTargetSqlMapClients(
            Map<String, ExtendedSqlMapClient> targetSqlMapClients){
        // Keeps a reference to the caller's map itself, so later changes the caller makes to that
        // map change the routing.
        this.targetSqlMapClients = targetSqlMapClients;
    }

    @Override
    public void commitTransaction() throws SQLException {
        
        // Commits on whichever client the current type selects. If the type changed since
        // startTransaction, the commit reaches a different client than the one that began the
        // transaction.
        targetSqlMapClients.get(
        		DataSourceContextHolder.getDataSourceType()).commitTransaction();
    }

    @Override
    public int delete(String statementId) throws SQLException {
        
        // The row count comes straight from the selected client; nothing is summed across clients.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).delete(statementId);
    }

    @Override
    public int delete(String statementId, Object parameterObject) 
           throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).delete(statementId, parameterObject);
    }

    @Override
    public void endTransaction() throws SQLException {
        
        // Ends the transaction on the currently selected client, so the type must still match the
        // one used when the transaction started.
        targetSqlMapClients.get(
        		DataSourceContextHolder.getDataSourceType()).endTransaction();
    }

    @Override
    public int executeBatch() throws SQLException {
        
        // Runs the batch opened by startBatch only if the same type is still in place; the count
        // comes from that one client.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).executeBatch();
    }

    @Override
    public List executeBatchDetailed() throws SQLException, BatchException {
        
        // Detailed batch results, and any BatchException, come from the selected client unchanged.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).executeBatchDetailed();
    }

    @Override
    public void flushDataCache() {
        
        // Flushes the caches of the selected client only; other clients in the map keep their
        // cached data.
        targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).flushDataCache();
    }

    @Override
    public void flushDataCache(String cacheId) {
        
        // Only the selected client receives the cache id.
        targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).flushDataCache(cacheId);
    }

    @Override
    public Connection getCurrentConnection() throws SQLException {
        
        // The connection belongs to the selected client, so it changes when the type changes.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).getCurrentConnection();
    }

    @Override
    public DataSource getDataSource() {
        
        // Returns the selected client's data source, not a fixed one; two calls under different
        // types can return different objects.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).getDataSource();
    }

    @Override
    public SqlMapExecutorDelegate getDelegate() {
        
        // Exposes the selected client's internal delegate; a caller holding it keeps using that
        // client regardless of later type changes.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).getDelegate();
    }

    @Override
    public MappedStatement getMappedStatement(String id) {
        
        // The statement id is looked up only in the selected client's mappings.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).getMappedStatement(id);
    }

    @Override
    public ResultObjectFactory getResultObjectFactory() {
        
        // Each client may carry its own result object factory; the selected one's is returned.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).getResultObjectFactory();
    }

    @Override
    public SqlMapSession getSession() {
        
        // The session comes from the selected client and stays tied to it after the type changes.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).getSession();
    }

    @Override
    public SqlExecutor getSqlExecutor() {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).getSqlExecutor();
    }

    @Override
    public Connection getUserConnection() throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).getUserConnection();
    }

    @Override
    public Object insert(String statementId) throws SQLException {
        
        // Returns whatever the selected client's insert returns, such as a generated key,
        // unchanged.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).insert(statementId);
    }

    @Override
    public Object insert(String statementId, Object parameterObject) 
           throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).insert(statementId, parameterObject);
    }

    @Override
    public boolean isEnhancementEnabled() {
        
        // The enhancement and lazy-loading flags reflect only the selected client's settings.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).isEnhancementEnabled();
    }

    @Override
    public boolean isLazyLoadingEnabled() {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).isLazyLoadingEnabled();
    }

    @Override
    public SqlMapSession openSession() {
        
        // Opens a session on the selected client; work done through the returned session stays on
        // that client even if the type changes afterwards.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).openSession();
    }

    @Override
    public SqlMapSession openSession(Connection connection) {
        
        // The supplied connection is given to the selected client's new session as-is; nothing
        // here ties it to the current type.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).openSession(connection);
    }

    @Override
    public List queryForList(String statementName) throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForList(statementName);
    }

    @Override
    public List queryForList(String statementName, Object parameterObject)
           throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForList(statementName, parameterObject);
    }

    @Override
    public List queryForList(String statementName, int skipResults,
           int maxResults) throws SQLException {
        
        // skipResults and maxResults pass through untouched; any skipping happens in the selected
        // client, not here.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForList(statementName, 
        				                          skipResults, maxResults);
    }

    @Override
    public List queryForList(String statementName, Object parameterObject,
           int skipResults, int maxResults) throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForList(statementName, parameterObject, 
        				                          skipResults, maxResults);
    }

    @Override
    public Map queryForMap(String statementName, Object parameterObject,
           String keyProperty) throws SQLException {
        
        // Builds a map keyed by keyProperty from the selected client's results; in the
        // four-argument form, the values come from valueProperty.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForMap(statementName, parameterObject, 
        				                         keyProperty);
    }

    @Override
    public Map queryForMap(String statementName, Object parameterObject,
           String keyProperty, String valueProperty) throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForMap(statementName, parameterObject, 
        				                         keyProperty, valueProperty);
    }

    @Override
    public Object queryForObject(String statementName) throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForObject(statementName);
    }

    @Override
    public Object queryForObject(String statementName, Object parameterObject)
           throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForObject(statementName, parameterObject);
    }

    @Override
    public Object queryForObject(String statementName, 
                                 Object parameterObject, Object resultObject)
           throws SQLException {
        
        // resultObject is filled by the selected client and returned as its result.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForObject(statementName, parameterObject, 
                                                    resultObject);
    }

    @Override
    public PaginatedList queryForPaginatedList(String statementName, int pageSize)
           throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForPaginatedList(statementName, pageSize);
    }

    @Override
    public PaginatedList queryForPaginatedList(String statementName,
           Object parameterObject, int pageSize) throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryForPaginatedList(statementName, 
        				                                   parameterObject, pageSize);
    }

    @Override
    public void queryWithRowHandler(String statementName,
           RowHandler rowHandler) throws SQLException {
        
        // Rows stream to rowHandler from the selected client; nothing is collected here.
        targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryWithRowHandler(statementName, rowHandler);
    }

    @Override
    public void queryWithRowHandler(String statementName,
           Object parameterObject, RowHandler rowHandler) throws SQLException {
        
        targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).queryWithRowHandler(statementName, 
        				                                 parameterObject, rowHandler);
    }

    @Override
    public void setUserConnection(Connection connection) throws SQLException {
        
        // Sets the user connection on the selected client only; other clients are untouched.
        targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).setUserConnection(connection);
    }

    @Override
    public void startBatch() throws SQLException {
        
        // Opens a batch on the selected client; executeBatch must run while the same type is set
        // to reach that batch.
        targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).startBatch();
    }

    @Override
    public void startTransaction() throws SQLException {
        
        // Begins a transaction on the selected client only; a transaction spanning two types is
        // not coordinated here.
        targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).startTransaction();
    }

    @Override
    public void startTransaction(int transactionIsolation) 
           throws SQLException {
        
        // The isolation level, such as Connection.TRANSACTION_READ_COMMITTED, is passed to the
        // selected client unchanged.
        targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).startTransaction(transactionIsolation);
    }

    @Override
    public int update(String statementName) throws SQLException {
        
        // The update count comes from the selected client alone.
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).update(statementName);
    }

    @Override
    public int update(String statementName, Object parameterObject)
           throws SQLException {
        
        return targetSqlMapClients.get(
        		DataSourceContextHolder.
        		getDataSourceType()).update(statementName, parameterObject);
    }
}
