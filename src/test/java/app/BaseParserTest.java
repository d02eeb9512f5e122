package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.dialogs2.MessageDialog;
import app.dialogs2.Modal;

import java.util.Vector;

import org.junit.Test;

public class BaseParserTest {

	// An item below the table's base OID is read once a row; when the host's walk finds no row,
	// the notice is shown and no value comes back.
	@Test
	public void anItemBelowTheTableGivesNoValueWhenTheWalkFindsNoRow() {
		BaseParser parser = new BaseParser("127.0.0.1", "public", "161") {
			public Vector requestRows() { return new Vector(); }
			public Vector fetchRows(String source, String community, int port) { return new Vector(); }
		};
		parser.walker.baseOid = "1.3.6.1.2.1.2.2";
		Vector[] values = new Vector[1];
		assertNotNull(Modal.closed(MessageDialog.class, () -> values[0] = parser.resolve("1.3.6.1.2.1.2.2.1.2.1")));
		assertEquals(new Vector(), values[0]);
	}
}
