package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

public class JobDialogsTest
{
    @Test
    public void theChoiceDialogAnswersOneForTheFirstOptionAndTwoForTheSecond()
    {
        ChoiceDialog first = new ChoiceDialog();
        first.firstOption.setSelected(true);
        first.okButton.doClick();
        assertEquals(1, first.result);

        ChoiceDialog second = new ChoiceDialog();
        second.secondOption.setSelected(true);
        second.okButton.doClick();
        assertEquals(2, second.result);
        assertFalse(second.isVisible());
    }

    @Test
    public void theLoginDialogStoresTheNameAndPassword() throws Exception
    {
        File home = Files.createTempDirectory("home").toFile();
        String realHome = System.getProperty("user.home");
        System.setProperty("user.home", home.getPath());
        try
        {
            LoginDialog dialog = new LoginDialog();
            dialog.nameField.setText("bob ");
            dialog.passwordField.setText(" pw");
            dialog.okButton.doClick();
            Properties saved = new Properties();
            saved.load(new FileInputStream(new File(home, ".credentials.properties")));
            assertEquals("pw", saved.getProperty("bob"));
        }
        finally
        {
            System.setProperty("user.home", realHome);
        }
    }

    public static boolean called;

    public static class Target
    {
        public void run()
        {
            called = true;
        }
    }

    @Test
    public void theMethodDialogInvokesTheNamedMethodOfItsTarget()
    {
        MethodInvokeDialog dialog = new MethodInvokeDialog();
        dialog.target = new Target();
        dialog.methodName = "run";
        dialog.argTypeNames = new Vector();
        dialog.buildForm(new Vector(), new Vector());
        dialog.okButton.doClick();
        assertTrue(called);
    }
}
