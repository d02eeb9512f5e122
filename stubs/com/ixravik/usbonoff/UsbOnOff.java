/*
 * Stand-in for the USB power switch device (the real driver is outside code that no
 * registry serves). No hardware is driven: each switch it is told to make is recorded
 * in `switched` (label, name, MAC, state and the power asked for) and printed, so a run
 * or a test can see what reached the device.
 */
package com.ixravik.usbonoff;

import java.util.Vector;

public class UsbOnOff
{
    public final int powerOn = 1;
    public final int powerOff = 0;

    /** Every UsbOnOff that was switched, oldest first. */
    public static final Vector switched = new Vector();

    public final String label;
    public final String name;
    public final String mac;
    public final String state;
    public int power = -1;

    public UsbOnOff(String label, String name, String mac, String state)
    {
        this.label = label;
        this.name = name;
        this.mac = mac;
        this.state = state;
    }

    public void switchPower(int power)
    {
        this.power = power;
        switched.add(this);
        System.out.println("USB switch " + label + " (" + name + ", " + mac + ", " + state + ") power " + power);
    }
}
