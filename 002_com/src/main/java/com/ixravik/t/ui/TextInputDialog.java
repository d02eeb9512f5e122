/*
 * Modal Swing dialog for editing the word list held in State.wordArray. show writes the words into
 * a text area, one per line, and blocks until the dialog closes; if confirmed is then set, it
 * splits the text into tokens and stores them back. dialogInit lays out the components with labels
 * taken from decrypt and AppletUtil.normalize, and applyProperties can replace those labels. The
 * static accessors give other classes in the package, such as FileChooserListener, which receives
 * every button action, access to the private fields.
 */
package com.ixravik.t.ui;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.ixravik.applet.util.AppletUtil;

class TextInputDialog extends JDialog {
    private JButton okButton;
    private JTextArea infoArea;
    private JTextArea inputArea;
    private JButton closeButton;
    private JButton cancelButton;
    private JLabel messageLabel;
    private JButton browseButton;
    private JFileChooser fileChooser;

    /**
     * Same XOR scheme as LineReader.decrypt, with a different key per index mod 5.
     */
    private static String decrypt(String str) {
        char result[] = str.toCharArray();
        int i = 0;

        for (; i < result.length; ++i) { // simple xoring, NOT secure
            int key;
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 81;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 86;
                    break;
            }
            result[i] ^= (char) key;
        }

