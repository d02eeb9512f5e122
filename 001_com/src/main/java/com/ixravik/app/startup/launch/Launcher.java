/*
 * Builds a fixed set of combo boxes, buttons, fields, panels and record stores each time a
 * Launcher is constructed, using an instance initializer instead of a constructor, and keeps them
 * only in local variables. The static launchFlag is read before any component is built. A nonzero
 * flag then increments the shared TypedValue.count, which ButtonPanel checks when it decides
 * whether to flip MainFrame.stopRequested.
 */
package com.ixravik.app.startup.launch;

import com.ixravik.listeners.ListEditorPanel;
import com.ixravik.t.d.a.button.ReleaseButton;
import com.ixravik.t.d.a.button.TrialButton;
import com.ixravik.t.d.a.combo.DefaultDirectoryComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox2;
import com.ixravik.t.d.a.combo.FileComboBox;
import com.ixravik.t.d.a.combo.FolderComboBox;
import com.ixravik.t.d.a.combo.ItemComboBox;
import com.ixravik.ui.config.AppConfig;
import com.ixravik.ui.field.DateTextField;
import com.ixravik.ui.field.TextInputField;
import com.ixravik.ui.panel3.SettingsPanel;
import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.d.a.store.SettingsRecordStore;
import com.ixravik.message.TypedValue;

public class Launcher {
	/**
	 * Nothing shown here assigns it, so it stays 0 unless other code sets it before a Launcher is
	 * created.
	 */
	public static int launchFlag;
	// Creates each startup component once.
	{
		int flag =launchFlag;

		 DirectoryComboBox directoryComboBox = new DirectoryComboBox(); 
		FileComboBox fileComboBox = new FileComboBox();
		FolderComboBox folderComboBox = new FolderComboBox();
		 DirectoryComboBox2 directoryComboBox2 = new DirectoryComboBox2();
		 DefaultDirectoryComboBox defaultDirectoryComboBox = new DefaultDirectoryComboBox();
		 ItemComboBox itemComboBox = new ItemComboBox();
		 AppConfig appConfig = new AppConfig();
		SettingsPanel settingsPanel = new SettingsPanel();
		 TrialButton trialButton = new TrialButton();
		 ReleaseButton releaseButton = new ReleaseButton(false);
		 DateTextField dateTextField = new DateTextField();
		 TextInputField textInputField = new TextInputField();
		SettingsRecordStore settingsRecordStore = new SettingsRecordStore();
		ConfigRecordStore configRecordStore = new ConfigRecordStore();
		 ListEditorPanel listEditorPanel = new ListEditorPanel(true);

		if(flag!=0) {TypedValue.count++;;}

	}
	
}
