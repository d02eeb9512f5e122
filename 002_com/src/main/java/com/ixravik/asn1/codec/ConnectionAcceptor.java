/*
 * Listens on a TCP port, optionally bound to one local address, and run accepts connections
 * forever, passing each accepted socket to SocketHandler.handle on this same thread. close
 * releases the listening socket and clears the field.
 */
package com.ixravik.asn1.codec;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

class ConnectionAcceptor extends Thread
{
	ServerSocket serverSocket = null;

	public ConnectionAcceptor(int port) throws IOException
	{
		serverSocket = (new ServerSocket(port));
	} // ConnectionAcceptor

	public ConnectionAcceptor(int port, String host) throws IOException
	{
		InetAddress addr = null;
		try
		{
			// An unresolvable host leaves addr null, and ServerSocket then binds to all local
			// addresses; a backlog of 0 selects the default queue length.
			addr = InetAddress.getByName(host);
		}
		catch (UnknownHostException e)
		{
		}
		serverSocket = (new ServerSocket(port, 0, addr));
	} // ConnectionAcceptor

	public void run()
	{
		while (true)
		{
			Socket acceptedSocket = null;
			try
			{
				// A failed accept leaves acceptedSocket null, and the loop simply tries again.
				acceptedSocket = serverSocket.accept(); // block!
			}
			catch (IOException e)
			{
			}
			if (acceptedSocket != null)
			{
				SocketHandler.handle(acceptedSocket);
			}
		}
	} // run

	public void close() throws IOException
	{
		if (serverSocket == null)
		{
			return;
		}
		serverSocket.close();
		serverSocket = null;
	} // close
}
