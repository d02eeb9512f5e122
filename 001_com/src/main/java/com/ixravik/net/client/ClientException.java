package com.ixravik.net.client;

import java.io.Serializable;

/**
*Defines an error or exception raised by the network client.
*/
public class ClientException extends Exception implements Serializable {

/**
*Constructs an exception without a message
*/
public ClientException() { }

/**
*Constructs an exception with an associated message information
*
*@param s an error message
*/
public ClientException(String s) {
	super(s);

  }

}
