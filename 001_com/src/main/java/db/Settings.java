/*
 * Holds the server name in a public static field that is set through decode when the class loads;
 * each ConnectionProvider constructor reads it to choose a url.
 */
package db;

public class Settings {
    /**
     * The field is public and not final, so assigning it before a ConnectionProvider is built
     * changes which url that provider picks.
     */
    public static String serverName = decode("");

    // Decodes a string with a repeating five-value XOR key.
    private static String decode(String s) {
        // Each char of a new array is XORed with the key for its index mod 5; for example, index 9
        // gives 9 % 5 = 4 and uses 96.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 96;
                    break;
                case 2:
                    key = 80;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 96;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }

}
