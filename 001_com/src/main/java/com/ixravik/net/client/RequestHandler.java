package com.ixravik.net.client;

import com.ixravik.encoding.Channel;
import com.ixravik.encoding.Config;
import com.ixravik.encoding.ResponseCallback;
import com.ixravik.encoding.ServerCache;
import com.ixravik.encoding.ServerEntry;
import com.ixravik.core.base.encoding.cache.CacheRecord;
import com.ixravik.core.base.encoding.cache.EntryTable;
import com.ixravik.message.Message;

class RequestHandler implements ResponseCallback {
	//PROPERTIES
	public String host = null;
	public int port = 0;
	public Config config = null;

	public String requestText = null;
	byte[] payload = null;
	public String userName = null;
	public String password = null;
	public int timeout = 0;

	public int state = 0;
	long startTime = 0;
	int savedIndex = 0;
    int savedTime = 0;
    int attempts = 0;
	String responseBody = null;
	String responseHeader = null;
    boolean pending = false;

	ServerCache serverCache = null;
	EntryTable keyStore = null;
	ServerEntry server = null;
	CacheRecord sessionPacket = null;
    ClientContext owner = null;
    Channel channel = null;

    int pollResult = 0;
	int savedResult = 0;

    //METHODS
	RequestHandler(ClientContext owner) {
		//start from a clean state
		host = null;
		port = 161;
		config = null;

  		requestText = "";
		payload = new byte[0];
        userName = "";
	    password = "";
		timeout = 20;
		startTime = 0;
		savedIndex = 0;
    	savedTime = 0;
    	attempts = 20;
		responseBody = null;
		responseHeader = null;
    	pending = false;
		serverCache = null;
		keyStore = null;
		server = null;
		sessionPacket = null;
    	pollResult = 0;
		savedResult = 0;

        //get objects from owner
        this.owner = owner;
        serverCache = owner.serverCache;
        keyStore = owner.entryTable;
        channel = owner.channel;
	}

	public boolean verify(Message response, String digest) {
		return(true);
	}

	public boolean handleResult(Channel channel, Message response, int result) {
		if (response == null && (result == pollResult || result == savedResult)) {
			//failed request
			serverCache = null;

			keyStore = null;
			server = null;
			sessionPacket = null;
            owner = null;
            channel.unregister(this);
			return(true);
		}

        if (response == null) {
            return(false);

        } else if (result == pollResult) {
            sendRequest();
			return(true);

        } else if (result == savedResult) {

			//check to see whether we success or failed
    		int timeDiff = server.getAge();
    		int age = (int)(System.currentTimeMillis() - startTime)/1000;
    		if (age - timeDiff >= 0) { //post-event
        		server.index = savedIndex;
        		server.setBaseAge(savedTime);

            	//drop a record added by this handler, otherwise resubmit with the saved values
            	if (pending)
                	keyStore.removeByKey(requestText.getBytes(), server.sessionKey);
                else
                	owner.submit(sessionPacket, server, attempts,
                    	  responseBody, responseHeader);
			}

			serverCache = null;
			keyStore = null;
			server = null;
			sessionPacket = null;
            owner = null;
            channel.unregister(this);

			return(true);

        } else {
			return(false);
		}
	}

	public void log(String s) {
		System.out.println(s);
	}

	void selectServer() {
        //mode 1 addresses host and port, any other mode the configured name
        if (owner.mode == 1)
    		server = serverCache.find(host, port);
        else
    		server = serverCache.find(config.getHostName(), -1);
		if (server == null || server.sessionKey.length <= 0) {
			if (server == null) {
				if (owner.mode == 1)
                	server = new ServerEntry(host, port);
                else
                	server = new ServerEntry(config.getHostName());

				serverCache.addServer(server);
			}

			synchronized(channel) {
            	pollResult = server.query(channel);
			}
		} else {
    		sendRequest();
		}
	}

	void sendRequest() {
		//look up the cached record for this request
        sessionPacket = keyStore.getByKey(requestText.getBytes(),
                                          server.sessionKey);

		if (sessionPacket == null) {
	    	sessionPacket = new CacheRecord(requestText.getBytes(),
		                                              server.sessionKey);
			owner.submit(sessionPacket, server, timeout,
			                       	   userName, password);
            keyStore.add(sessionPacket);
            pending = true;
        } else {
    		//keep the values stored with the cached record
            attempts = sessionPacket.attempts;
			responseBody = new String(sessionPacket.getBody());
			responseHeader = new String(sessionPacket.getHeader());

			owner.submit(sessionPacket, server, timeout,
                                    userName, password);
		}

		//get information that will determine success on a matching request
        //and save it off
        if (owner.trackTimes != 0) {
		    savedIndex = server.index;
		    savedTime = server.getAge();
    		startTime = System.currentTimeMillis();
            synchronized(channel) {
    	        savedResult = sessionPacket.query(channel);
            }
        } else { //!owner.trackTimes
            serverCache = null;
			keyStore = null;
			server = null;
			sessionPacket = null;
            owner = null;
            channel.unregister(this);
            channel = null;
        }
    } //end sendRequest()


} //end RequestHandler
