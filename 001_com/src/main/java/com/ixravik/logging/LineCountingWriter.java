/*
 * A PrintWriter over a file stream that counts each println of a char array in lineCount, starting
 * from zero.
 */
package com.ixravik.logging;

import java.io.FileOutputStream;
import java.io.PrintWriter;

public class LineCountingWriter extends PrintWriter 
{

	int lineCount = 0;

	public LineCountingWriter( FileOutputStream dos, boolean autoFlush )
	{
		super(dos, autoFlush);
		lineCount = 0;
	}

	public void println( char[] buffer )
	{
		lineCount++;
		super.println(buffer);
	}
}
