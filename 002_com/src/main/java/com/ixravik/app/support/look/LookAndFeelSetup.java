package com.ixravik.app.support.look;

import com.ixravik.t.d.a.button.ReleaseButton;
import com.ixravik.t.d.a.combo.DefaultDirectoryComboBox;
import com.ixravik.t.d.a.combo.DirectoryComboBox2;
import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.d.a.store.SettingsRecordStore;
import com.ixravik.t.ui.main.HistoryPanel;
import com.ixravik.tool.data.widget.settings.AppSettings;
import com.ixravik.ui.field.DateTextField;
import com.ixravik.ui.field.TextInputField;
import com.ixravik.ui.form.options.combo.DirectoryComboBox;
import com.ixravik.ui.form.options.combo.FileComboBox;
import com.ixravik.ui.form.options.combo.ListComboBox;
import com.ixravik.ui.form.options.combo.SettingComboBox;
import com.ixravik.ui.form.options.config.AppConfig;

/**
 * Builds the form singletons of app.gui.frame.MainFrame once, before its
 * panels read them (as app.startup.launch.Launcher does for t.a.h.MainFrame).
 */
public class LookAndFeelSetup {
	{
		new DirectoryComboBox();
		new FileComboBox();
		new SettingComboBox();
		new DirectoryComboBox2();
		new DefaultDirectoryComboBox();
		new ListComboBox();
		new AppConfig();
		new AppSettings();
		new ReleaseButton(false);
		new DateTextField();
		new TextInputField();
		new SettingsRecordStore();
		new ConfigRecordStore();
		new HistoryPanel(true);
	}
}
