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

import org.jdom.Element;

public class AccountPanel
        extends JPanel {

    JPanel inputPanel = new JPanel();
    JLabel titleLabel = new JLabel();
    JLabel hostLabel = new JLabel();
    JTextField userField = new JTextField();
    JTextField hostField = new JTextField();
    JLabel passwordLabel = new JLabel();
    JPasswordField passwordField = new JPasswordField();
    JPanel buttonPanel = new JPanel();
    JButton submitButton = new JButton();
    BorderLayout mainLayout = new BorderLayout();
    boolean ready = true;
    GridBagLayout inputLayout = new GridBagLayout();
    public XmlSettingsStore connection = null;

    public AccountPanel() {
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
        System.out.println(decode("") + (String) p.get(decode("")));
        passwordField.setText((String) p.get(decode("")));
        disableFields();
    }

    public void disableFields() {
        userField.setEnabled(false);
        userField.setEditable(false);
        hostField.setEnabled(false);
        hostField.setEditable(false);
        passwordField.setEnabled(false);
        passwordField.setEditable(false);
    }

    public void enableFields() {
        userField.setEnabled(true);
        userField.setEditable(true);
        hostField.setEnabled(true);
        hostField.setEditable(true);
        passwordField.setEnabled(true);
        passwordField.setEditable(true);
    }

    void buildUi()
            throws Exception {
        this.setLayout(mainLayout);
        this.inputPanel.setLayout(inputLayout);

        titleLabel.setText(decode(""));
        hostLabel.setText(decode(""));
        passwordLabel.setText(decode(""));
        passwordField.setText("");
        hostField.setText("");
        userField.setText("");

        submitButton.setText(decode(""));
        submitButton.addActionListener(new AccountSubmitListener(this));

        buttonPanel.add(submitButton, null);

        inputPanel.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                          , GridBagConstraints.WEST,
                                                          GridBagConstraints.NONE,
                                                          new Insets(25, 41, 0, 0), 0, 0));
        inputPanel.add(hostLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.NONE,
                                                         new Insets(28, 41, 0, 55), 0, 0));
        inputPanel.add(passwordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0
                , 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(26, 41, 0, 52), 0, 0))
        ;
        inputPanel.add(userField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(25, 30, 0, 107), 134, 0));
        inputPanel.add(hostField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(24, 30, 0, 107), 134, 0));
        inputPanel.add(passwordField, new GridBagConstraints(1, 2, 1, 1, 1.0
                , 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(25, 30, 0, 107), 136, 0));

        this.add(inputPanel, decode(""));
        inputPanel.add(buttonPanel, new GridBagConstraints(0, 4, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(18, 3, 0, 12), -4, 18));
    }

    void onSubmit(ActionEvent e) {
        XmlSettingsStore connection = this.connection;
        if (!MainFrame.abortFlag) {
            if (connection == null) {
                System.out.println(decode(""));
            }
            connection = this.connection;
        }
        try {
            connection.removeEntry(this.userField.getText().trim());
        } catch (Exception e2) {
        }

        Element account = new Element(decode(""));
        account.setText(decode(""));

        Element host = new Element(decode(""));
        host.setText(this.hostField.getText().trim());

        Element password = new Element(decode(""));
        password.setText(new String(this.passwordField.getPassword()).trim());

        Element user = new Element(decode(""));
        user.setText(this.userField.getText().trim());

        account.addContent(host);
        account.addContent(password);
        account.addContent(user);

        System.out.println(decode("") + this.connection.root.getName());
        ( (Element) this.connection.root.getChildren().get(0)).addContent(account);

        this.connection.saveStore();

    }

    // Decodes an embedded string by XOR-ing each character with a five-value rolling key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 65;
                    break;
                case 1:
                    key = 69;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
