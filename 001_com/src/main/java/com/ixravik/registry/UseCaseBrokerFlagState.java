package com.ixravik.registry;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The table of USB power switches by device name (devices.properties beside this class):
 * the label, the MAC of the switch chip and the state of each, or null for an unknown device.
 */
public class UseCaseBrokerFlagState
{
    Properties devices = new Properties();

    public UseCaseBrokerFlagState()
    {
        try
        {
            InputStream in = UseCaseBrokerFlagState.class.getResourceAsStream("devices.properties");
            devices.load(in);
            in.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public String lookupLabel(String name)
    {
        return devices.getProperty(name + ".label");
    }

    public String lookup(String name)
    {
        return devices.getProperty(name + ".mac");
    }

    public String lookupPath(String name)
    {
        return devices.getProperty(name + ".state");
    }
}
