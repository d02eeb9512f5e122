/*
 * Runs EventQueue.runWorker on the queue passed to the constructor, in a separate thread once
 * start is called.
 */
package app.logging;

class WorkerThread extends Thread {
    private final EventQueue target;

    WorkerThread(EventQueue target) {
        this.target = target;
    }

    public void run() {
        EventQueue.runWorker(this.target);
    }
}
