/*
 * Contract for generic storage of records: add one or many, read all, delete by a time string,
 * fetch or check by id, clear, count.
 */
package com.biz.app.model.db;

import java.util.List;

public interface DBHelperInterface {

	/*
	 * 添加数据
	 */
	 <T> void addData(T t);

	
    /*
     * 	添加多个数据
     */
    <T>void addList(List<T> t);

    /*
     * 查询所有数据
     */
    List getAllData();
    
    /*
     * 删除数据
     */
    void deleteData(String strTime);


    /**
     * Callers choose the result type T, so the return value is cast to whatever type the call site
     * expects.
     */
    public <T>T getDataById(String id);
    
    public void deleteAll();

    public boolean hasKey(String id);
    
    public long getTotalCount();
}
