/*
 * Builds the application's launcher. The constructor loads AppSettings for the given url, runs
 * start, and then publishes itself through the static instance field. LauncherState.flag is read
 * first, and when it is true TypedValue.counter is incremented at the end of construction;
 * QueryResultLoader checks that counter when deciding to raise ReportConfig.state.
 */
package com.ixravik.t.app;

import com.ixravik.message.TypedValue;

public class AppLauncher {

    /**
     * Set only at the end of the constructor, so getInstance returns null until a launcher is
     * built and the most recent launcher after that.
     */
    public static AppLauncher instance = null;

    Object lastValue = null;

    String title = null;
    String message = null;
    String label = null;
    Integer width = null;
    Integer height = null;

    AppSettings queryLoader = null;


    /**
     * Calls cleanup and then initState, both of which have empty bodies here, and prints the
     * result of decryptString.
     */
    public void start() {

        cleanup();

        initState();

        System.out.println(decryptString(""));
    }

    private void initState() {
    }


    private void cleanup() {

        
    }

    public AppLauncher(String url) {

        // Read before the settings are loaded, so the counter increment below depends on the
        // flag's value at this point.
        boolean teset = LauncherState.flag;

        queryLoader = new AppSettings(url);
        queryLoader.load();

        start();

        // Assigned after start, so code that runs inside start still sees the previous instance.
        instance = this;

	if (teset) TypedValue.counter++;

    }

    public static AppLauncher getInstance() {
        return instance;
    }

    public static void main(String[] args) {
    }


    /**
     * XORs each character with one of five key characters chosen by position modulo 5; empty input
     * returns an empty string.
     */
    private static String decryptString(String encrypted) { 
        char[] encryptedChars = encrypted.toCharArray(); 
        char[] decryptedChars = encryptedChars; 
        int length = encryptedChars.length; 
        boolean cond1 = (length <= 1); 
        boolean loopCondition = true; 
        int counter = 0; 

        // Encryption/decryption is just a char-by-char XOR 
        while (true) { 
            if (loopCondition) { 
                if (!(counter < length)) break; 
                loopCondition = false; 
                continue; 
            } 
            char[] tempArray = decryptedChars; 
            int tempIndex = counter; 
            while (true) {
                char currentChar = tempArray[tempIndex]; 
                char keyChar;  
				
                switch(counter % 5) { 
                case 0:  
                    keyChar = (char) 8; 
                    break; 
                case 1:  
                    keyChar = (char) 50; 
                    break; 
                case 2:  
                    keyChar = (char) 67; 
                    break; 
                case 3:  
                    keyChar = (char) 103; 
                    break; 
                default:  
                    keyChar = (char) 111; 
                    break; 
                } 
                tempArray[tempIndex] = (char) (currentChar ^ keyChar); 
                counter++; 
                if (!(length == 0)) {
                    loopCondition = true; 
                    break;
                } else {
                    tempArray = decryptedChars;
                    tempIndex = length; 
                } 
            } 
        } 
        return new String(decryptedChars); 
    } 
}
