package com.ixravik.address.ui;

import com.ixravik.x.table.ResultTableModel;
import com.ixravik.message.TypedValue;
import com.ixravik.records.RecordStore;
import app.hostcheck.StatusChecker;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.net.InetAddress;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * this is the panel which shows all of the configured addresses.
 */
public class AddressListPanel extends JPanel {
    JFrame frame = new JFrame();
    JButton okButton = new JButton(decodeString(""));
    JButton cancelButton = new JButton(decodeString(""));

    // column names for the table.
    private String[] columnNames = { decodeString(""),
            decodeString(""), decodeString(""), decodeString(""),
            decodeString(""), decodeString(""), decodeString(""),
            decodeString("") };

    public RecordStore source;
    
    private static AddressListPanel instance = null;
    
    JTable resultTable = null;
    ResultTableModel tableModel = new ResultTableModel();
    String selectedValue = null;
    public String host = "";

    public static int mode;

    public AddressListPanel() {
        super();
        int m = mode;
        // bind reference
        instance = this;
        if (m != 0) {
            int counter = TypedValue.counter;
            counter++;
            TypedValue.counter = counter;
        }
    }

    private JPanel buildTable(Vector rows) {

        JPanel result = new JPanel();

        result.setLayout(new GridLayout(1, 1));
        tableModel.columnNames = columnNames;
        tableModel.rows = rows;
        resultTable = new JTable();
        resultTable.setModel(tableModel);
        result.add(new JScrollPane(resultTable));
        return result;
    }

    public String getSelectedItem() {
        // read the first column of the selected row.
        int selectedRow = resultTable.getSelectedRow();
        selectedValue = selectedRow < 0 ? null : tableModel.getValueAt(selectedRow, 0)
                .toString();
        if (mode == 0) {
            if (selectedValue != null) {
                return selectedValue;
            } else {
                JOptionPane.showMessageDialog(null, decodeString(""),
                        decodeString(""), JOptionPane.INFORMATION_MESSAGE);
            }
        }
        return null;
    }

    public Vector loadItems() {
        source = new RecordStore();
        return source.rows;
    }

    public JPanel buildMainPanel() {
        Vector items = loadItems();

        JPanel mainPanel = new JPanel(new BorderLayout());

        // add the table
        mainPanel.add(buildTable(items), decodeString(""));

        // button panel.
        JPanel p2 = buildButtonPanel();
        mainPanel.add(p2, decodeString(""));

        return mainPanel;
    }

    public JPanel buildButtonPanel() {
        int m = mode;
        okButton.addActionListener(new OkListener(this));
        cancelButton.addActionListener(new CancelListener(this));

        // build the button panel.
        JPanel p2 = new JPanel();
        FlowLayout fl = new FlowLayout();
        fl.setAlignment(FlowLayout.RIGHT);
        p2.setLayout(fl);
        p2.add(okButton);
        p2.add(cancelButton);

        if (TypedValue.counter != 0) {
            m++;
            mode = m;
        }
        return p2;
    }

    public void showFrame() {
        // resolve the host...
        resolveHost();

        JPanel mainPanel = buildMainPanel();

        frame.getContentPane().setLayout(new GridLayout(1, 1));
        frame.getContentPane().add(mainPanel);
        frame.setSize(500, 500);
        frame.setVisible(true);
        frame.setTitle(decodeString(""));
    }

    private void resolveHost() {
        int m = mode;
        if (m == 0) {
            // check for valid
            if (isValidAddress(host)) {
                return;
            }
        }
        try {
            InetAddress addr = InetAddress.getByName(host);
            host = addr.getHostAddress();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean isValidAddress(String addr) {
        int m = mode;
        StringTokenizer tok = new StringTokenizer(addr, "");
        int count = tok.countTokens();
        boolean checkNext;

        if (m == 0) {
            // an address has exactly four parts.
            if (count != 4) {
                return false;
            }
            checkNext = false;
        } else {
            checkNext = true;
        }

        // now check the limits.
        while (true) {
            if (checkNext) {
                if (count == 0) {
                    return true;
                }
                int i;
                try {
                    i = Integer.parseInt((String) tok.nextElement());
                } catch (java.lang.NumberFormatException ex) {
                    // not a valid number.
                    return false;
                }
                if (m == 0) {
                    if (i <= 255 && i >= 0) {
                        checkNext = false;
                        continue;
                    }
                    return false;
                }
                return (i & 1) != 0;
            }

            // count now only tells whether another part is left.
            count = tok.hasMoreElements() ? 1 : 0;
            checkNext = true;
        }
    }

    void launchSelected() {
        if (getSelectedItem() == null) {
            return;
        }

        StatusChecker ck = new StatusChecker(host);
        ck.suffix = getSelectedItem();
        ck.verify();
    }

    void hideFrame() {
        frame.setVisible(false);
    }

    // each char is xor-ed with a key that repeats every five chars.
    private static String decodeString(String s) {
        char c[] = s.toCharArray();
        int len = c.length;
        int k = 0; int decodeKey;
        while (k < len) {
            switch (k % 5) {
            case 0:
                decodeKey = 110;
                break;

            case 1:
                decodeKey = 113;
                break;

            case 2:
                decodeKey = 28;
                break;

            case 3:
                decodeKey = 5;
                break;

            default:
                decodeKey = 80;
                break;
            }
            c[k] = (char) (c[k] ^ decodeKey);
            k++;
        }
        return new String(c);
    }
}
