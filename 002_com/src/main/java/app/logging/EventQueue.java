package app.logging;

/**
 * Events handed to onEvent one at a time, in the order they were posted, by the queue's own
 * worker thread (begin() starts it, shutdown() ends it).
 */
public class EventQueue
{
    final VectorQueue queue = new VectorQueue();
    String name = "EventQueue";
    boolean running;

    public EventQueue withName(String name)
    {
        this.name = name;
        return this;
    }

    public synchronized EventQueue begin()
    {
        running = true;
        WorkerThread worker = new WorkerThread(this);
        worker.setName(name);
        worker.setDaemon(true);
        worker.start();
        return this;
    }

    public synchronized void post(Object event)
    {
        queue.add(event);
        notifyAll();
    }

    public synchronized void shutdown()
    {
        running = false;
        notifyAll();
    }

    protected void onEvent(Object event)
    {
    }

    synchronized Object next() throws InterruptedException
    {
        while (running && queue.isEmpty()) wait();
        return running ? queue.poll() : null;
    }

    static void runWorker(EventQueue target)
    {
        try
        {
            for (Object event = target.next(); event != null; event = target.next())
            {
                try
                {
                    target.onEvent(event);
                }
                catch (RuntimeException e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (InterruptedException e)
        {
        }
    }
}
