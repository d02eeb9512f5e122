package app.dialogs;

import app.jobs.JobScheduler;
import app.jobs2.AbstractJob;
import com.ixravik.gui.tree2.ProjectTree;
import com.ixravik.gui.util.uiUtils;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

/**
 * The job scheduler's main window (002 calls it app.ui.MainFrame): the job tree, the status
 * label the scheduler's listener writes to, and the fifteen places of the ActionRelay*
 * listeners. The dialogs hand their values back through DialogCallback and
 * ItemSelectionHandler; the power places schedule a UsbPowerOnAction / UsbPowerOffAction
 * named by the entered name for the selected device.
 */
public class MainFrame extends JFrame implements DialogCallback, ItemSelectionHandler
{
    public static boolean debugMode;
    public static ProjectTree tree;
    static MainFrame instance;

    public JLabel statusLabel = new JLabel();
    JMenuBar menuBar = new JMenuBar();
    JMenu jobMenu = new JMenu("Jobs");
    JMenu settingsMenu = new JMenu("Settings");
    JMenu helpMenu = new JMenu("Help");

    String address;
    String user;
    String name;
    String device;

    public MainFrame()
    {
        instance = this;
        try
        {
            initComponents();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static MainFrame getInstance()
    {
        return instance;
    }

    public static void main(String[] args)
    {
        new MainFrame().setVisible(true);
    }

    private void initComponents() throws Exception
    {
        setTitle("Job scheduler");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        setJMenuBar(menuBar);
        menuBar.add(jobMenu);
        menuBar.add(settingsMenu);
        menuBar.add(helpMenu);
        addPlace(jobMenu, "Power on now", new ActionRelayNine(this));
        addPlace(jobMenu, "Power off now", new ActionRelayTen(this));
        addPlace(jobMenu, "Power on daily", new ActionRelayEleven(this));
        addPlace(jobMenu, "Power off daily", new ActionRelayTwelve(this));
        addPlace(jobMenu, "Power on weekly", new ActionRelayThirteen(this));
        addPlace(jobMenu, "Power off weekly", new ActionRelayFourteen(this));
        addPlace(jobMenu, "Remove job...", new ActionRelaySix(this));
        addPlace(jobMenu, "Stop scheduler...", new ActionRelayEight(this));
        addPlace(jobMenu, "Exit", new ActionRelayFifteen(this));
        addPlace(settingsMenu, "Device...", new ActionRelayFive(this));
        addPlace(settingsMenu, "Job name...", new ActionRelaySeven(this));
        addPlace(settingsMenu, "Account...", new ActionRelayTwo(this));
        addPlace(settingsMenu, "Login...", new ActionRelayFour(this));
        addPlace(settingsMenu, "Credentials...", new ActionRelayThree(this));
        addPlace(helpMenu, "About", new ActionRelayOne(this));
        getContentPane().add(statusLabel, BorderLayout.SOUTH);
        setSize(500, 400);
        uiUtils.centerWindow(this);
        tree = new ProjectTree();
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
    }

    void addPlace(JMenu menu, String text, ActionListener relay)
    {
        JMenuItem item = new JMenuItem(text);
        item.addActionListener(relay);
        menu.add(item);
    }

    public String getSelectedName()
    {
        return tree.getSelectedItem().label;
    }

    void onRelayOne(ActionEvent e)
    {
        new AboutDialog(this).setVisible(true);
    }

    void onRelayTwo(ActionEvent e)
    {
        AccountDialog dialog = new AccountDialog(this, "", true);
        dialog.callback = this;
        dialog.setVisible(true);
    }

    void onRelayThree(ActionEvent e)
    {
        new CredentialsDialog(this, "", true).setVisible(true);
    }

    void onRelayFour(ActionEvent e)
    {
        CredentialsDialog2 dialog = new CredentialsDialog2(this, "", true);
        dialog.callback = this;
        dialog.setVisible(true);
    }

    void onRelayFive(ActionEvent e)
    {
        DeviceSelectDialog dialog = new DeviceSelectDialog(this, "", true);
        dialog.callback = this;
        dialog.setVisible(true);
    }

    void onRelaySix(ActionEvent e)
    {
        ItemPickerDialog dialog = new ItemPickerDialog(this, "", true);
        dialog.callback = this;
        dialog.setVisible(true);
    }

    void onRelaySeven(ActionEvent e)
    {
        RenameDialog dialog = new RenameDialog(this, "", true);
        dialog.callback = this;
        dialog.setVisible(true);
    }

    void onRelayEight(ActionEvent e)
    {
        MethodInvokeDialog dialog = new MethodInvokeDialog(this, "", true);
        dialog.target = JobScheduler.getInstance();
        dialog.methodName = "shutdown";
        dialog.paramTypeNames = new Vector();
        dialog.buildFields(new Vector(), new Vector());
        dialog.setVisible(true);
    }

    void onRelayNine(ActionEvent e)
    {
        schedulePower(new UsbPowerOnAction(), 0);
    }

    void onRelayTen(ActionEvent e)
    {
        schedulePower(new UsbPowerOffAction(), 0);
    }

    void onRelayEleven(ActionEvent e)
    {
        schedulePower(new UsbPowerOnAction(), 1);
    }

    void onRelayTwelve(ActionEvent e)
    {
        schedulePower(new UsbPowerOffAction(), 1);
    }

    void onRelayThirteen(ActionEvent e)
    {
        schedulePower(new UsbPowerOnAction(), 2);
    }

    void onRelayFourteen(ActionEvent e)
    {
        schedulePower(new UsbPowerOffAction(), 2);
    }

    void onRelayFifteen(ActionEvent e)
    {
        System.exit(0);
    }

    // once (0), daily (1) or weekly (2)
    void schedulePower(AbstractJob job, int period)
    {
        job.setKey(name);
        job.setMessage(device);
        JobScheduler scheduler = JobScheduler.getInstance();
        boolean scheduled = period == 0 ? scheduler.scheduleOnce(job, 0)
            : period == 1 ? scheduler.scheduleDaily(job, 0) : scheduler.scheduleWeekly(job, 0);
        if (scheduled) tree.addItem(device, name, device);
    }

    public void addressEntered(String address)
    {
        this.address = address;
    }

    public void userEntered(String user)
    {
        this.user = user;
    }

    public void nameEntered(String name)
    {
        this.name = name;
    }

    public void deviceSelected(String device)
    {
        this.device = device;
    }

    // the picked item names the job to remove
    public void itemSelected(String item)
    {
        if (JobScheduler.getInstance().removeJob(item)) tree.removeNodeByName(item);
    }
}
