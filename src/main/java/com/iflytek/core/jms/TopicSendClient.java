/*
 * Contract for sending a text, in an asynchronous and a plain form, either of which may throw JMS
 * or JNDI naming errors.
 */
package com.iflytek.core.jms;

import javax.jms.JMSException;
import javax.naming.NamingException;

public interface TopicSendClient {
	void sendAsync(String text) throws JMSException, NamingException;

	void send(String text) throws JMSException, NamingException;
}
