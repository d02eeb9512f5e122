/*
 * The constructor wraps the name in a ConfigHolder and copies it into that holder's host value. It
 * then runs start and only afterwards stores itself in the static instance. As a result,
 * getInstance returns null before the first construction, and during start it still returns the
 * previous instance or null.
 */
package com.ixravik.ui.model;

public class Launcher
{
	public static Launcher instance = null;
	
	Object payload = null;

	String title = null;
	String subTitle = null;
	String version = null;
	
	Integer retries = null;
	Integer timeout = null;
	
	ConfigHolder config = null;

	
	/**
	 * The Launcher start method
	 */
	public void start()
	{
	  prepare();
	  setup();
	  // Prints the string decoded by this class's decrypt.
	  System.out.println(decrypt(""));
	}
	
	private void setup()
	{
	}

	private void prepare()
	{
	}

	public Launcher(String name)
	{
	  config = new ConfigHolder(name);
	  config.syncName();
	  
	  // auto-start the launcher
	  start();
	  
	  // remember the singleton instance
	  instance = this;
	}
	
	/**
	 * The singleton
	 */
	public static Launcher getInstance()
	{
	  return instance;
	}

	//---------------------------------------------------------------------
	public static void main(String[] args)
	{
	}

	// undoes the XOR applied to the string literals
	private static String decrypt(String s)
	{
	  // Uses the same per-char XOR as SettingsDialog, with the five-key cycle 52, 69, 17, 100 and
	  // 15. For example, index 3 uses key 100.
	  char[] chars = s.toCharArray();
	  int i = 0;
	  while (i < chars.length)
	    {
	      int key;
	      switch (i % 5)
	        {
	        case 0: key = 52; break;
	        case 1: key = 69; break;
	        case 2: key = 17; break;
	        case 3: key = 100; break;
	        default: key = 15; break;
	        }
	      chars[i] = (char) (chars[i] ^ key);
	      i++;
	    }
	  return new String(chars);
	}
}
