package com.ixravik.w.batch;

/** Base of the batch commands; only the debug switch that BatchTask reads stands here yet. */
public class BaseBatch
{
    public static boolean flag;
}
