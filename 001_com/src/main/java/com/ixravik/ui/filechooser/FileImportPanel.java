/*
 * Lets the user pick a file through a chooser limited to one image filter, with a custom file view
 * and a preview accessory. It copies the chosen file into a directory and logs the outcome, then
 * reloads the list of that directory's file names. The directory is built by the same calls in
 * actionPerformed and loadFileNames, so the list shows what was copied. The list and its status
 * label are handed to mouse listeners through the static package-private accessors.
 */
package com.ixravik.ui.filechooser;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import com.ixravik.h.file.FileCopier;

public class FileImportPanel extends JPanel implements ActionListener {

	/**
	 * Appended after each log entry so every entry sits on its own line.
	 */
	static private String NEWLINE = "\n";
	private JTextArea logArea = new JTextArea(5, 20);
	private JFileChooser fileChooser;
	private JLabel statusLabel;
	private JList fileList;
	private DefaultComboBoxModel listModel;
	public static int flag;

	public FileImportPanel() {
		logArea.setMargin(new Insets(5, 5, 5, 5));
		logArea.setEditable(false);
		JScrollPane logScrollPane = new JScrollPane(logArea);

		JButton openButton = new JButton(decodeString(""));
		openButton.addActionListener(this);
		setLayout(new BorderLayout());
		add(openButton, decodeString(""));
		add(logScrollPane, decodeString(""));
		add(createListPanel());
	}

	public void actionPerformed(ActionEvent e) {
		// The chooser is built on the first click and then reused, so its filter, view and
		// accessory are configured only once.
		if (fileChooser == null) {
			fileChooser = new JFileChooser();
			fileChooser.addChoosableFileFilter(new ImageFileFilter());
			fileChooser.setAcceptAllFileFilterUsed(false);

			fileChooser.setFileView(new ImageFileView());
			fileChooser.setAccessory(new FilePreview(fileChooser));
		}

		// showDialog blocks until the dialog closes, and only an approval leads to the copy.
		int returnVal = fileChooser.showDialog(FileImportPanel.this,
				decodeString(""));
		if (returnVal == JFileChooser.APPROVE_OPTION) {

			File file = fileChooser.getSelectedFile();

			logArea.append(decodeString("") + file.getName() + ""
					+ NEWLINE);

			// The target ends with the chosen file's own name, so the copy keeps its name inside
			// the directory.
			String destDir = System.getProperty(decodeString("")) + File.separator
					+ decodeString("") + File.separator
					+ decodeString("") + File.separator + file.getName();
			FileCopier fc = new FileCopier();

			// A copy failure is only printed, and the list is still refreshed afterwards.
			try {
				fc.copyFile(file.getPath(), destDir);
			} catch (IOException e1) {
				e1.printStackTrace();
			}

			refreshList();
			// Clearing the selection keeps the previous file from being preselected the next time
			// the dialog opens.
			fileChooser.setSelectedFile(null);

		} else {
			logArea.append(decodeString("") + NEWLINE);
			fileChooser.setSelectedFile(null);
		}
	}

	public JPanel createListPanel() {
		Vector fileNames = loadFileNames();
		// The model is filled once here; refreshList later replaces its contents instead of
		// building a new list.
		listModel = new DefaultComboBoxModel(fileNames);
		fileList = new JList(listModel);
		statusLabel = new JLabel();

		// Both listeners receive this panel and reach the list and status label through the static
		// accessors.
		fileList.addMouseListener(new ImagePreviewMouseListener(this));

		JPanel panel1 = new JPanel(new BorderLayout());
		panel1.add(new JLabel(decodeString("")),
				decodeString(""));

		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.add(new JScrollPane(fileList), decodeString(""));

		JButton button = new JButton(decodeString(""));
		button.addMouseListener(new DeleteFileMouseListener(this));
		panel2.add(button, decodeString(""));

		panel1.add(panel2, decodeString(""));
		panel1.add(statusLabel, decodeString(""));
		panel1.setBorder(BorderFactory.createTitledBorder(decodeString("")));
		return panel1;
	}

	public Vector loadFileNames() {
		Vector fileNames = new Vector();
		File f = null;
		try {
			f = new File(System.getProperty(decodeString("")) + File.separator
					+ decodeString("") + File.separator + decodeString(""));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// File.listFiles returns null when the path is not a readable directory, and in that case
		// an empty vector is returned.
		if (f.listFiles() != null)
		for (int i = 0; i < f.listFiles().length; i++) {
			fileNames.addElement(f.listFiles()[i].getName());
		}
		return fileNames;
	}

	public void refreshList() {
		Vector fileNames = loadFileNames();
		// Emptying the model first drops names of files no longer present, and each change is
		// reported to the JList so it repaints.
		listModel.removeAllElements();
		for (int i = 0; i < fileNames.size(); i++) {
			System.out.println(fileNames.elementAt(i));
			listModel.addElement(fileNames.elementAt(i));
		}

	}

	/**
	 * Shows the panel alone in a frame that is disposed when closed.
	 */
	public static void main(String s[]) {
		JFrame.setDefaultLookAndFeelDecorated(true);
		JDialog.setDefaultLookAndFeelDecorated(true);

		JFrame frame = new JFrame(decodeString(""));
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(new FileImportPanel());
		frame.pack();
		frame.setVisible(true);
	}

	static JLabel getStatusLabel(FileImportPanel panel) {
		return panel.statusLabel;
	}

	static JList getFileList(FileImportPanel panel) {
		return panel.fileList;
	}

	// XORs every character with a repeating five-value key
	private static String decodeString(String s) {
		char[] carr = s.toCharArray();
		for (int i = 0; i < carr.length; i++) {
			char tmpChar = carr[i];
			// Index i uses key slot i % 5, so the sixth character uses the same key as the first,
			// and applying the method twice restores the input.
			switch (i % 5) {
			case 0:
				tmpChar = (char) (tmpChar ^ 119);
				break;
			case 1:
				tmpChar = (char) (tmpChar ^ 66);
				break;
			case 2:
				tmpChar = (char) (tmpChar ^ 46);
				break;
			case 3:
				tmpChar = (char) (tmpChar ^ 115);
				break;
			default:
				tmpChar = (char)(tmpChar ^ 88);
			}
			carr[i] = tmpChar;
		}
		return new String(carr);
	}
}
