package com.ixravik.encoding;

import com.ixravik.message.Message;

/**
 * ResponseCallback handles the asynchronous results of channel requests
 */
public interface ResponseCallback {
	public boolean verify(Message response, String digest);

    /**
     * @return true if the result was handled
     */
    public boolean handleResult(Channel channel, Message response, int result);

    /**
     * logs some information
     */
    public void log(String message);
}
