/*
 * A worker thread that waits on its own monitor until woken or an hour passes, then takes one task
 * from the shared pool and runs it, moving one count from idle to active for the duration of the
 * task. It leaves its loop once the pool is paused or stopped, then bumps the pool's completed
 * count and lowers the running count.
 */
package com.ixravik.worker;

class WorkerThread extends Thread {
  AppConstants pool = null;

  public WorkerThread(AppConstants pool, String name) {
    super(name);
    this.pool = pool;
  }

  synchronized void wakeUp() {
    notifyAll();
  }

  /**
   * After each wake-up or hourly timeout, it returns if work is queued while verbose is off, or if
   * the pool is paused or stopped; otherwise it waits again.
   */
  synchronized void waitForWork() {
    while (true) {
      try {
        wait(3600000);
      } catch (InterruptedException ignore) {
      }
      // Work is waiting and may be taken.
      if (pool.queue.size() != 0 && !AppConstants.verbose)
        return;
      if (AppConstants.paused)
        return;
      if (pool.stopped)
        return;
    }
  }

  public void run() {
    main:
    while (true) {
      Runnable runnable;
      if (AppConstants.paused) break;
      if (pool.stopped) break;
      try {
        waitForWork();
        runnable = pool.poll();
        try {
          // A null task restarts the loop, so the paused and stopped flags are checked again
          // before the next wait.
          if (runnable == null) continue main;
          pool.active++;
          pool.idle--;
          runnable.run();
          pool.active--;
          pool.idle++;
        } catch (Throwable t) {
          System.err.println(decodeString(
          "") + t);
          t.printStackTrace();
        }
      } catch (Throwable t) {
        System.err.println(decodeString(
        "") + t);
        t.printStackTrace();
      }
    }

    // Reached only through the paused or stopped breaks at the top of the loop.
    pool.completed++;
    AppConstants.running--;
  }

  // XORs each character with a rolling five-value key
  private static String decodeString(String input) {
    char[] chars = input.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int decodeKey;
      switch (i % 5) {
        case 0:
          decodeKey = 48;
          break;
        case 1:
          decodeKey = 1;
          break;
        case 2:
          decodeKey = 123;
          break;
        case 3:
          decodeKey = 92;
          break;
        default:
          decodeKey = 61;
          break;
      }
      chars[i] = (char) (chars[i] ^ decodeKey);
      i++;
    }
    return new String(chars);
  }

}
