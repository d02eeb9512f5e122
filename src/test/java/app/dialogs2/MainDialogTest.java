package app.dialogs2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

import app.jobs.JobScheduler;
import db.TestDatabase;

public class MainDialogTest {

	@Test
	public void itsStartOpensTheErrorDialog() {
		MainDialog dialog = Modal.closed(MainDialog.class, () -> MainDialog.main(new String[0]));
		assertNotNull(dialog);
		dialog.dispose();
	}

	@Test
	public void theShutdownButtonStopsTheSchedulerAndClosesTheDialog() throws Exception {
		TestDatabase.run(); // the scheduler's ConfigStore takes its connection from the test database
		JobScheduler.getInstance();
		MainDialog dialog = new MainDialog();
		SwingUtilities.invokeAndWait(() -> dialog.shutdownButton.doClick());
		assertTrue(JobScheduler.getScheduler2().isShutdown());
		assertFalse(dialog.isDisplayable());
	}

	@After
	public void freshScheduler() throws Exception {
		if (JobScheduler.getScheduler2() != null && JobScheduler.getScheduler2().isShutdown())
			new JobScheduler();
	}
}
