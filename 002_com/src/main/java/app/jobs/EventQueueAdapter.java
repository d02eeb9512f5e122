/*
 * Bridges a logging EventQueue to SchedulerEventHandler: each object the queue delivers through
 * onEvent is handed to the owner's static dispatch, which routes it by its runtime type.
 */
package app.jobs;

import app.logging.EventQueue;

class EventQueueAdapter
    extends EventQueue {

    private final SchedulerEventHandler owner;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    EventQueueAdapter( SchedulerEventHandler schedulereventhandler ) {
        owner = schedulereventhandler;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    protected void onEvent( Object obj ) {
        SchedulerEventHandler.dispatch( owner, obj );
    }
}
