package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import app.dialogs.MainFrame;

/**
 * The scheduler's listeners of both folders (002 SchedulerEventHandler, 001 JobEventListener):
 * a job's end goes through the listener's event queue to the main window's status label. The
 * group names the listeners compare are hidden strings (""), so the events here are in group "".
 */
public class SchedulerEventHandlerTest {

	JLabel status;

	@Before
	public void window() throws Exception {
		SwingUtilities.invokeAndWait(() -> status = new MainFrame().statusLabel);
		status.setText("2");
		status.setIcon(new ImageIcon(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB)));
	}

	@Test
	public void theLastJobOfItsGroupEndingClearsTheStatusLabel() throws Exception {
		new SchedulerEventHandler().enqueue(new JobEvent("power", "", new String[] { "power" }));
		waitFor(() -> status.getIcon() == null);
		assertEquals("", status.getText());
		assertEquals("0", status.getToolTipText());
	}

	@Test
	public void anotherJobLeftInTheGroupKeepsTheLabelAndCountsIt() throws Exception {
		new SchedulerEventHandler().enqueue(new JobEvent("power", "", new String[] { "power", "lamp" }));
		waitFor(() -> "1".equals(status.getToolTipText()));
		assertEquals("2", status.getText());
		assertNotNull(status.getIcon());
	}

	// 001's listener reads the event's group and name the same way
	@Test
	public void jobEventListenerClearsTheStatusLabelWhenTheLastJobEnds() throws Exception {
		new JobEventListener().post(new JobEvent("power", "", new String[] { "power" }));
		waitFor(() -> status.getIcon() == null);
		assertEquals("", status.getText());
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++)
			Thread.sleep(20);
	}
}
