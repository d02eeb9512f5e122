package app.jobs;

import app.logging.EventQueue;

/**
 * The event queue of JobEventListener: hands each posted event back to the listener on the
 * queue's own thread (002 names it EventQueueAdapter).
 */
class DispatcherBuilder extends EventQueue {
    private final JobEventListener owner;

    DispatcherBuilder(JobEventListener owner) {
        this.owner = owner;
    }

    protected void onEvent(Object event) {
        JobEventListener.postEvent(owner, event);
    }
}
