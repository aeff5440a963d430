/*
 * Unchecked exception with no declared constructors, so only the implicit no-argument one exists.
 */
package com.iflytek.core.exception;

public class ConfigParseException extends RuntimeException
{
    
    /**
     * The serialVersionUID .
     */
    private static final long serialVersionUID = -5846944766432858450L;
    
}
