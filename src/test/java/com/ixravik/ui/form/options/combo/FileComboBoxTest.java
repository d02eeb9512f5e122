package com.ixravik.ui.form.options.combo;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class FileComboBoxTest {

	@Test
	public void theComboTakesAsManyEntriesAsItIsHanded() {
		FileComboBox combo = new FileComboBox(false);
		combo.replaceItems(new Vector(Arrays.asList("one", "two")));
		assertEquals(Arrays.asList("one", "two"), combo.getItems());
	}
}
