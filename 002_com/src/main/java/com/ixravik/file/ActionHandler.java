package com.ixravik.file;

import java.util.Properties;

import com.ixravik.logging.LogTarget;

/**
 * A log target as the settings registry creates, configures and flushes it:
 * 001's logging.LogTarget, with reset() for flush().
 */
public abstract class ActionHandler extends LogTarget
{
   public abstract void reset();

   public void flush()
   {
      reset();
   }

   protected abstract void flushBuffer();

   protected abstract void configure(Properties properties);
}
