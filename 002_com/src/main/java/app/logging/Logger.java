/*
 * Declares the logging levels trace through fatal; debug, info, warn and error each also have a
 * variant that takes a Throwable cause.
 */
package app.logging;

public
interface Logger {
    void trace(String message);
    void debug(String message);
    void debugWithCause(String message, Throwable throwable);
    void info(String message);

    void infoWithCause(String message, Throwable throwable);
    void warn(String message);
    void fatal(String message);
    void warnWithCause(String message, Throwable throwable);
    void error(String message);
    void errorWithCause(String message, Throwable throwable);

}
