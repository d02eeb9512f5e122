/*
 * Abstract log sink: callers log messages or throwables and flush, while subclasses read their
 * settings from Properties and empty their own buffers.
 */
package com.ixravik.logging;

import java.util.Properties;

public abstract class LogTarget
{
   public abstract void logMessage(String message);

   public abstract void logError(Throwable e);

   public abstract void flush();

   protected abstract void flushBuffer();

   protected abstract void configure(Properties properties);
}
