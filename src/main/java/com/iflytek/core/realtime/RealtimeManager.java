/*
 * Declares one method that returns a list of RealtimeSupport instances.
 */
package com.iflytek.core.realtime;

import java.util.List;

public interface RealtimeManager {
    List<RealtimeSupport> listBeanOfTypes();
}
