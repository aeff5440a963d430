/*
 * Declares a single method that takes an arbitrary data object to act on.
 */
package com.iflytek.core.realtime;

public interface RealtimeSupport {
    void runImmediately(Object data);

}
