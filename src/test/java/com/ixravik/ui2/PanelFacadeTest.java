package com.ixravik.ui2;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import com.ixravik.t.d.a.store.ConfigRecordStore;
import com.ixravik.t.d.a.store.SettingsRecordStore;

public class PanelFacadeTest {

	@Test
	public void selectItemRemovesTheEntryAtItsOneBasedIndex() {
		SettingsRecordStore store = new SettingsRecordStore();
		store.list.list.rows.addElement("a");
		store.list.list.rows.addElement("b");
		store.list.list.rows.addElement("c");

		PanelFacade.getInstance().selectItem("2");

		assertEquals(Arrays.asList("a", "c"), Arrays.asList(store.list.list.rows.toArray()));
	}

	@Test
	public void theSixthListShowsTheGivenRowsAndFillListAddsToThem() {
		ConfigRecordStore store = new ConfigRecordStore();
		PanelFacade.getInstance().populateSixthList(new Vector(Arrays.asList("x", "y")));
		PanelFacade.getInstance().populateSixthList(new Vector(Arrays.asList("z")));
		PanelFacade.getInstance().fillList(new Vector(Arrays.asList("w")));

		assertEquals(Arrays.asList("z", "w"), Arrays.asList(store.list.rows.toArray()));
	}
}
