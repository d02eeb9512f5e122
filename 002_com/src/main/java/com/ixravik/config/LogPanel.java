package com.ixravik.config;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import com.ixravik.applet.util.AppletUtil;
import com.ixravik.crypto.EncryptedStreams;
import com.ixravik.message.TypedValue;

public class LogPanel
        extends JPanel {

    JPanel inputPanel = new JPanel();
    JTextArea logArea = new JTextArea();
    JComboBox typeCombo = new JComboBox();
    JLabel commandLabel = new JLabel();
    JLabel typeLabel = new JLabel();
    JLabel hostLabel = new JLabel();
    JTextField hostField = new JTextField();
    JTextField portField = new JTextField();
    JLabel passwordLabel = new JLabel();
    JPasswordField passwordField = new JPasswordField();
    JLabel userLabel = new JLabel();
    JTextField userField = new JTextField();
    JPanel buttonPanel = new JPanel();
    JButton clearButton = new JButton();
    JButton saveButton = new JButton();
    BorderLayout mainLayout = new BorderLayout();
    GridBagLayout inputLayout = new GridBagLayout();

    public LogPanel() {
        super();
        try {
            buildUi();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadSettings(Properties p) {
        hostField.setText((String) p.get(decode("")));
        portField.setText((String) p.get(decode("")));
        passwordField.setText((String) p.get(decode("")));
        userField.setText((String) p.get(decode("")));
        typeCombo.setSelectedItem((String) p.get(decode("")));
    }

    void buildUi()
            throws Exception {
        boolean abort = MainFrame.abortFlag ;
        this.typeCombo.addItem(decode(""));
        this.typeCombo.addItem(decode(""));
        this.userLabel.setText(decode(""));
        this.userField.setText("");

        this.setLayout(mainLayout);
        this.inputPanel.setLayout(inputLayout);

        commandLabel.setText(decode(""));
        typeLabel.setText(decode(""));
        hostLabel.setText(decode(""));
        passwordLabel.setText(decode(""));
        passwordField.setText("");
        portField.setText("");
        hostField.setText("");

        clearButton.setText(decode(""));
        saveButton.setText(decode(""));
        saveButton.addActionListener(new LogSaveListener(this));

        inputPanel.add(typeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(27, 41, 0, 0), 0, 0));
        inputPanel.add(commandLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(65, 41, 0, 38), 0, 0));
        inputPanel.add(userLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(26, 41, 0, 70), 0, 0));
        inputPanel.add(hostLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(26, 41, 0, 55), 0, 0));
        inputPanel.add(passwordLabel, new GridBagConstraints(0, 4, 1, 1, 0.0
                , 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(26, 41, 0, 52), 0, 0))
        ;
        inputPanel.add(typeCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(65, 30, 0, 107), 110, 0));
        inputPanel.add(hostField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(23, 30, 0, 107), 134, 0));
        inputPanel.add(userField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(22, 30, 0, 107), 134, 0));
        inputPanel.add(portField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                                                         , GridBagConstraints.WEST,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(22, 30, 0, 107), 134, 0));

        inputPanel.add(passwordField, new GridBagConstraints(1, 4, 1, 1, 1.0
                , 0.0
                , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                new Insets(24, 30, 0, 107), 136, 0));
        inputPanel.add(buttonPanel, new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(7, 3, 151, 12), 242, 0));
        buttonPanel.add(saveButton, null);
        buttonPanel.add(clearButton, null);

        this.add(inputPanel, decode(""));

        if (TypedValue.counter != 0) {
            MainFrame.abortFlag = !abort;
        }
    }

    void onSave(ActionEvent e) {
        this.logArea.append(decode("") + this.typeCombo.getSelectedItem()
                            + "\n");
        this.logArea.append(decode("") + this.hostField.getText() + "\n");
        this.logArea.append(decode("") + this.userField.getText() + "\n");
        this.logArea.append(decode("") + this.portField.getText() + "\n");
        this.logArea.append(decode("") +
                            new String(this.passwordField.getPassword()) + "\n");

        Applet javaApplet = AppletUtil.applet;
        OutputStreamWriter stream;
        if (!MainFrame.abortFlag) {
            if (javaApplet == null) {
                stream =
                        new EncryptedStreams().openEncryptedFileWriter(new File(decode("")));
            } else {
                javaApplet = AppletUtil.applet;
                URL url = javaApplet.getDocumentBase();
                String logPath = String.valueOf(url) + decode("");
                stream = new EncryptedStreams().openEncryptedUrlWriter(logPath);

            }
        } else {
            URL url2 = javaApplet.getDocumentBase();
            String logPath2 = String.valueOf(url2) + decode("");
            stream = new EncryptedStreams().openEncryptedUrlWriter(logPath2);

        }
        StringBuffer buf2 = new StringBuffer();
        String logPath3 = "";
        logArea.getLineCount();

        try {
            stream.write(logArea.getText());
            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // Decodes an embedded string by XOR-ing each character with a five-value rolling key
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 40;
                    break;
                case 1:
                    key = 51;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 46;
                    break;
                default:
                    key = 88;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }

}
