package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import com.ixravik.w.report.LicenseKey;
import com.ixravik.w.report.ReportDataSource;

public class SettingDialogTest {

	@After
	public void forgetTheKey() {
		AppSettings.setProfileName(null);
	}

	@Test
	public void theChosenEditionKeyGoesIntoLicenseKeyAndPassesNoCheck() {
		SettingDialog dialog = new SettingDialog();
		dialog.secondRadio.setSelected(true);
		dialog.okButton.doClick();

		assertEquals(dialog.secondRadio.getText(), LicenseKey.getKey());
		assertNull(new ReportDataSource("title", new Vector(), new Object()).reportTitle);
		assertFalse(dialog.isDisplayable());
	}
}
