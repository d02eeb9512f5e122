package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.dialogs2.Modal;
import app.ui3.MessageDialog;

import java.util.Vector;

import org.junit.Test;

public class SnmpWalkerTest {

	// 002's walker as app.BaseParserTest: no row found, the notice, and no value.
	@Test
	public void anItemBelowTheTableGivesNoValueWhenTheWalkFindsNoRow() {
		SnmpWalker walker = new SnmpWalker("127.0.0.1", "public", "161") {
			public Vector load() { return new Vector(); }
			public Vector query(String host, String community, int port) { return new Vector(); }
		};
		walker.store.baseOid = "1.3.6.1.2.1.2.2";
		Vector[] values = new Vector[1];
		assertNotNull(Modal.closed(MessageDialog.class, () -> values[0] = walker.walk("1.3.6.1.2.1.2.2.1.2.1")));
		assertEquals(new Vector(), values[0]);
	}
}
