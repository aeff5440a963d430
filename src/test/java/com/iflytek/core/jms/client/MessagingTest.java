/*
 * Starts an in-memory ActiveMQ broker where the queue clients connect, then checks the send
 * client, the receive client run as a separate process, and what HelloWorldService prints. One
 * broker serves every test and is stopped after the last; a plain JMS consumer or the receive
 * client reads the queue to see what was sent.
 */
package com.iflytek.core.jms.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.iflytek.core.HelloWorldService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;

import javax.jms.Connection;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTextMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The queue clients against an ActiveMQ broker on tcp://localhost:61616, the address they name.
 */
@SuppressWarnings("deprecation")
public class MessagingTest {
    private static BrokerService broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = new BrokerService();
        // No persistence and no JMX keep the broker in memory and off any management port.
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector("tcp://localhost:61616");
        broker.start();
    }

    @AfterClass
    public static void stopBroker() throws Exception {
        broker.stop();
    }

    @Test
    public void sendPutsTableAndDateOnTheQueue() throws Exception {
        // The client sends table and date as one text message, joined by a comma, to
        // GaService.Queue.
        new ActiveMQQueueSendClient().sendMsgToQueue("t_table", "20261210");

        Connection connection = new ActiveMQConnectionFactory("tcp://localhost:61616").createConnection();
        connection.start();
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        // receive returns null after five seconds with no message, and the test then fails at
        // getText.
        TextMessage message = (TextMessage) session.createConsumer(new ActiveMQQueue("GaService.Queue")).receive(5000);
        connection.close();
        assertEquals("t_table,20261210", message.getText());
    }

    @Test(timeout = 60000)
    public void recvClientMainPrintsWhatComesUntilItsInputEnds() throws Exception {
        new ActiveMQQueueSendClient().sendMsgToQueue("t_orders", "20261211");
        // The receive client's main runs in a child JVM with this classpath, with stderr merged
        // into the one stream read below, so the test can read its output and end it by closing
        // its input.
        Process main = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-cp", System.getProperty("java.class.path"), ActiveMQQueueRecvClient.class.getName())
                .redirectErrorStream(true).start();
        // Read line by line so the loop can stop as soon as the expected message appears.
        BufferedReader out = new BufferedReader(new InputStreamReader(main.getInputStream()));
        String line;
        // Stops at the sent message or at end of output; a null line means the child exited
        // without printing it.
        while ((line = out.readLine()) != null && !line.contains("t_orders,20261211")) {
        }
        assertNotNull("no message printed", line);
        // Closing the child's standard input is what lets main end; exit code 0 is expected.
        main.getOutputStream().close();
        assertEquals(0, main.waitFor());
    }

    @Test
    public void helloWorldServicePrintsWhatItGets() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so the service's output can be compared; finally puts
        // it back.
        System.setOut(new PrintStream(out, true));
        try {
            HelloWorldService service = new HelloWorldService();
            service.sayHello();
            ActiveMQTextMessage message = new ActiveMQTextMessage();
            message.setText("TEXT");
            service.onMessage(message);
        } finally {
            System.setOut(stdout);
        }
        // %n stands for the platform line separator, as println writes it.
        assertEquals(String.format("hello%nmsg: TEXT!%n"), out.toString());
    }
}
