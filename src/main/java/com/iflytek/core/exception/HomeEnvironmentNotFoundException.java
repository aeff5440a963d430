package com.iflytek.core.exception;

/**
 * 这个类用于定义HOME环境变量未找到异常
 * 
 */
public class HomeEnvironmentNotFoundException extends RuntimeException
{
    /**
     * The serialVersionUID .
     */
    private static final long serialVersionUID = 2907819848531330165L;
    
}
