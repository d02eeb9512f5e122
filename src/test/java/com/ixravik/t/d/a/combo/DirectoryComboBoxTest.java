package com.ixravik.t.d.a.combo;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class DirectoryComboBoxTest {

	private static Vector names(int count) {
		Vector v = new Vector();
		for (int i = 0; i < count; i++) v.addElement("name" + i);
		return v;
	}

	@Test
	public void setItemsTakesEveryItemWhateverTheRowCount() {
		DirectoryComboBox few = new DirectoryComboBox(false);
		few.setItems(names(3));
		assertEquals(names(3), few.getItems());

		FileComboBox many = new FileComboBox(false);
		many.setItems(names(12));
		assertEquals(names(12), many.getItems());
	}
}
