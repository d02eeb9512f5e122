package com.ixravik.gui.dialogs.input.selection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import com.ixravik.options.OptionsPanel;
import com.ixravik.options.SettingsIoPanel;

public class DialogFlowTest {

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	// The second choice opens the entry form; its OK hands the five trimmed fields, empty ones
	// as the blank marker, to the flow's result handler.
	@Test
	public void theEntryFormHandsItsValuesToTheResultHandler() throws Exception {
		startFlow();
		ChoiceDialog choice = showing(ChoiceDialog.class);
		SwingUtilities.invokeLater(() -> {
			choice.secondOption.setSelected(true);
			choice.okButton.doClick();
		});
		EntryFormDialog entry = showing(EntryFormDialog.class);
		SwingUtilities.invokeLater(() -> {
			entry.field1.setText(" host1 ");
			entry.field3.setText("161");
			entry.okButton.doClick();
		});
		assertEquals(Arrays.asList("host1", "", "161", "", ""), firstResult());
	}

	// The first choice opens the settings dialog; saving the selections writes them to the chosen
	// file and hands them to the result handler; loading that file checks the same file's box.
	@Test
	public void theSettingsSavedAreHandedOnAndLoadBack() throws Exception {
		File saved = File.createTempFile("selections", ".xml");
		OptionsPanel.selections = new HashMap();
		OptionsPanel.selections.put("hosts", new HashMap());
		SettingsIoPanel io = new SettingsIoPanel();

		startFlow();
		ChoiceDialog choice = showing(ChoiceDialog.class);
		SwingUtilities.invokeLater(() -> {
			choice.firstOption.setSelected(true);
			choice.okButton.doClick();
		});
		showing(SettingsDialog.class);
		SwingUtilities.invokeLater(() -> ((AbstractButton) io.getComponent(1)).doClick());
		choose(saved);
		assertTrue(firstResult().get(1) instanceof Properties);

		OptionsPanel.checkBoxes.clear();
		OptionsPanel.selections = new HashMap();
		JCheckBox hosts = new JCheckBox("hosts");
		new OptionsPanel().addItem(hosts, new java.awt.GridBagConstraints());
		SwingUtilities.invokeLater(() -> ((AbstractButton) io.getComponent(0)).doClick());
		choose(saved);
		for (int i = 0; i < 100 && !hosts.isSelected(); i++) {
			Thread.sleep(50);
		}
		assertTrue(hosts.isSelected());
	}

	// The program opens the flow from the event thread, where each dialog's OK runs inside it.
	private static void startFlow() {
		DialogFlow.instance = null;
		SwingUtilities.invokeLater(DialogFlow::new);
	}

	private static Vector firstResult() throws Exception {
		for (int i = 0; i < 200 && (DialogFlow.getInstance() == null || DialogFlow.getInstance().results.isEmpty()); i++) {
			Thread.sleep(50);
		}
		return (Vector) DialogFlow.getInstance().results.get(0);
	}

	private static void choose(File file) throws Exception {
		JFileChooser chooser = null;
		for (int i = 0; i < 200 && chooser == null; i++) {
			Thread.sleep(50);
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					chooser = find(window, JFileChooser.class);
				}
			}
		}
		JFileChooser found = chooser;
		SwingUtilities.invokeLater(() -> {
			found.setSelectedFile(file);
			found.approveSelection();
		});
	}

	private static <T> T find(Component component, Class<T> type) {
		if (type.isInstance(component)) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static <T extends Window> T showing(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return type.cast(window);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(type.getSimpleName() + " not shown");
	}
}
