package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.jobs.JobScheduler;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainFrameTest
{
    // the scheduler's ConfigStore takes its connection from the test database
    @BeforeClass
    public static void database() throws Exception
    {
        db.TestDatabase.run();
    }

    MainFrame frame;

    @After
    public void close() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) w.dispose();
        });
    }

    @Test
    public void theWindowOpensWithItsStatusLabelAndEachPlaceRunsItsOwnRelay() throws Exception
    {
        final Vector ran = new Vector();
        SwingUtilities.invokeAndWait(() -> frame = new MainFrame()
        {
            void onRelayOne(ActionEvent e) { ran.add(1); }
            void onRelayTwo(ActionEvent e) { ran.add(2); }
            void onRelayThree(ActionEvent e) { ran.add(3); }
            void onRelayFour(ActionEvent e) { ran.add(4); }
            void onRelayFive(ActionEvent e) { ran.add(5); }
            void onRelaySix(ActionEvent e) { ran.add(6); }
            void onRelaySeven(ActionEvent e) { ran.add(7); }
            void onRelayEight(ActionEvent e) { ran.add(8); }
            void onRelayNine(ActionEvent e) { ran.add(9); }
            void onRelayTen(ActionEvent e) { ran.add(10); }
            void onRelayEleven(ActionEvent e) { ran.add(11); }
            void onRelayTwelve(ActionEvent e) { ran.add(12); }
            void onRelayThirteen(ActionEvent e) { ran.add(13); }
            void onRelayFourteen(ActionEvent e) { ran.add(14); }
            void onRelayFifteen(ActionEvent e) { ran.add(15); }
        });
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        assertSame(frame, MainFrame.getInstance());
        assertTrue(frame.statusLabel.isShowing());

        SwingUtilities.invokeAndWait(() -> {
            for (int m = 0; m < frame.menuBar.getMenuCount(); m++)
            {
                JMenu menu = frame.menuBar.getMenu(m);
                for (int i = 0; i < menu.getItemCount(); i++) menu.getItem(i).doClick();
            }
        });
        assertEquals(15, ran.size());
        for (int n = 1; n <= 15; n++) assertTrue("place of relay " + n, ran.contains(n));
    }

    @Test
    public void theCredentialsPlaceOpensItsDialogAndOkSavesTheEnteredPair() throws Exception
    {
        File home = Files.createTempDirectory("home").toFile();
        String realHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getPath());
        try
        {
            CredentialsDialog dialog = (CredentialsDialog) openFromPlace(() -> frame.onRelayThree(null), CredentialsDialog.class);
            SwingUtilities.invokeAndWait(() -> {
                dialog.nameField.setText(" alice ");
                dialog.valueField.setText("secret");
                dialog.okButton.doClick();
            });
            assertFalse(dialog.isVisible());
            Properties saved = new Properties();
            saved.load(new FileInputStream(new File(home, ".credentials.properties")));
            assertEquals("secret", saved.getProperty("alice"));
        }
        finally
        {
            System.setProperty("user.home", realHome);
        }
    }

    @Test
    public void theStopPlaceInvokesTheSchedulersShutdownFromTheMethodDialog() throws Exception
    {
        MethodInvokeDialog dialog = (MethodInvokeDialog) openFromPlace(() -> frame.onRelayEight(null), MethodInvokeDialog.class);
        assertSame(JobScheduler.getInstance(), dialog.target);
        assertFalse(JobScheduler.getScheduler2().isShutdown());
        SwingUtilities.invokeAndWait(() -> dialog.invokeButton.doClick());
        assertTrue(JobScheduler.getScheduler2().isShutdown());
        assertFalse(dialog.isVisible());
        new JobScheduler();
    }

    @Test
    public void theAboutPlaceOpensTheAboutBoxAndOkClosesIt() throws Exception
    {
        AboutDialog dialog = (AboutDialog) openFromPlace(() -> frame.onRelayOne(null), AboutDialog.class);
        SwingUtilities.invokeAndWait(() -> dialog.okButton.doClick());
        assertFalse(dialog.isDisplayable());
    }

    // runs a place on the event thread (its dialog may be modal) and waits for the dialog to show
    Window openFromPlace(Runnable place, Class type) throws Exception
    {
        SwingUtilities.invokeAndWait(() -> frame = new MainFrame());
        SwingUtilities.invokeLater(place);
        for (int i = 0; i < 100; i++)
        {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing()) return w;
            Thread.sleep(100);
        }
        throw new AssertionError(type.getName() + " did not open");
    }
}
