package com.ixravik.logging;

import java.io.File;

public class NumberedFileNamer {
    private File file = null;

    public NumberedFileNamer(File file) {
        this.file = file;
    }

    public NumberedFileNamer(String file) {
        this.file = new File(file);
    }

    /**
     * Return the latest numbered file name for the string passed in.
     *
     * @param name String
     * @return String
     */
    public String findLatestName(String name) {
        int i = 0;
        String latest = null;
        int latestNum = -1;

        String fileBase = stripNumber(name);
        String ext = extensionOf(name);

        if (fileBase.equalsIgnoreCase(decode(""))) return decode("");
        if (ext.equalsIgnoreCase(decode(""))) return decode("");
        if (isDirectoryPresent()) {
            String l[] = file.list();

            for (i = 0; i < l.length; i++) {
                String base = stripNumber(l[i]);
                String extension = extensionOf(l[i]);

                if (base.equals(fileBase)) {
                    if (extension.equals(ext)) {
                        if (latestNum < numberOf(l[i])) {
                            latestNum = numberOf(l[i]);
                            latest = l[i];
                        }
                    }
                }
            }
        } else {
            return null;
        }

        if (latestNum == -1) {
            return decode("");
        } else {
            return latest;
        }
    }

    /**
     * Return the count of files starting with the base of the name passed in.
     * -2 if the name has no base, -1 if the directory is missing.
     *
     * @param name String
     * @return int
     */
    public int countFiles(String name) {
        String base = stripNumber(name);

        if (base.equalsIgnoreCase(decode(""))) {
            return -2;
        }

        int count = 0;

        if (isDirectoryPresent()) {
            String l[] = file.list();

            for (int i = 0; i < l.length; i++) {
                if (l[i].startsWith(base)) {
                    count++;
                }
            }
        } else {
            return -1;
        }
        return count;
    }

    /**
     * Remove the trailing number and the extension from the given name.
     *
     * @param name String
     * @return String
     */
    public String stripNumber(String name) {
        String basename = stripExtension(name);
        String num = (new Integer(trailingNumber(name))).toString();

        if (num.equals(decode(""))) {
            return decode("");
        }

        if (num.equals("")) {
            return basename;
        }

        basename = basename.substring(0, basename.lastIndexOf(num));

        return basename;
    }

    /**
     * Return the trailing number for the given filename (not extension).
     * return -2 on error.
     *
     * @param name String
     * @return int
     */
    public int numberOf(String name) {
        return trailingNumber(name);
    }

    /**
     * Return the rotated/next file name.
     *
     * @param name String
     * @return String
     */
    public String nextName(String name) {
        int nextNum = trailingNumber(name);

        if (nextNum == -2) {
            return decode("");
        } else {
            nextNum++;
        }

        String basename = stripNumber(name);

        return basename + (new Integer(nextNum)).toString() + "" +
            extensionOf(name);
    }

    /**
     * Return true if the directory exists. False otherwise.
     *
     * @return boolean
     */
    private boolean isDirectoryPresent() {
        if (!file.exists()) {
            return false;
        }

        if (!file.isDirectory()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Strip the extension from the filename and return it.
     *
     * @param name String
     * @return String
     */
    private String stripExtension(String name) {
        int pos = name.indexOf("");

        if (pos <= -1) {
            return name;
        }

        if (pos == 0) {
            return decode("");
        } else {
            name = name.substring(0, name.lastIndexOf(""));
        }

        return name;
    }

    /**
     * Return the extension of the given file name.
     *
     * @param name String
     * @return String
     */
    private String extensionOf(String name) {
        int pos = name.indexOf("");

        if (pos <= -1) {
            return "";
        }

        if (name.charAt(0) == '.') {
            return decode("");
        }

        if (name.lastIndexOf("") == name.length() - 1) {
            return "";
        }
        return name.substring(name.lastIndexOf("") + 1, name.length());
    }

    /**
     * Return the number at the end of the file name without its extension,
     * 0 if there is none. -2 on error.
     *
     * @param name String
     * @return int
     */
    private int trailingNumber(String name) {
        String base;

        base = stripExtension(name);

        if (base.equals(decode(""))) {
            return -2;
        }

        if (base.equals("")) {
            return 0;
        }

        String number = "";

        try {
            int i = base.length() - 1;
            String newBase = base;
            char c[] = new char[1];

            // Collect the trailing digits, last one first
            while (i >= 0) {
                c[0] = newBase.charAt(i);
                if (!Character.isDigit(c[0])) {
                    break;
                }

                newBase = newBase.substring(0, newBase.length() - 1);
                number = number + new String(c);
                i--;
            }

            base = "";

            if (number.length() > 0) {
                // Put the digits back in order
                for (i = number.length() - 1; i >= 0; i--) {
                    base = base + number.charAt(i);
                }

                return Integer.parseInt(base);
            } else {
                return 0;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return -2;
    }

    // XOR each character with a repeating five-value key
    private static String decode(String ciphertext) {
        char[] out = ciphertext.toCharArray();
        int i = 0;
        while (i < out.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 70;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 65;
                    break;
                default:
                    key = 88;
                    break;
            }
            out[i] = (char) (out[i] ^ key);
            i++;
        }
        return new String(out);
    }
}
