/*
 * Deprecated single-method greeting interface, implemented by HelloWorldService.
 */
package com.iflytek.core;

@Deprecated
public interface HelloWorld {
	public void sayHello();
}
