/*
 * Sends one "tableName,etlDate" text message to the ActiveMQ queue GaService.Queue on the local
 * broker at port 61616. sendMsgToQueue drives the private steps in order: setupPubSub opens a
 * connection and session, sendAsync creates a sender and sends, and stop closes them. Each call
 * therefore uses a fresh connection that it opens and then closes.
 */
package com.iflytek.core.jms.client;

import java.text.MessageFormat;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;

/**
 * the Simple producer
 * 
 */
public class ActiveMQQueueSendClient{
	private QueueConnection conn = null;
	private QueueSession session = null;
	private Queue queue = null;

	/**
	 * The jms.useAsyncSend=true option lets the producer send without waiting for the broker to
	 * acknowledge.
	 */
	private void setupPubSub() throws JMSException, NamingException {
		QueueConnectionFactory qtcf = new ActiveMQConnectionFactory(
				"tcp://localhost:61616?jms.useAsyncSend=true");
		conn = qtcf.createQueueConnection();// 创建一个连接
		queue = new ActiveMQQueue("GaService.Queue");
		session = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
		conn.start();
	}

	private void sendAsync(String text) throws JMSException, NamingException {
		setupPubSub();
		QueueSender send = session.createSender(queue);
		TextMessage message = session.createTextMessage(text);
		send.send(message);
	}

	private void stop() throws JMSException {
		conn.stop();
		session.close();
		conn.close();
	}

	/**
	 * 要发送一条 “ETL_TABLE_COMPLETION_SIGNIAL” 消息
	 * <br/>
	 * <i>消息列包括 ETL入库的表名 和 导入的日期 这两个东西，没有什么异议吧.</i>
	 * <br/>
	 * <b>For Example:</b>
	 * <pre>
	 * ActiveMQQueueSendClient client = new ActiveMQQueueSendClient();
	 * <br/>
	 * client.sendMsgToQueue("tableName", "date");
	 * <br/>
	 * </pre>
	 * 
	 * @param tableName 完成入库的表名.
	 * @param etlDate 表入库的数据日期.
	 * 
	 * 
	 */
	public void sendMsgToQueue(String tableName, String etlDate) {

		String pattern = "{0},{1}";
		// For "t_user" and "d1" the message text is "t_user,d1".
		String message = MessageFormat.format(pattern, tableName, etlDate);
		try {
			sendAsync(message);
			stop();
		} catch (JMSException e) {
			// JMS and naming failures are printed here and are not passed on to the caller.
			e.printStackTrace();
		} catch (NamingException e) {
			e.printStackTrace();
		}

	}

}
