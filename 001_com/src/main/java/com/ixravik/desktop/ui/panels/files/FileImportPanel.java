/*
 * Lets the user pick an image file, copies it into a folder built from a system property plus two
 * fixed path segments, logs each outcome in a read-only text area, and lists the folder's file
 * names. The constructor builds the log, an open button wired to actionPerformed, and the list
 * panel. createListPanel fills the shared list model from loadFileNames, and refreshList refills
 * that model after each copy or on request. The list and label reach ImagePreviewListener and
 * RefreshListener through the accessors. The static flag decides whether the chooser is built on
 * demand and whether ControlFlags.counter is bumped.
 */
package com.ixravik.desktop.ui.panels.files;

import com.ixravik.d.a.preview.ImagePreviewListener;
import com.ixravik.d.a.preview.PreviewPanel;
import com.ixravik.h.file.FileCopier;
import com.ixravik.runtime.flow.state.flags.ControlFlags;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import com.ixravik.ui.filechooser.FilePreview;
import com.ixravik.ui.filechooser.ImageFileFilter;
import com.ixravik.ui.filechooser.ImageFileView;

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

public class FileImportPanel extends PreviewPanel implements ActionListener
{

  /**
   * Appended after every log entry so each outcome sits on its own line.
   */
  private static String NEWLINE = "\n";

  /**
   * Only actionPerformed writes here; it is not editable, so the user cannot alter the log.
   */
  private JTextArea outputArea;

  /**
   * Built once, on the first click while flag is 0, then reused so every dialog keeps the same
   * filter, file view and preview accessory.
   */
  private JFileChooser fileChooser;

  private JLabel infoLabel;

  private JList fileList;

  /**
   * Backs fileList; refreshList empties and refills it in place, so the JList itself is never
   * replaced.
   */
  private DefaultComboBoxModel listModel;

  public FileImportPanel()
  {

    super();

    // Five rows by twenty columns sets the preferred size that pack uses.
    outputArea = new JTextArea(5, 20);
    outputArea.setMargin(new Insets(5, 5, 5, 5));
    outputArea.setEditable(false);
    JScrollPane scrollPane = new JScrollPane(outputArea);

    JButton openButton = new JButton((decryptString("")));
    openButton.addActionListener(this);

    setLayout(new BorderLayout());
    add(openButton, (decryptString("")));
    add(scrollPane, (decryptString("")));
    // Added without a constraint, so BorderLayout places the list panel in the center.
    add(createListPanel());

  }

