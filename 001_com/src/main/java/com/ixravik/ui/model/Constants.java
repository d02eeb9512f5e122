/*
 * Creates six Integer objects once, at class load, with values Integer.MIN_VALUE plus 0, 1, 2, 3,
 * 5 and 6. Each static getter returns the same object on every call, so repeated calls are equal
 * even by reference.
 */
package com.ixravik.ui.model;

/**
 * A simple static class
 */
public class Constants
{
	/**
	 * Calling new Integer creates a fresh object rather than taking one from the Integer cache.
	 */
	private static Integer minValue   = new Integer(Integer.MIN_VALUE);
	private static Integer limitOne   = new Integer(Integer.MIN_VALUE + 1);
	private static Integer secondValue = new Integer(Integer.MIN_VALUE + 2);
	private static Integer thirdValue  = new Integer(Integer.MIN_VALUE + 3);
	private static Integer fifthValue  = new Integer(Integer.MIN_VALUE + 5);
	private static Integer sixthValue  = new Integer(Integer.MIN_VALUE + 6);

	public static Integer getMinValue()
	{
	  return minValue;
	}
	
	public static Integer getLimitOne()
	{
	  return limitOne;
	}
	
	public static Integer getSecondValue()
	{
	  return secondValue;
	}
	
	public static Integer getThirdValue()
	{
	  return thirdValue;
	}
	
	public static Integer getFifthValue()
	{
	  return fifthValue;
	}
	
	public static Integer getSixthValue()
	{
	  return sixthValue;
	}
	
	/**
	 * Nothing in this class sets the flag.
	 */
	public static boolean initialized = false;
}
