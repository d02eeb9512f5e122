package com.ixravik.net.client;

import com.ixravik.encoding.NetworkException;
import com.ixravik.encoding.ServerCache;
import com.ixravik.core.base.encoding.cache.EntryTable;

public interface ClientConnection {
  //ACCESSORS
  public int getPort();
  public ServerCache getServerCache();
  public String getHost();
  public int getRetryLimit();
  public EntryTable getKeyStore();

  //METHODS
  public void connect() throws NetworkException;
  public boolean isConnected();
  public boolean isReady(int timeOut);
  public void disconnect();

  public void setUserName(String name);
  public void setTimeout(int timeOut);
  public void setPassword(String pass);
  public void setHost(String host);
  public void setPort(int port);
  public void setProxy(String proxy);
  public void setFlags(byte flags);
  public void setRetryLimit(int retryLimit);

}
