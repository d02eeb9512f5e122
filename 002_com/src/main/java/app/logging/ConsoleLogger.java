/*
 * Writes log messages to standard output through one shared Logger instance. Every level method
 * builds its line the same way: a prefix produced by xorWithKey, then the message, printed with
 * System.out.println. The WithCause variants then print the throwable's stack trace to standard
 * error. The level itself is never written, so lines from different levels look alike.
 */
package app.logging;

public class ConsoleLogger implements Logger {
    /**
     * Created eagerly when the class loads; getInstance returns this same object on every call.
     */
    private static Logger instance = new ConsoleLogger();
    public static Logger getInstance() {
        return instance;
    }

    @Override
    public void warnWithCause(String message, Throwable throwable)
    {
        // StringBuffer.append writes a null message as the text null, while a null throwable makes
        // printStackTrace below throw NullPointerException.
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
        // The stack trace goes to standard error, so it can interleave out of order with the line
        // just printed to standard output.
        throwable.printStackTrace();
    }

    @Override
    public void warn(String message)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
    }

    @Override
    public void errorWithCause(String message, Throwable throwable)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
        throwable.printStackTrace();
    }

    @Override
    public void error(String message)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
    }

    @Override
    public void debugWithCause(String message, Throwable throwable)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
        throwable.printStackTrace();
    }

    @Override
    public void debug(String message)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
    }

    @Override
    public void trace(String message)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
    }

    @Override
    public void infoWithCause(String message, Throwable throwable)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
        throwable.printStackTrace();
    }

    @Override
    public void info(String message)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
    }

    @Override
    public void fatal(String message)
    {
        String sb = new StringBuffer().append(xorWithKey("")).append(message).toString();
        System.out.println(sb);
    }

    // XORs every character with a repeating five-value key
    private static String xorWithKey(String x) {
        char[] c = x.toCharArray();
        int length = c.length;
        int i = 0;
        while (i < length) {
            int key;
            // Index 7 gives 7 % 5 = 2, so key 25. Applying the same XOR twice restores the
            // original character, so one method both encodes and decodes.
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 100;
                    break;
            }
            // The XOR acts on the full 16-bit char value, so the high bits of characters above 127
            // pass through unchanged.
            c[i] = (char) (c[i] ^ key);
            i++;
        }
        return new String(c);
    }
}
