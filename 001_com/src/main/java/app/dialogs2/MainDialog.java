/*
 * Builds a modal, fixed-size dialog that shows a job name and a trigger name and offers buttons
 * that act on the scheduler returned by JobScheduler.getScheduler2 or on the application itself.
 * The handler classes in this package call back into closeDialog, exitApplication and
 * removeListeners, and closing the window ends the JVM through ExitOnCloseListener. A details area
 * with a scrolling text area is built hidden: showDetails reveals it and setMessage fills it.
 * Callers change the names through setJobName and setTriggerName, which keep the fields and the
 * labels in step.
 */
package app.dialogs2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import org.quartz.SchedulerException;

import app.jobs.JobScheduler;
import app.ui3.WindowCenterer;
import com.ixravik.layout.CenterFlowLayout;

public class MainDialog extends JDialog {
    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton removeListenersButton = new JButton();
    JPanel detailsHolderPanel = new JPanel();
    BorderLayout mainLayout = new BorderLayout();
    Border borderBeveled;
    JPanel statusPanel = new JPanel();
    JLabel statusLabel = new JLabel();
    BorderLayout statusLayout = new BorderLayout();
    JButton closeButton = new JButton();
    JButton exitButton = new JButton();
    JButton shutdownButton = new JButton();
    JPanel summaryPanel = new JPanel();
    JPanel detailsPanel = new JPanel();
    CenterFlowLayout summaryLayout = new CenterFlowLayout();
    JLabel jobLabel = new JLabel();
    JLabel triggerLabel = new JLabel();
    BorderLayout summaryBorderLayout = new BorderLayout();
    JScrollPane scrollPane = new JScrollPane();
    BorderLayout detailsLayout = new BorderLayout();
    JTextArea textArea = new JTextArea();
    /**
     * These are read by initComponents during construction, before any setter can run, so at first
     * each label shows its decoded prefix followed by the text null.
     */
    public String triggerName;
    public String jobName;

