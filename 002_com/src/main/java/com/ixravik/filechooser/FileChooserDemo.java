package com.ixravik.filechooser;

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

/**
 * Panel that lets the user choose a file with a JFileChooser
 * (with a preview accessory), copies it into a fixed directory
 * and lists the files of that directory.
 */
public class FileChooserDemo extends JPanel implements ActionListener {
  private static String NEWLINE = "\n";
  private JTextArea logArea; // logging area for attach actions
  private JFileChooser fileChooser;
  private JLabel statusLabel;
  private JList fileList;
  private DefaultComboBoxModel listModel;
  public static int flag = 0x0;
  public FileChooserDemo() {
    super();
    logArea = new JTextArea(5, 20);
    logArea.setMargin(new Insets(5, 5, 5, 5));
    logArea.setEditable(false);
    JScrollPane logPanel = new JScrollPane(logArea);
    JButton openButton = new JButton(xorString(""));
    openButton.addActionListener(this);
    setLayout(new BorderLayout());
    add(openButton, xorString(""));
    add(logPanel, xorString(""));
    add(createFilePanel());
  }
  public void actionPerformed(ActionEvent e) {
//  Set up the file chooser.
    if (fileChooser == null) {
      fileChooser = new JFileChooser();
      fileChooser.addChoosableFileFilter(new ImageFileFilter());
      fileChooser.setAcceptAllFileFilterUsed(false);
      //Add custom icons for file types.
      fileChooser.setFileView(new ImageFileView());
      //Add the preview pane.
      fileChooser.setAccessory(new PreviewAccessory(fileChooser));
    }
//  Show it.
    int returnVal = fileChooser.showDialog(FileChooserDemo.this, xorString(""));
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      logArea.append(xorString("") + file.getName()
                   + "" + NEWLINE);
      // Copy the chosen file into the target directory.
      String graphicAppsPath = System.getProperty(xorString("")) + File.separator+xorString("")+File.separator+xorString("");
      String targetPath = graphicAppsPath + File.separator + file.getName();
      new com.ixravik.h.file.FileCopier();
      try{
    	  com.ixravik.h.file.FileCopier.copyFile(file.getPath(), targetPath);
      }
      catch(IOException ex){
    	  ex.printStackTrace();
      }
      refreshFileList();
      fileChooser.setSelectedFile(null);
    } else {
      logArea.append(xorString("") + NEWLINE);
      fileChooser.setSelectedFile(null);
    }
  }

  public JPanel createFilePanel() {
    this.listModel = new DefaultComboBoxModel<Object>(listFileNames());
    this.fileList = new JList<Object>(listModel);
    this.statusLabel = new JLabel();

    this.fileList.addMouseListener(new PreviewListener(this));
    JPanel panel = new JPanel(new BorderLayout());

    JLabel listLabel = new JLabel(xorString(""));
    panel.add(listLabel, xorString(""));
    JPanel filePanel = new JPanel(new BorderLayout());
    JScrollPane listPanel = new JScrollPane(this.fileList);
    filePanel.add(listPanel, xorString(""));
    JButton deleteButton = new JButton(xorString(""));
    deleteButton.addMouseListener(new DeleteListener(this));
    filePanel.add(deleteButton, xorString(""));
    panel.add(filePanel, xorString(""));
    panel.add(this.statusLabel, xorString(""));
    panel.setBorder(BorderFactory.createTitledBorder(xorString("")));
    if (flag != 0) {
      ++com.ixravik.message.TypedValue.counter;
    }
    return panel;
  }

  /**
   * Returns a Vector containing the names of all files in the target directory.
   */
  public Vector listFileNames() {
    Vector listOfFiles = new Vector();
    File inFile;
    try {
      inFile = new File(System.getProperty(xorString("")) + File.separator+xorString("")+File.separator+xorString(""));
    }catch (Exception e) {
      inFile = null;
      e.printStackTrace();
    }
    File[] files = inFile.listFiles();
    // listFiles() returns null when the directory does not exist yet
    if (files != null) {
      for (int i = 0; i < files.length; i++) {
        listOfFiles.addElement(files[i].getName());
      }
    }
    return listOfFiles;
  }

  /**
   * Update the list of file names in FileChooserDemo
   */
  public void refreshFileList() {
    Vector listOfFileNames = listFileNames();
    listModel.removeAllElements();
    for (int i = 0; i < listOfFileNames.size(); i++) {
      System.out.println(listOfFileNames.elementAt(i));
      listModel.addElement(listOfFileNames.elementAt(i));
    }
  }


  public static void main(String args[]) {
    JFrame.setDefaultLookAndFeelDecorated(true);
    JDialog.setDefaultLookAndFeelDecorated(true);
    //Create and set up the window.
    JFrame frame = new JFrame(xorString(""));
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    //Add content to the window.
    frame.setContentPane(new FileChooserDemo());
    //Display the window.
    frame.pack();
    frame.setVisible(true);
  }
  
  static JLabel getStatusLabel(FileChooserDemo fc) {
	    return fc.statusLabel;
	  }

  static JList getFileList(FileChooserDemo fc) {
    return fc.fileList;
  }

  private static String xorString(String str) {
    char[] ca = str.toCharArray();
    int les = ca.length;
    // XOR every character with a repeating five-character key
    for (int s = 0; s < les; s++) {
      ca[s] = (char) (ca[s] ^ ((s % 5 == 0) ? '\024' :
                       ((s % 5 == 1) ? 'M' :
                       ((s % 5 == 2) ? 'c' :
                        ((s % 5 == 3) ? '<' : '\024')))));
      if (s + 1 >= les)
        return new String(ca);
    }
    return new String(ca);
  }
}