        return new String(result);
    }


    /**
     * Read by show after the modal call returns; other classes set it through setConfirmed.
     */
    public boolean confirmed = false;

     /**
      * The JDialog constructor calls dialogInit, so the components exist before
      * setLocationRelativeTo runs. Fields assigned in dialogInit must not get explicit
      * initializers, because those initializers would run after the super call and overwrite the
      * values.
      */
     public TextInputDialog(Frame f) {
            super(f, AppletUtil.normalize(decrypt("")), true);
            setLocationRelativeTo(f);
     }

     protected void dialogInit() {

            // The components are created before super.dialogInit() and the layout code that
            // follows.
            inputArea = new JTextArea("", 8, 40);
            JScrollPane jspInputArea = new JScrollPane(inputArea);
            browseButton = new JButton(AppletUtil.normalize(decrypt("")));
            closeButton = new JButton(AppletUtil.normalize(decrypt("")));
            okButton = new JButton(AppletUtil.normalize(decrypt("")));
            cancelButton = new JButton(AppletUtil.normalize(decrypt("")));

            messageLabel = new JLabel(AppletUtil.normalize(decrypt("")));

            infoArea = new JTextArea(AppletUtil.normalize(decrypt("")));
            infoArea.setEditable(false);
            infoArea.setOpaque(false);

            super.dialogInit();
            FileChooserListener listener = new FileChooserListener(this);

            // One GridBagConstraints object is changed between adds, because setConstraints stores
            // a copy. Row 0 holds the info text, row 1 the message with OK and Cancel to its
            // right, row 2 the input area, and row 3 Browse and Close.
            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.insets.top = 5;
            gbc.insets.bottom = 5;

            JPanel msgPane = new JPanel(gbl);
            msgPane.setBorder(BorderFactory.createEmptyBorder(10, 20, 5, 20));

            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.anchor = GridBagConstraints.WEST;
            gbl.setConstraints(infoArea, gbc);
            msgPane.add(infoArea);

            gbc.gridy = 1;
            // RELATIVE lets the label fill the row up to its last cell, which the OK/Cancel panel
            // takes.
            gbc.gridwidth = GridBagConstraints.RELATIVE;
            gbl.setConstraints(messageLabel, gbc);
            msgPane.add(messageLabel);

            JPanel okCancelPanel = new JPanel();

            gbc.anchor = GridBagConstraints.EAST;

            cancelButton.addActionListener(listener);
            okCancelPanel.add(cancelButton);

            okButton.addActionListener(listener);
            okCancelPanel.add(okButton);

            gbl.setConstraints(okCancelPanel, gbc);
            msgPane.add(okCancelPanel);

            gbc.gridy = 2;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.anchor = GridBagConstraints.WEST;
            gbl.setConstraints(jspInputArea, gbc);
            msgPane.add(jspInputArea);

            gbc.gridy = 3;
            gbc.anchor = GridBagConstraints.CENTER;

            JPanel controlPanel = new JPanel();
            browseButton.addActionListener(listener);
            controlPanel.add(browseButton);
            closeButton.addActionListener(listener);
            controlPanel.add(closeButton);

            gbl.setConstraints(controlPanel, gbc);
            msgPane.add(controlPanel);

            getContentPane().add(msgPane);
            pack();
     }

     /**
      * Only the keys present in props change their component; pack then resizes the dialog to fit
      * the new texts.
      */
     private void applyProperties(Properties props) {

            if (props.containsKey(decrypt(""))) {
                setTitle(props.getProperty(decrypt("")));
            }
            if (props.containsKey(decrypt(""))) {
                infoArea.setText(props.getProperty(decrypt("")));
            }
            if (props.containsKey(decrypt(""))) {
                messageLabel.setText(props.getProperty(decrypt("")));
            }
            if (props.containsKey(decrypt(""))) {
                okButton.setText(props.getProperty(decrypt("")));
            }
            if (props.containsKey(decrypt(""))) {
                cancelButton.setText(props.getProperty(decrypt("")));
            }
            if (props.containsKey(decrypt(""))) {
                browseButton.setText(props.getProperty(decrypt("")));
            }
            if (props.containsKey(decrypt(""))) {
                closeButton.setText(props.getProperty(decrypt("")));
            }
            pack();
     }

     /**
      * Because the dialog is modal, super.show() returns only after it is hidden. StringTokenizer
      * leaves out the delimiters and skips empty tokens between adjacent delimiters, so blank
      * lines add no words. If confirmed is false, State.wordArray stays as it was.
      */
     public void show() {
            fillInput(State.wordArray);
            super.show();
            if (confirmed) {
                StringTokenizer st = new StringTokenizer(inputArea.getText(), decrypt(""), false);
                String[] newWords = new String[st.countTokens() ];
                for (int i = 0; i < newWords.length; i++) {
                    newWords[i] = st.nextToken();
                }
                State.wordArray = newWords;
            }
     }

     private void fillInput(String[] words) {
            StringBuffer buff = new StringBuffer();
            // A null array leaves the area empty; ["x", "y"] produces "x\ny\n".
            for (int i = 0; words != null && i < words.length; i++) {
                buff.append(words[i]).append('\n');
            }
            inputArea.setText(buff.toString());
     }

    /**
     * Static bridges that give package code access to the private members.
     */
    static void applyProperties(TextInputDialog textInputDialog, Properties customButtons)
    {
        textInputDialog.applyProperties(customButtons);
    }

    static JButton getOkButton(TextInputDialog textInputDialog)
    {
        return textInputDialog.okButton;
    }

    static void fillInput(TextInputDialog textInputDialog, String as[])
    {
        textInputDialog.fillInput(as);
    }

    static JButton getCancelButton(TextInputDialog textInputDialog)
    {
        return textInputDialog.cancelButton;
    }

    static JFileChooser getFileChooser(TextInputDialog textInputDialog)
    {
        return textInputDialog.fileChooser;
    }

    /**
     * Stores the chooser and returns it, which allows a test-and-set in a single expression.
     */
    static JFileChooser setFileChooser(TextInputDialog textInputDialog, JFileChooser jfilechooser)
    {
        return textInputDialog.fileChooser = jfilechooser;
    }

    static JTextArea getInputArea(TextInputDialog textInputDialog)
    {
        return textInputDialog.inputArea;
    }

    static boolean setConfirmed(TextInputDialog textInputDialog, boolean flag)
    {
        return textInputDialog.confirmed = flag;
    }

    static JButton getBrowseButton(TextInputDialog textInputDialog)
    {
        return textInputDialog.browseButton;
    }
}
