/*
 * Exercises small shared helpers in turn: the realtime queue held by RealtimeQueueHelper, the
 * thread pool behind ThreadPoolHelper, the Conversion rules for nulls, dates and durations, and
 * the ordered item list of UIDataSource.
 */
package com.iflytek.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iflytek.core.domain.UIDataItem;
import com.iflytek.core.domain.UIDataSource;
import com.iflytek.core.spi.RealtimeQueue;
import com.iflytek.core.utils.Conversion;
import com.iflytek.core.utils.DateUtil;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class HelpersTest {

    @Test
    public void realtimeQueueKeepsOneEntryAName() {
        RealtimeQueue queue = RealtimeQueueHelper.getHelper().getQueue();
        queue.inQueue("a", 1);
        // A second inQueue under a name already queued adds no entry, so after "b" the size is 2,
        // not 3.
        queue.inQueue("a", 2);
        queue.inQueue("b", 3);
        assertEquals(2, queue.getQueueSize());
        queue.outQueue("a");
        assertFalse(queue.isInQueue("a"));
        assertTrue(queue.isInQueue("b"));
        assertEquals(1, queue.getQueueSize());
    }

    @Test
    public void threadPoolRunsARunnableAfterInit() throws InterruptedException {
        // The pool is initialised before it is asked to run work, and the latch shows the runnable
        // ran on a pool thread within five seconds.
        ThreadPoolHelper.getPool().init();
        final CountDownLatch ran = new CountDownLatch(1);
        assertTrue(ThreadPoolHelper.getPool().getThreadPool().runInThread(new Runnable() {
            public void run() {
                ran.countDown();
            }
        }));
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertEquals(5, ThreadPoolHelper.getPool().getThreadPool().getPoolSize());
    }

    @Test
    public void conversionRules() {
        // nullToFirst turns a null Integer or an empty string into 1 and otherwise reads the
        // number, so "3" gives 3.
        assertEquals(1, Conversion.nullToFirst((Integer) null));
        assertEquals(1, Conversion.nullToFirst(""));
        assertEquals(3, Conversion.nullToFirst("3"));
        // dateToString17 writes year, month, day, hour, minute, second and milliseconds with no
        // separators, 4+2+2+2+2+2+3 = 17 digits.
        assertEquals("20261211083005007", Conversion.dateToString17(DateUtil.parseDate("2026-12-11 08:30:05.007", "yyyy-MM-dd HH:mm:ss.SSS")));
        assertEquals("", Conversion.millisecondsTranslatedToMinutes(null));
        assertEquals("0", Conversion.millisecondsTranslatedToMinutes(0L));
        // 150000 ms is 2.5 minutes yet shows as "2", while 5400000 ms is 1.5 hours and keeps its
        // fraction; null gives an empty string in both.
        assertEquals("2", Conversion.millisecondsTranslatedToMinutes(150000L));
        assertEquals("", Conversion.millisecondsTranslatedToHours(null));
        assertEquals("0", Conversion.millisecondsTranslatedToHours(0L));
        assertEquals("1.5", Conversion.millisecondsTranslatedToHours(5400000L));
    }

    @Test
    public void uiDataSourceKeepsItsItemsInOrder() {
        UIDataItem a = new UIDataItem(), b = new UIDataItem(), c = new UIDataItem();
        UIDataSource source = new UIDataSource(Arrays.asList(a, b));
        // add with an index inserts ahead of the existing items instead of replacing one, giving
        // c, a, b.
        source.add(0, c);
        assertEquals(Arrays.asList(c, a, b), source.get());
    }
}
