package com.ixravik.config;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import com.ixravik.message.TypedValue;

public class ConfigPanel
        extends JPanel {

    JPanel inputPanel = new JPanel();
    JLabel titleLabel = new JLabel();
    JLabel hostLabel = new JLabel();
    JTextField userField = new JTextField();
    JTextField hostField = new JTextField();
    JLabel passwordLabel = new JLabel();
    JPasswordField passwordField = new JPasswordField();
    JPanel buttonPanel = new JPanel();
    JButton cancelButton = new JButton();
    JButton okButton = new JButton();
    BorderLayout mainLayout = new BorderLayout();
    JButton testButton = new JButton();
    boolean ready = true;
    JLabel portLabel = new JLabel();
    JTextField portField = new JTextField();
    JLabel nameLabel = new JLabel();
    JTextField nameField = new JTextField();
    JLabel databaseLabel = new JLabel();
    JTextField databaseField = new JTextField();
    JLabel pathLabel = new JLabel();
    JTextField pathField = new JTextField();
    JLabel timeoutLabel = new JLabel();
    JTextField timeoutField = new JTextField();
    GridBagLayout spareLayout = new GridBagLayout();
    GridBagLayout inputLayout = new GridBagLayout();

    public ConfigPanel() {
        super();
        try {
            buildUi();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadSettings(Properties p) {
        userField.setText((String) p.get(decode("")));
        hostField.setText((String) p.get(decode("")));
        passwordField.setText((String) p.get(decode("")));
        databaseField.setText((String) p.get(decode("")));
        pathField.setText((String) p.get(decode("")));
        timeoutField.setText((String) p.get(decode("")));
        nameField.setText((String) p.get(decode("")));
        portField.setText((String) p.get(decode("")));

    }

    void buildUi()
            throws Exception {
        boolean abort = MainFrame.abortFlag ;
        this.setLayout(mainLayout);
        this.inputPanel.setLayout(inputLayout);

        titleLabel.setText(decode(""));
        hostLabel.setText(decode(""));
        passwordLabel.setText(decode(""));
        passwordField.setText("");
        hostField.setText("");
        userField.setText("");

        cancelButton.setText(decode(""));
        okButton.setText(decode(""));
        okButton.addActionListener(new ConfigSaveListener(this));
        testButton.setText(decode(""));
        testButton.addActionListener(new ConfigTestListener(this));
        portLabel.setText(decode(""));
        nameLabel.setText(decode(""));
        databaseLabel.setText(decode(""));
        portField.setText("");
        nameField.setText("");

        pathLabel.setText(decode(""));
        timeoutLabel.setText(decode(""));
        timeoutField.setText("");

        inputPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                          , GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(23, 41, 0, 0), 0, 0));
        inputPanel.add(hostLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(24, 41, 0, 55), 0, 0));
        inputPanel.add(passwordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0
                , 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(19, 41, 8, 52), 0, 0));
        inputPanel.add(userField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(23, 30, 0, 107), 134, 0));
        inputPanel.add(hostField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(23, 30, 0, 107), 134, 0));
        inputPanel.add(passwordField, new GridBagConstraints(1, 2, 1, 1, 1.0
                , 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(24, 30, 0, 107), 136, 0));

        buttonPanel.add( testButton, null );
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);

        inputPanel.add(portLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(17, 41, 8, 62), 0, 0));
        inputPanel.add(portField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(19, 30, 0, 107), 134, 0));
        inputPanel.add(nameLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(16, 41, 6, 30), 0, 0));
        inputPanel.add(nameField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(16, 30, 0, 107), 134, 0));
        inputPanel.add(databaseLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(18, 41, 0, 70), 0, 0))
        ;
        inputPanel.add(databaseField, new GridBagConstraints(1, 5, 1, 1, 1.0
                , 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(15, 30, 0, 107), 134, 0));
        inputPanel.add(pathLabel, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(12, 44, 0, 35), 0, 0));
        inputPanel.add(pathField, new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(11, 30, 0, 107), 134, 0));
        inputPanel.add(timeoutLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST,
                GridBagConstraints.NONE,
                new Insets(36, 44, 0, 40), 0, 0))
        ;
        inputPanel.add(timeoutField, new GridBagConstraints(1, 7, 1, 1, 1.0
                , 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(22, 30, 8, 107), 134, 0));
        inputPanel.add(buttonPanel, new GridBagConstraints(0, 8, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(11, -1, 0, 1), -21, 48));

        this.add(inputPanel, decode(""));

        if (abort) {
            int a = TypedValue.counter;
            a++;
            TypedValue.counter = a;
        }
    }

    void onSave(ActionEvent e) {

    }

    void onCancel(ActionEvent e) {

    }

    // Decodes an embedded string by XOR-ing each character with a five-value rolling key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 44;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 59;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
