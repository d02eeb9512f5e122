package com.ixravik.ui3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GridBagConstraints;
import java.io.File;
import java.util.HashMap;

import javax.swing.JCheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingsPanel2Test {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	// What the settings screen's Load does once a file is chosen: the saved selection is read
	// back and the check box of each selected settings file is checked again.
	@Test
	public void aSavedSelectionChecksItsBoxesWhenLoaded() throws Exception {
		SettingsPanel2 panel = new SettingsPanel2();
		JCheckBox disks = new JCheckBox("disks");
		JCheckBox memory = new JCheckBox("memory");
		panel.addComponent(disks, new GridBagConstraints());
		panel.addComponent(memory, new GridBagConstraints());
		HashMap saved = new HashMap();
		saved.put(" disks", new HashMap());
		String path = new File(folder.getRoot(), "selection.xml").getPath();
		XmlMapStore.saveMap(saved, path);

		SettingsPanel2.selections = XmlMapStore.loadMap(path);
		SettingsPanel2.restoreSelections();

		assertTrue(disks.isSelected());
		assertFalse(memory.isSelected());
	}
}
