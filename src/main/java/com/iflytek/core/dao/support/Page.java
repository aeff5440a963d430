/*
 * Holds one page of query results with its start offset, total record count and page size; only
 * the total count and the result list can be read back.
 */
package com.iflytek.core.dao.support;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页数据: 起始位置、总记录数、每页记录数和本页的结果集
 */
public class Page {

    private long start;

    private long totalCount;

    private int pageSize;

    private List result;

    /**
     * The no-argument form gives an empty page: zero offset, count and size, with an empty list.
     */
    public Page() {
        this(0L, 0L, 0, new ArrayList());
    }

    public Page(long start, long totalCount, int pageSize, List result) {
        this.start = start;
        this.totalCount = totalCount;
        this.pageSize = pageSize;
        this.result = result;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public List getResult() {
        return result;
    }
}
