package com.ixravik.w.batch;

/** The batch tasks' log: each line goes to the standard output. */
public class Logger
{
    public static void log(String line)
    {
        System.out.println(line);
    }
}