    public MainDialog() {
        try {
            // The listener is added before initComponents, so closing the window still ends the
            // JVM even if building the layout throws.
            this.addWindowListener(new ExitOnCloseListener(this));
            initComponents();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Because the dialog is modal, setVisible(true) blocks here until the dialog is hidden.
     */
    public static void main(String[] args) {
        MainDialog dialog = new MainDialog();
        dialog.setVisible(true);
    }

    private void initComponents() throws Exception {
        borderBeveled = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        contentPanel.setLayout(mainLayout);
        removeListenersButton.setText(decode(""));
        removeListenersButton.addActionListener(new RemoveListenersHandler(this));
        detailsHolderPanel.setLayout(summaryBorderLayout);
        // While this modal dialog is shown, input to the application's other windows is blocked
        // and setVisible(true) does not return.
        this.setModal(true);
        this.setResizable(false);
        this.setTitle(decode(""));
        detailsHolderPanel.setBorder(borderBeveled);
        statusLabel.setFont(new Font(decode(""), Font.BOLD, 14));
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        statusLabel.setText(decode(""));
        statusPanel.setLayout(statusLayout);
        closeButton.setText(decode(""));
        closeButton.addActionListener(new CloseHandler(this));
        exitButton.setText(decode(""));
        exitButton.addActionListener(new ExitHandler(this));
        shutdownButton.setText(decode(""));
        shutdownButton.addActionListener(new ShutdownHandler(this));
        summaryPanel.setLayout(summaryLayout);
        jobLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The label text is built once from the field's current value; later changes only appear
        // through setJobName.
        jobLabel.setText(decode("") + jobName);
        triggerLabel.setHorizontalAlignment(SwingConstants.CENTER);
        triggerLabel.setText(decode("") + triggerName);
        detailsPanel.setLayout(detailsLayout);
        summaryLayout.setAlignment(1);
        // contentPanel fills the content pane and holds detailsHolderPanel, buttonPanel and
        // statusPanel under BorderLayout region names; detailsHolderPanel in turn holds
        // summaryPanel and detailsPanel.
        this.getContentPane().add(contentPanel, decode(""));
        contentPanel.add(detailsHolderPanel, decode(""));
        summaryPanel.add(jobLabel);
        summaryPanel.add(triggerLabel);
        contentPanel.add(buttonPanel, decode(""));
        buttonPanel.add(removeListenersButton, null);
        buttonPanel.add(closeButton);
        buttonPanel.add(shutdownButton);
        buttonPanel.add(exitButton);
        contentPanel.add(statusPanel, decode(""));
        statusPanel.add(statusLabel, decode(""));
        detailsPanel.add(scrollPane, decode(""));
        // The text area sits in the scroll pane's viewport, so long text from setMessage scrolls
        // instead of growing the fixed-size dialog.
        scrollPane.getViewport().add(textArea);
        detailsHolderPanel.add(summaryPanel, decode(""));
        detailsHolderPanel.add(detailsPanel, decode(""));
        // Starts hidden; only showDetails makes it visible.
        detailsPanel.setVisible(false);
        this.setSize(377, 200);
        WindowCenterer.center(this);
    }

    /**
     * Shuts down the scheduler, then hides and disposes the dialog; a SchedulerException is
     * caught, so the dialog closes whether or not the shutdown succeeded.
     */
    void shutdownScheduler(ActionEvent event) {
        try {
            // getInstance is called and its result discarded before the static getScheduler2 call;
            // removeListeners repeats this pair before each removal.
            JobScheduler.getInstance();
            JobScheduler.getScheduler2().shutdown();
        }
        catch (SchedulerException e) {
        }

        setVisible(false);
        dispose();
    }

    /**
     * Hides, then disposes to release the window's native resources; unlike the window close path,
     * this does not end the JVM.
     */
    public void closeDialog(ActionEvent event) {
        setVisible(false);
        dispose();
    }

    /**
     * Ends the JVM with status 0 at once, without calling shutdownScheduler first.
     */
    public void exitApplication(ActionEvent event) {
        System.exit(0);
    }

    public void showDetails(ActionEvent event) {
        detailsPanel.setVisible(true);
    }

    /**
     * Replaces the whole text of the details area and does not reveal the hidden details panel.
     */
    public void setMessage(String str) {
        textArea.setText(str);
    }

    /**
     * Removes two job listeners and two trigger listeners by decoded name, in order. The first
     * exception skips the remaining removals, and its message is shown in a modal error box owned
     * by this dialog.
     */
    public void removeListeners(ActionEvent event) {
        try {
            JobScheduler.getInstance();
            JobScheduler.getScheduler2().removeJobListener(decode(""));
            JobScheduler.getInstance();
            JobScheduler.getScheduler2().removeTriggerListener(decode(""));
            JobScheduler.getInstance();
            JobScheduler.getScheduler2().removeJobListener(decode(""));
            JobScheduler.getInstance();
            JobScheduler.getScheduler2().removeTriggerListener(decode(""));
        }
        catch (Exception exc) {
            JOptionPane.showMessageDialog(this, exc.getMessage(), decode(""), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Updates both the field and the label, since initComponents read the field only once.
     */
    public void setJobName(String jobName) {
        this.jobName = jobName;
        jobLabel.setText(decode("") + jobName);
    }

    public void setTriggerName(String triggerName) {
        this.triggerName = triggerName;
        triggerLabel.setText(decode("") + triggerName);
    }

    // Decodes a string with a repeating five-value XOR key.
    private static String decode(String s) {
        // A new char array is XORed in place, with index mod 5 choosing the key; for example,
        // index 6 gives 6 % 5 = 1 and uses 122. All keys are below 128, and XORing again with the
        // same key restores each char.
        char[] chars = s.toCharArray();
        int length = chars.length;
        int index = 0;
        while (index < length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 64;
                    break;
                case 1:
                    key = 122;
                    break;
                case 2:
                    key = 36;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars);
    }
}
