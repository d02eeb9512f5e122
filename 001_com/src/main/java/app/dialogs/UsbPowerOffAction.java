/*
 * A job that uses its message to look up a label and two values through UseCaseBrokerFlagState,
 * then switches USB power off through UsbOnOff.
 */
package app.dialogs;

import com.ixravik.registry.UseCaseBrokerFlagState;
import com.ixravik.usbonoff.UsbOnOff;
import app.jobs2.AbstractJob;

public class UsbPowerOffAction extends AbstractJob
{
    public void perform()
    {
        UseCaseBrokerFlagState caseBroker = new UseCaseBrokerFlagState();

        String sLabel = caseBroker.lookupLabel(this.getMessage());
        String sChipMac = caseBroker.lookup(this.getMessage());
        String sState = caseBroker.lookupPath(this.getMessage());

        // Only the lookup and path values are required; the label may be null.
        if (sChipMac != null && sState != null)
        {
            UsbOnOff usbonoff = new UsbOnOff(sLabel, this.getMessage(), sChipMac, sState);
            usbonoff.switchPower(usbonoff.powerOff);
        }
    }
}
