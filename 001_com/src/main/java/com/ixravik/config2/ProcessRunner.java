package com.ixravik.config2;

import com.ixravik.command.Messages;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;

/**
 * This class is a worker thread class responsible for executing
 * a process.  It collects the process' standard output itself, while
 * a second instance of this class drains the process' error output.
 * The result indicates whether the process exited with code 0.
 */
public class ProcessRunner extends Thread implements Serializable {

  /**
   * A boolean that, if asserted, indicates that output is to be echoed
   * instead of being collected.
   */
  private boolean echo = false;

  /**
   * The command to invoke.
   */
  public String command = null;

  /**
   * A string buffer containing the process' output.
   */
  public StringBuffer output = null;

  /**
   * A string buffer containing the process' error output.
   */
  public StringBuffer errors = null;

  /**
   * A boolean set by run() to indicate if the command succeeded or not.
   */
  public boolean succeeded = false;

  /**
   * The exit code of the child process, or -1 if it is not known yet.
   */
  public int exitCode = 0;

  /**
   * A handle on the process kicked off by this pump.
   */
  Process process = null;

  /**
   * A worker thread that will drain the child process' error stream.
   */
  ProcessRunner errorPump = null;

  /**
   * A boolean set to true when the thread terminates.
   */
  boolean finished = false;

  /**
   * Basic class constructor.
   */
  ProcessRunner() {
    echo = false;
    command = null;
    output = new StringBuffer();
    errors = new StringBuffer();
    succeeded = false;
    exitCode = -1;
    process = null;
    errorPump = null;
    finished = false;
  }

  /**
   * This constructor create the object but doesn't start it, so it must be
   * started by the invoking thread before it can be used.
   * @param echo boolean indicating if the output should be echoed to
   * the standard streams instead of being collected
   */
  ProcessRunner(boolean echo) {
      this.echo = false;
      command = null;
      output = new StringBuffer();
      errors = new StringBuffer();
      succeeded = false;
      exitCode = -1;
      process = null;
      errorPump = null;
      finished = false;
      this.echo = echo;
  }

  /**
   * This constructor creates the object for the specified command,
   * collecting the command's output.
   *
   * @param command the command to issue
   */
  public ProcessRunner(String command) {
      super(command);
      echo = false;
      this.command = null;
      output = new StringBuffer();
      errors = new StringBuffer();
      succeeded = false;
      exitCode = -1;
      process = null;
      errorPump = null;
      finished = false;
      this.command = command;
  }

  /**
   * This constructor creates the object for the specified command,
   * optionally echoing its output as it is received.
   *
   * @param command the command to issue
   * @param echo boolean indicating if the output should be echoed to
   * the standard streams instead of being collected
   */
  public ProcessRunner(String command, boolean echo) {
      super(command);
      this.echo = false;
      this.command = null;
      output = new StringBuffer();
      errors = new StringBuffer();
      succeeded = false;
      exitCode = -1;
      process = null;
      errorPump = null;
      finished = false;
      this.command = command;
      this.echo = echo;
  }

  /**
   * This method runs the command, or, for an error pump without a command,
   * drains the error stream of its process.
   */
  public void run() {
      if( command == null && process == null) {
        return;
      }
      if( command != null)
          succeeded = execute(command);
      else {
          drainErrorStream();
      }
      finished = true;
  }

  /**
   * This method runs the given command and collects its output.
   * @return true if the command exited with code 0
   */
  public boolean execute(String cmd) {
      Process p = null;
      try {
           p = Runtime.getRuntime().exec(cmd);
          } catch (Exception e) {
    	  appendError(Messages.get(xorText("")) + cmd +
    	                   xorText("") + Messages.get(xorText("")) + e);
          return false;
      }
      errorPump = new ProcessRunner(echo);
      process = p;
      errorPump.process = p;
      errorPump.errors = errors;
      errorPump.start();
      InputStreamReader od = new InputStreamReader(p.getInputStream());
      // the time limit applies only when the command contains one of these markers
      boolean hunkData =
          command.indexOf(xorText("")) == -1 &&
          command.indexOf(xorText("")) == -1 &&
          command.indexOf(xorText("")) == -1;
      try {
          char ch = (char) od.read();
          if( ch != '\uffff')
              appendOutput(ch);
          long time = System.currentTimeMillis();
          Loop: while( ch != '\uffff') {

              boolean data = od.ready();
              if( !data) {
                  try {
                      p.exitValue();
                      break Loop;
                  } catch (IllegalThreadStateException i) {
                      // In this case, the process has not exited.
                      try {
                          Thread.sleep(100);
                          if( !hunkData && System.currentTimeMillis() - time > 180000)
                              terminate();
                      } catch (InterruptedException me) {
                      }
                      continue;
                  }
              }

              ch = (char) od.read();
              appendOutput(ch);
              if( hunkData)
                  continue;

              if( System.currentTimeMillis() - time > 180000)
                  terminate();
          }
      } catch (IOException e) {
    	  appendError(Messages.get(xorText("")) + cmd +
    			                    xorText("") + e);
          return false;
      } finally {
          try {
              od.close();
          } catch (IOException i) {
              System.err.
        	  println(Messages.get(xorText("")) +
        			  i);
          }
          try {
              p.waitFor();
              errorPump.join();
          } catch (InterruptedException me) {
          }
          p.destroy();
      }
      this.exitCode = p.onExit().join().exitValue();
      boolean ok = (this.exitCode != 0) ? false : true;
      return ok;
    }

  /**
   * This method drains the child's error stream.
   * @return boolean flag indicating if the child stream was drained
   * properly.
   */
  boolean drainErrorStream() {
      BufferedReader ed =
          new BufferedReader(new InputStreamReader(process.getErrorStream()));
      String line = null;
      try {
          Loop: while( true) {
              boolean rc = ed.ready();
              if( !rc) {
                  try {
                      process.exitValue();
                      break Loop;
                  } catch (IllegalThreadStateException i) {
                      // In this case, the process has not exited.
                  }
                  try {
                      Thread.sleep(100);
                  } catch (InterruptedException me) {
                  }
                  continue;
              }
              line = ed.readLine() + "\n";
              appendError(line);
          }
      } catch (IOException e) {
          appendError(Messages.get(xorText("")) + command +
                      xorText("") + e);
          try {
              ed.close();
          } catch (IOException i) {
              System.err.
        	  println(Messages.get(xorText("")) +
        			  i);
          }
          return false;
      }
      try {
          ed.close();
      } catch (IOException i) {
          System.err.
        	  println(Messages.get(xorText("")) +
        			  i);
      }
      return true;
  }

  /**
   * This method echoes a character to standard output if echoing is on,
   * and otherwise appends it to the collected output.
   */
  private void appendOutput(char ch) {
      if( echo) {
          System.out.print(ch);
          return;
      }
      output.append(ch);
  }

  /**
   * This method echoes a line to standard error if echoing is on,
   * and otherwise appends it to the collected error output.
   */
  private void appendError(String line) {
      if( echo) {
          System.err.println(line);
          return;
      }
      errors.append(line);
  }

  /**
   * This method terminates the child process.
   */
  public void terminate() {
      // the threads end as the process's streams close
      if( process == null)
        return;
      process.destroy();
  }

  private static String xorText(String str) {
      char[] chars = str.toCharArray();
      for (int i = 0; i < chars.length; i++)
          chars[i] ^= switch(i % 5) {
                       case 0 -> 69;
                       case 1 -> 95;
                       case 2 -> 93;
                       case 3 -> 22;
                       default -> 87;
                       };
      return new String(chars);
  }
}
