package com.ixravik.h.c.a.combo;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.app.ui.registry.AppState;

public class SettingsCombosTest {

	// The 001 settings combos take their default entries from the registry (AppState), and the
	// registry hands new item lists to the shared boxes.
	@Test
	public void theSettingsCombosFillFromTheirRegistry() {
		AppState registry = AppState.getInstance();
		assertEquals(registry.defaultsForSettings(), new ConfigComboBox(true).getItems());
		assertEquals(registry.defaultsForModel(), new ListingComboBox(true).getItems());
		assertEquals(registry.defaultsForEntries(), new DirComboBox(true).getItems());

		new ListingComboBox(false);
		new DirComboBox(false);
		registry.fillModel(new Vector(Arrays.asList("model")));
		registry.fillEntries(new Vector(Arrays.asList("entry", "other")));
		assertEquals(Arrays.asList("model"), ListingComboBox.getInstance().getItems());
		assertEquals(Arrays.asList("entry", "other"), DirComboBox.getInstance().getItems());
	}
}
