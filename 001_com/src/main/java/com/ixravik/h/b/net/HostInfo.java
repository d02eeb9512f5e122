package com.ixravik.h.b.net;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostInfo {
	public String address = null;
	public static boolean resolved = false;
	public HostInfo(){
	        try{
	            address = InetAddress.getLocalHost().getHostAddress();
	        }catch(UnknownHostException e){
	            e.printStackTrace();
	        }
	}
}
