package com.ixravik.browser2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.ixravik.launcher.BrowserLauncher;

/** The launcher's settings dialog is this dialog over the launcher's own command lines. */
public class SelectionDialogTest {

	private static void whenShowing(boolean ok, String text) {
		new Thread(() -> {
			for (int i = 0; i < 300; i++) {
				SelectionDialog d = showing();
				if (d != null) {
					SwingUtilities.invokeLater(() -> {
						SelectionDialog.getLinesArea(d).setText(text);
						if (ok) SelectionDialog.getOkButton(d).doClick();
						else new ChooserListener(d).actionPerformed(new ActionEvent(d, ActionEvent.ACTION_PERFORMED, ""));
					});
					return;
				}
				try { Thread.sleep(50); } catch (InterruptedException e) { return; }
			}
		}).start();
	}

	private static SelectionDialog showing() {
		for (java.awt.Window w : java.awt.Window.getWindows()) {
			if (w instanceof SelectionDialog && w.isShowing()) return (SelectionDialog) w;
		}
		return null;
	}

	@Test(timeout = 20000)
	public void okGivesTheLauncherTheEditedLinesAndCancelKeepsThem() {
		BrowserLauncher.lines = new String[] {"old {0}"};

		whenShowing(true, "/tmp/open-url.sh {0}");
		assertTrue(BrowserLauncher.showSettings(null, null));
		assertArrayEquals(new String[] {"/tmp/open-url.sh {0}"}, BrowserLauncher.lines);

		whenShowing(false, "discarded {0}");
		assertFalse(BrowserLauncher.showSettings(null, null));
		assertArrayEquals(new String[] {"/tmp/open-url.sh {0}"}, BrowserLauncher.lines);
	}
}
