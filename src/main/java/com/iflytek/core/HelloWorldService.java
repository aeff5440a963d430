/*
 * Deprecated sample that prints a greeting and, as a JMS listener, prints the text of each message
 * it receives.
 */
package com.iflytek.core;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;

import org.apache.activemq.command.ActiveMQTextMessage;

@Deprecated
public class HelloWorldService implements HelloWorld, MessageListener {

	@Override
	public void sayHello() {
		System.out.println("hello");
	}

	@Override
	public void onMessage(Message msg) {
		// Any other message type throws ClassCastException here.
		ActiveMQTextMessage m = (ActiveMQTextMessage) msg;
		try {
			System.out.println("msg: " + m.getText() + "!");
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}

}
