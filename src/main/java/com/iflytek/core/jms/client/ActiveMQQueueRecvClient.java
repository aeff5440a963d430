/*
 * Standalone consumer that connects to the local ActiveMQ broker on port 61616, attaches to the
 * queue GaService.Queue and prints each message it receives. main calls recvSync, which must run
 * setupPubSub first because the session and queue are created there. main then blocks on console
 * input, and after that stop closes the connection.
 */
package com.iflytek.core.jms.client;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;

public class ActiveMQQueueRecvClient implements MessageListener {
	MessageConsumer consumer = null;
	protected int maximumMessages = 0;

	QueueConnection qconn = null;
	QueueSession qsession = null;
	Queue queue = null;

	private void setupPubSub() throws JMSException, NamingException {
		QueueConnectionFactory qcf = new ActiveMQConnectionFactory(
				"tcp://localhost:61616");
		qconn = qcf.createQueueConnection();
		queue = new ActiveMQQueue("GaService.Queue");
		// Non-transacted session with automatic acknowledgement, so each message is acknowledged
		// once onMessage returns.
		qsession = qconn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		qconn.start();
	}

	private void recvSync() throws JMSException, NamingException {
		System.out.println("Begin recvSync");
		setupPubSub();
		consumer = qsession.createConsumer(queue);
		// Messages are pushed to onMessage on the provider's thread, and recvSync returns at once.
		consumer.setMessageListener(this);
	}

	private void stop() throws JMSException {
		qconn.stop();
		qsession.close();
		qconn.close();
	}

	public static void main(String[] args) throws Exception {
		System.out.println("Begin TopicRecvClient, now="
				+ System.currentTimeMillis());
		ActiveMQQueueRecvClient client = new ActiveMQQueueRecvClient();
		client.recvSync();
		// Keeps the process alive, so the listener can go on receiving until a byte is read from
		// standard input.
		System.in.read();
		client.stop();
		System.out.println("End TopicRecvClient");
		System.exit(0);
	}

	public void onMessage(Message message) {
		System.out.println(message.toString());
	}
}
