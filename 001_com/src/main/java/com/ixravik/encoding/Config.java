package com.ixravik.encoding;

import java.io.Serializable;

/** The settings of an agent's link: the agent's UDP port, the wait for an answer in milliseconds and the number of tries. */
public class Config implements Serializable {
   public int port = 161;
   public int timeout = 5000;
   public int retries = 3;
}
