package com.ixravik.net.client;

import java.util.EventListener;

/**
 *<P>A NotificationListener listens for state changes of the network stack.
 */
public interface NotificationListener extends EventListener {
	/**
	 *<P>This method is called when the state of the network stack changes.
	 *
	 *@param event describes the source of the change and the kind of change
	 */
	public void onEvent(StateChangeEvent event);

}
