package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.Vector;

import org.junit.Test;

public class EventQueueTest
{
    @Test
    public void postedEventsAreHandledInOrderOnTheQueuesOwnThreadUntilShutdown() throws Exception
    {
        final Vector handled = new Vector();
        final Vector threads = new Vector();
        EventQueue queue = new EventQueue()
        {
            protected void onEvent(Object event)
            {
                if (event.equals("bad")) throw new IllegalStateException("bad event");
                handled.add(event);
                threads.add(Thread.currentThread());
            }
        }.withName("events").begin();
        queue.post("a");
        queue.post("bad");
        queue.post("b");
        for (int i = 0; i < 50 && handled.size() < 2; i++) Thread.sleep(20);
        assertEquals("[a, b]", handled.toString());
        assertNotSame(Thread.currentThread(), threads.get(0));

        queue.shutdown();
        Thread.sleep(100);
        queue.post("c");
        Thread.sleep(200);
        assertEquals(2, handled.size());
    }
}
