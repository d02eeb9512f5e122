package com.ixravik.ui.view.init;

import com.ixravik.h.c.a.combo.ItemComboBox;
import com.ixravik.h.c.a.settings.Settings;
import com.ixravik.ui.selection.text.InputField;

/**
 * Creates once the shared form objects that menu.MainFrame's request table reads
 * and nothing else creates (the twin of app.startup.launch.Launcher).
 */
public class Initializer {

	public Initializer() {
		new Settings();
		new InputField();
		new ItemComboBox();
	}
}
