/*
 * Unchecked exception whose single constructor requires a message, so there is no no-argument
 * form.
 */
package com.iflytek.core.exception;

public class MessageFormatException extends RuntimeException
{
    /**
     * The serialVersionUID .
     */
    private static final long serialVersionUID = 8026133056879203403L;
    
    public MessageFormatException(String message)
    {
        super(message);
    }
    
}
