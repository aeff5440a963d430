/*
 * Collects SQL strings in insertion order; BatchExector turns them into an array and runs them as
 * one batch.
 */
package com.iflytek.core.dao.support;

import java.util.ArrayList;
import java.util.List;

public class BatchBuffer{
    
    private List<String> buffer = new ArrayList<String>();
    
    public BatchBuffer(){
        
    }
    
    public void addStringBuffer(StringBuffer sb){
        
        // A null StringBuffer throws NullPointerException here.
        this.addString(sb.toString());
    }
    
    public void addString(String s){
        
        buffer.add(s);
    }
    
    public String[] getBufferLikeArray(){
        
        String[] t = new String[buffer.size()];
        
        buffer.toArray(t);
        
        return t;
    }
    
    public List<String> getBufferList(){
    	
    	// Returns the live list, so changes the caller makes alter what a later batch runs.
    	return buffer;
    }
    
    public void addList(List<String> sqls){
    	
    	// A null list throws NullPointerException; an empty one adds nothing.
    	if(sqls.isEmpty()){
    		return;
    	}
    	
    	buffer.addAll(sqls);
    }
    
    public boolean isEmpty(){
    	
    	return buffer.isEmpty();
    }
}
