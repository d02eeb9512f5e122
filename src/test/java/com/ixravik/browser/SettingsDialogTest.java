package com.ixravik.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class SettingsDialogTest {

	@Test(timeout = 20000)
	public void okStoresTheEditedCommandListForTheNextLaunch() {
		BrowserLauncher.browserCommands = new String[] {"old {0}"};
		new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				SettingsDialog d = BrowserLauncher.dialog;
				if (d != null && d.isShowing()) {
					SwingUtilities.invokeLater(() -> {
						assertEquals("old {0}\n", SettingsDialog.getListArea(d).getText());
						SettingsDialog.getListArea(d).setText("/tmp/open-url.sh {0}");
						SettingsDialog.getBrowseButton(d).doClick();
					});
					return;
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}).start();

		assertTrue(BrowserLauncher.showDialog(null));
		assertArrayEquals(new String[] {"/tmp/open-url.sh {0}"}, BrowserLauncher.browserCommands);
	}

	@Test
	public void browseAppendsTheChosenProgramEscapedAndQuotedOnANewLine() {
		SettingsDialog dialog = new SettingsDialog(null);
		SettingsDialog.getListArea(dialog).setText("first {0}");
		JFileChooser chooser = new JFileChooser() {
			public int showOpenDialog(Component parent) {
				return APPROVE_OPTION;
			}
		};
		chooser.setSelectedFile(new File("/opt/my browser/run\"it\".sh"));
		SettingsDialog.setFileChooser(dialog, chooser);

		new PathSelectListener(dialog).actionPerformed(
				new ActionEvent(SettingsDialog.getClearButton(dialog), ActionEvent.ACTION_PERFORMED, ""));

		assertEquals("first {0}\n\"/opt/my browser/run\\\"it\\\".sh\"", SettingsDialog.getListArea(dialog).getText());
		dialog.dispose();
	}
}
