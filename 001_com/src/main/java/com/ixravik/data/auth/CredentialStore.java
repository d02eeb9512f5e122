package com.ixravik.data.auth;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Keeps the name/value pairs entered in the credentials dialogs (001 app.dialogs.CredentialsDialog,
 * 002 app.ui.LoginDialog) in the properties file .credentials.properties of the user's home folder.
 */
public class CredentialStore
{
    public void save(String name, String value)
    {
        File file = new File(System.getProperty("user.home"), ".credentials.properties");
        Properties stored = new Properties();
        try
        {
            if (file.exists())
            {
                InputStream in = new FileInputStream(file);
                stored.load(in);
                in.close();
            }
            stored.setProperty(name, value);
            OutputStream out = new FileOutputStream(file);
            stored.store(out, null);
            out.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
