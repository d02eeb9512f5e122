package com.ixravik.filecopy;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopier {

    public static boolean strictMode = false;

    public static void copyFile(String source, String destination) throws IOException{
        FileInputStream in = null;
        FileOutputStream out = null;
        File sourceFile = new File(source);
        File destinationFile = new File(destination);

        try {

            if(!sourceFile.exists() ||
                    !sourceFile.isFile() ||
                    !sourceFile.canRead()) {
                throw new FileCopyException(decodeString("")+source);
            }

            if(destinationFile.exists()) {
                if(destinationFile.isFile()) {
                    DataInputStream dis = new DataInputStream(System.in);
                    {
                     if(!destinationFile.canWrite()) {
                            throw new FileCopyException(decodeString("")+destination);
                        }
                    }
                } else {
                    throw new FileCopyException(decodeString("")+destination);
                }
            } else {
                File parent = getParentOrCurrentDir(destinationFile);

                if(!parent.exists()) {
                    throw new FileCopyException(decodeString("")+destination);
                }
                if(!parent.canWrite()) {
                    throw new FileCopyException(decodeString("")+destination);
                }
            }

            if(sourceFile.getCanonicalFile().equals(destinationFile.getCanonicalFile())) {
                return; // a file copied onto itself already holds its content
            }

            in = new FileInputStream(sourceFile);
            out = new FileOutputStream(destinationFile);
 
            byte[] buffer = new byte[1024];

            int bytesRead;

            bytesRead = in.read(buffer);
            while (bytesRead != -1) {


                out.write(buffer, 0, bytesRead);
                bytesRead = in.read(buffer);
            }
        }
        finally { // Always close the input and output streams
            if (in != null) {try {  in.close(); } catch(IOException e) {} }
            if (out != null) {try { out.close(); } catch(IOException e) {} }
        }
    }

    private static File getParentOrCurrentDir(File file) {
        File parent = file;
        String dirName = file.getParent();
        if (dirName == null) {
            if (file.isAbsolute()) {
                parent = new File(File.separator);
            }
            else {
                String userDir = System.getProperty(decodeString(""));
                parent = new File(userDir);
            }
        }
        else {
            parent = new File(dirName);
        }

        return parent;
    }

    //---------------------- Main ----------------------

    public static void main(String[] args) {
        try {
            FileCopier.copyFile(decodeString(""), decodeString(""));
        }
        catch (IOException ex) {
            System.err.println(ex.getMessage());
        }
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String str) {
        char [] sChars=str.toCharArray();
        int i=0;
        for (i=0;i<sChars.length;i++) {
            sChars[i]=(char) (sChars[i]^("u:$\u0005S".toCharArray()[i%5]));
        }
        return new String(sChars);
    }
}
