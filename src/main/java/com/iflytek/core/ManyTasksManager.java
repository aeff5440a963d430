/*
 * Base for managers whose hasManyTasks answer is true unless a subclass overrides it.
 */
package com.iflytek.core;

public abstract class ManyTasksManager extends BaseManager {

	public boolean hasManyTasks() {
		return true;
	}
}
