package com.ixravik.ui.form.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.d.a.panel.WrapperPanel;
import com.ixravik.t.a.table.RecordList;
import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.d.a.store.SettingsRecordStore;

public class AppStateTest {

	@Test
	public void theRecordsTabShowsTheHandedRowsAndAChosenEntryLeavesTheStorePanel() {
		ConfigRecordStore records = new ConfigRecordStore();
		WrapperPanel tab = new WrapperPanel();
		assertSame(records, ((com.ixravik.d.a.panel.ContentPanel) tab.getComponent(0)).view);

		AppState.getInstance().loadExtraItems(new Vector(Arrays.asList("a", "b")));
		AppState.getInstance().loadAllItems(new Vector(Arrays.asList("c")));
		assertEquals("[a, b, c]", records.list.rows.toString());

		RecordList store = new SettingsRecordStore().list.list;
		store.rows.addElement("first");
		store.rows.addElement("second");
		store.rows.addElement("third");
		AppState.getInstance().selectItemAt("2");
		assertEquals("[first, third]", store.rows.toString());
	}
}
