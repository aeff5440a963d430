/*
 * Gathers row counts, page figures and a result list for client-side paging. The JdbcTemplate
 * constructor runs the query once and takes the row count from the list's size. The
 * SqlMapClientTemplate constructor runs a count statement, derives total pages and start and last
 * indexes from the page size and current page, then runs the list statement. That list statement
 * gets no paging arguments here; the indexes are only exposed through getters.
 */
package com.iflytek.core.dao.support;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.orm.ibatis.SqlMapClientTemplate;

/**
 * <P>类功能描述：专门用来处理客户端分页
 * </P>
 */
public class Pagination {

    public static final int NUMBERS_PER_PAGE = 10;
    /**每页出现的数量*/
    private long numPerPage;
    /**总记录数*/
    private long totalRows;
    /**总页数*/
    private long totalPages;
    /**当前页*/
    private long currentPage;
    /**开始记录数*/
    private long startIndex;
    /**截止行数*/
    private long lastIndex;
    /**结果集*/
    private List resultList;
    /**模板*/
    private  SqlMapClientTemplate daoSupport;
    
    /**
     * After this constructor, numPerPage, currentPage, totalPages, startIndex and lastIndex all
     * stay 0, and totalRows equals the list size.
     */
    public  Pagination(String sql,JdbcTemplate jdbcTemplate,RowMapper rowMapper){
	setup(sql,jdbcTemplate);
	//结果集
	setResultList(jdbcTemplate.query(sql, rowMapper));
	//总记录数
	setTotalRows(getResultList().size());
    }
    
    /**
     * <P>方法名称：获取日志记录
     * </P>
     */
    private Log getLog(){
	return LogFactory.getLog(Pagination.class);
    }
    
    public Pagination(String sql,String countSql,int currentPage,int numPerPage,SqlMapClientTemplate daoSupport){
	// The steps run in a fixed order: page size and current page come first, then the count, then
	// totalPages, which lastIndex reads. The count statement must return a Long: another type
	// throws ClassCastException, and null throws NullPointerException on unboxing.
	setDaoSupport(daoSupport);
	// Validation runs before any query, so a null template or empty sql stops construction early.
	setup(sql,getDaoSupport());
	//参数：每页出现的记录数
	setNumPerPage(numPerPage);
	//参数：当前页
	setCurrentPage(currentPage);
	//总记录数
	setTotalRows((Long) getDaoSupport().queryForObject(countSql));
	//总页数
	setTotalPages();
	//开始记录数
	setStartIndex();
	//截止记录数
	setLastIndex();
	//结果集
	setResultList(getDaoSupport().queryForList(sql));
    }
    
    private void setDaoSupport(SqlMapClientTemplate daoSupport){
	this.daoSupport = daoSupport;
    }
    
    protected SqlMapClientTemplate getDaoSupport(){
	return daoSupport;
    }
    
    /**
     * Only validates: StringUtils.isEmpty rejects null and "", but a blank sql such as " " passes.
     */
    private void setup(String sql,Object template){
	if(template == null)
	    throw new IllegalArgumentException("template is null," +
		"please initial it first. ");
	if(StringUtils.isEmpty(sql))
	    throw new IllegalArgumentException("Pagination.sql is empty," +
		"please initial it first. ");
    }
    
    /**
     * @return the numPerPage
     */
    public long getNumPerPage(){
        return numPerPage;
    }
    /**
     * @param numPerPage the numPerPage to set
     */
    public void setNumPerPage(long numPerPage){
        this.numPerPage = numPerPage;
    }
    /**
     * @return the totalRows
     */
    public long getTotalRows(){
        return totalRows;
    }
    /**
     * @param totalRows the totalRows to set
     */
    protected void setTotalRows(long totalRows){
        this.totalRows = totalRows;
    }
    /**
     * @return the totalPages
     */
    public long getTotalPages(){
        return totalPages;
    }
    
    protected void setTotalPages(){
	// A numPerPage of 0 throws ArithmeticException. For example, 25 rows at 10 per page leave a
	// remainder of 5, so 2 + 1 = 3 pages; 20 rows give exactly 2.
	if(totalRows%numPerPage==0){
	    this.totalPages = totalRows/numPerPage;
	}else{
	    this.totalPages = totalRows/numPerPage+1;
	}
    }
    /**
     * @return the currentPage
     */
    public long getCurrentPage(){
        return currentPage;
    }
    /**
     * @param currentPage the currentPage to set
     */
    protected void setCurrentPage(long currentPage){
        this.currentPage = currentPage;
    }
    /**
     * @return the startIndex
     */
    public long getStartIndex(){
        return startIndex;
    }
    
    protected void setStartIndex(){
        // Zero-based offset of the page's first row: page 3 at 10 per page gives (3-1)*10 = 20.
        this.startIndex = (currentPage-1)*numPerPage;
    }
    /**
     * @return the lastIndex
     */
    public long getLastIndex(){
        return lastIndex;
    }
    
    protected void setLastIndex(){
	//测试用
	System.out.println("totalRows="+totalRows);
	System.out.println("numPerPage="+numPerPage);
	//测试结束
	
        //当总行数小于每页显示的记录数
        if(totalRows<numPerPage){
            lastIndex = totalRows;
        //当总行数对每页显示的记录数取余等于0或者当前页小于总页数
        }else if(totalRows%numPerPage==0||(totalRows%numPerPage!=0&&currentPage<totalPages)){
            lastIndex = currentPage*numPerPage;
          //当总行数对每页显示的记录数取余不等于0并且当前页等于总页数
        }else if(totalRows%numPerPage!=0&&currentPage==totalPages){
            lastIndex = totalRows;
        }
    }
    /**
     * @return the resultList
     */
    public List getResultList(){
        return resultList;
    }
    /**
     * @param resultList the resultList to set
     */
    protected void setResultList(List resultList){
        this.resultList = resultList;
    }
}
