/*
 * Cuts a qualified job name down to the part before a fixed marker; main prints the result for one
 * built-in name.
 */
package app.jobs;

public class JobNameHelper {

    /**
     * Returns the text before the first marker. When the marker is missing, indexOf gives -1 and
     * substring throws StringIndexOutOfBoundsException, which callers catch.
     */
    public String trimName(String qName) {
        String s = qName.substring(0, qName.indexOf(""));
        return s;
    }

    public static void main(String[] args) {
        JobNameHelper j = new JobNameHelper();
        String s = j.trimName(decode(""));
        System.out.println(s);
    }

    // XOR-decodes an obfuscated string literal
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Uses the same index-mod-5 XOR scheme as JobEventListener, with its own five keys.
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 124;
                    break;
                case 2:
                    key = 6;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 70;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }
}
