package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ChoiceDialogTest {

	// The second choice replaces the first, and OK reports it.
	@Test
	public void theLastChosenOptionIsReported() {
		ChoiceDialog dialog = new ChoiceDialog();
		dialog.firstOption.doClick();
		dialog.secondOption.doClick();
		dialog.okButton.doClick();

		assertFalse(dialog.firstOption.isSelected());
		assertEquals(2, dialog.result);
	}
}
