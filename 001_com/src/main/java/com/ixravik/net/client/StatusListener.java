package com.ixravik.net.client;

import java.util.EventListener;

/**
 *<P>A StatusListener receives results, messages and progress of the network stack.
 */
public interface StatusListener extends EventListener {
	public void onResult(com.ixravik.protocol.core.parser.event.ParseEvent event);

	public void onMessage(String message);

	public void onProgress(long index);

}
