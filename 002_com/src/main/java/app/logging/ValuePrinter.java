/*
 * Prints a single Integer value to standard output after a prefix from its own xorWithKey, whose
 * five-value key differs from the one in ConsoleLogger.
 */
package app.logging;

class ValuePrinter extends EventQueue {
    public void print(Object value) {
        // A value that is not an Integer throws ClassCastException here; null passes the cast and
        // is printed as the text null.
        Integer intValue = (Integer) value;
        String sb = new StringBuffer().append(xorWithKey("")).append(intValue).toString();
        System.out.println(sb);
    }

    // XORs every character with a repeating five-value key
    private static String xorWithKey(String x) {
        char[] c = x.toCharArray();
        int length = c.length;
        int i = 0;
        while (i < length) {
            int key;
            // Index 6 gives 6 % 5 = 1, so key 8.
            switch (i % 5) {
                case 0:
                    key = 103;
                    break;
                case 1:
                    key = 8;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 85;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
            i++;
        }
        return new String(c);
    }
}
