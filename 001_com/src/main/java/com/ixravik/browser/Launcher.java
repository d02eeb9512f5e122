package com.ixravik.browser;

import java.io.IOException;

public class Launcher {
    public Launcher(String path){
        new BrowserLauncher();
        BrowserLauncher.initBrowsers();
        try{
            BrowserLauncher.openUrl(path);
        }catch(IOException ie){
            ie.printStackTrace();
        }
    }
}
