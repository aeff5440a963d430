/*
 * Contract with two receive methods that return an Object and may throw JMS or JNDI naming errors.
 */
package com.iflytek.core.jms;

import javax.jms.JMSException;
import javax.naming.NamingException;

public interface TopicRecvClient
{
    Object recvSync() throws JMSException, NamingException;

    Object recv() throws JMSException, NamingException;
}
