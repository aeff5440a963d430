/*
 * Subclass of Task that adds no fields or methods of its own.
 */
package com.iflytek.core.domain;

public class SimpleTask extends Task
{
    
}