  /**
   * The open button's handler: it makes sure the chooser exists and shows it. On approval it logs
   * the name, copies the file and reloads the list; on any other result it logs one line. It
   * clears the selection at the end.
   */
  public void actionPerformed(ActionEvent e)
  {

    JFileChooser fc = fileChooser;
    // Only when flag is 0 is the chooser created here; otherwise fc holds whatever the field
    // already holds.
    if (flag == 0)
    {
      if (fc == null)
      {
        fileChooser = new JFileChooser();
        fileChooser.addChoosableFileFilter(new ImageFileFilter());
        // With the accept-all filter turned off, ImageFileFilter is the only filter offered.
        fileChooser.setAcceptAllFileFilterUsed(false);

        // Add custom icons for file types.
        fileChooser.setFileView(new ImageFileView());

        // Add the preview pane.
        fileChooser.setAccessory(new FilePreview(fileChooser));
      }
      fc = fileChooser;
    }

    // Show it.
    int returnVal = fc.showDialog(FileImportPanel.this, (decryptString("")));

    // Cancel and error results both fall through to the else branch.
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      File file = fileChooser.getSelectedFile();
      outputArea.append((decryptString(""))
          + file.getName() + ""
          + NEWLINE);

      // The target is the property value, then two fixed segments, then the chosen file's own
      // name, so a picked photo.png keeps that name in the target folder.
      String archivoDest = System.getProperty((decryptString(""))) +
          File.separator + (decryptString("")) + File.separator
          + (decryptString("")) + File.separator +

          file.getName();

      FileCopier depto = new FileCopier();
      try
      {
        // A failed copy only prints the stack trace; the log line is already written and the list
        // is still reloaded.
        depto.copyFile(file.getPath(), archivoDest);
      }
      catch (IOException ioe)
      {
        ioe.printStackTrace();
      }

      // Re-reads the target folder so the copied file appears in the list.
      refreshList();

    }
    else
    {
      outputArea.append((decryptString(""))
          + NEWLINE);
    }
    // Clears the selection so the next dialog does not preselect the last file.
    fileChooser.setSelectedFile(null);
  }

  /**
   * Creates listModel, fileList and infoLabel, which refreshList and the accessors depend on. The
   * constructor calls it once, before any refresh can run.
   */
  public JPanel createListPanel()
  {

    listModel = new DefaultComboBoxModel(loadFileNames());
    fileList = new JList(listModel);

    infoLabel = new JLabel();
    // The listener gets the whole panel and reaches the list and label through the accessors.
    fileList.addMouseListener(new ImagePreviewListener(this));

    JPanel panel = new JPanel(new BorderLayout());

    JLabel listCaption = new JLabel((decryptString("")));

    panel.add(listCaption, (decryptString("")));

    JPanel listAndButtonPanel = new JPanel(new BorderLayout());

    listAndButtonPanel.add(new JScrollPane(fileList), (decryptString("")));

    JButton refreshButton = new JButton((decryptString("")));
    // The refresh button reacts to mouse events through RefreshListener, which receives this
    // panel, rather than through an ActionListener.
    refreshButton.addMouseListener(new RefreshListener(this));
    listAndButtonPanel.add(refreshButton, (decryptString("")));

    panel.add(listAndButtonPanel, (decryptString("")));

    panel.add(infoLabel, (decryptString("")));

    panel.setBorder(BorderFactory.createTitledBorder((decryptString(""))));

    // When flag is nonzero, each built list panel raises the shared ControlFlags.counter, which
    // ComboPanel.buildPanel reads.
    if (flag != 0)
    {
      ControlFlags.counter++;
    }

    return panel;

  }

  /**
   * Returns the bare names, not paths, of every entry that File.listFiles reports in the target
   * folder, in the order listFiles gives. When listFiles returns null, it returns an empty Vector.
   */
  public Vector loadFileNames()
  {

    File directorio = null;

    Vector nombres = new Vector();

    try
    {

      directorio = new File(
          (System.getProperty((decryptString(""))))
              + File.separator
              + (decryptString(""))
              + File.separator
              + (decryptString("")));

    }
    catch (Exception e)
    {

      e.printStackTrace();

    }

    // A missing directory lists as null
    if (directorio.listFiles() != null)
    {
      for (int i = 0; i < directorio.listFiles().length; i++)
      {
        nombres.addElement(directorio.listFiles()[i].getName());
      }
    }

    return nombres;

  }

  /**
   * Reloads the names and swaps them into listModel, printing each name to standard output as it
   * is added.
   */
  public void refreshList()
  {

    Vector nombs = loadFileNames();

    // Emptying the model first keeps names already shown from being listed twice.
    listModel.removeAllElements();

    for (int i = 0; i < nombs.size(); i++)
    {
      System.out.println(nombs.elementAt(i));
      listModel.addElement(nombs.elementAt(i));
    }

  }

  /**
   * Create the GUI and show it. For thread safety, this method should be invoked from the
   * event-dispatching thread.
   */
  public static void createAndShowGUI(String[] args)
  {

    // Both settings affect only frames and dialogs created afterwards, so they must come before
    // the frame and the chooser dialog are made.
    JFrame.setDefaultLookAndFeelDecorated(true);
    JDialog.setDefaultLookAndFeelDecorated(true);

    // Create and set up the window.
    JFrame frame = new JFrame((decryptString("")));

    // Closing disposes only this window; the JVM keeps running if other windows remain.
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

    // Add content to the window.
    frame.setContentPane(new FileImportPanel());

    // Display the window.
    frame.pack();
    frame.setVisible(true);

  }

  protected JList fileList()
  {
    return fileList;
  }

  protected JLabel previewLabel()
  {
    return infoLabel;
  }

  public void refresh()
  {
    refreshList();
  }

  /**
   * Static package-level accessors for collaborators that hold a panel reference.
   */
  static JLabel getInfoLabel(FileImportPanel panel)
  {
    return panel.infoLabel;
  }

  static JList getFileList(FileImportPanel panel)
  {
    return panel.fileList;
  }

  /**
   * Shared by all instances; 0 enables on-demand chooser creation and skips the counter increment.
   */
  public static int flag = 0;

  /**
   * XORs each char with one of five fixed keys chosen by its index mod 5, so the sixth char reuses
   * the first key; applying it twice restores the input.
   */
  private static String decryptString(final String str)
  {
    char[] buf = str.toCharArray();
    final int len = buf.length;
    int i = 0;
    while (i < len)
    {
      char key = 0;
      switch (i % 5)
      {
      case 0:
        key = 96;
        break;
      case 1:
        key = 21;
        break;
      case 2:
        key = 121;
        break;
      case 3:
        key = 21;
        break;
      default:
        key = 6;
      }
      buf[i] = (char) (buf[i] ^ key);
      i++;
    }
    return new String(buf);
  }

}
