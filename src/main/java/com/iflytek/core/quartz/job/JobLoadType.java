/*
 * Wraps a nested enum Type that has the constants XML_FILE and DB.
 */
package com.iflytek.core.quartz.job;

public final class JobLoadType {

    public static enum Type {
        XML_FILE, DB;
    }

}
