/*
 * Provides the Load and Save buttons that move the shared OptionsPanel.selections map between the
 * screen and an XML file. Load reads a nested HashMap through XmlMapStore into that static field
 * and then calls OptionsPanel.selectMatching. Save flattens the same map to Properties, stores
 * them on the MainPanel instance and writes the raw map as XML. It then submits a tagged Vector to
 * the SettingsDialog result listener and closes that dialog.
 */
package com.ixravik.options;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

import com.ixravik.gui.dialogs.input.selection.SettingsDialog;

public class SettingsIoPanel extends JPanel
{
  FlowLayout layout = new FlowLayout();
  JButton loadButton = new JButton();
  JButton saveButton = new JButton();

  public SettingsIoPanel()
  {
    try
    {
      initComponents();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  void initComponents() throws Exception
  {
    this.setLayout(layout);
    loadButton.setText(decodeText(""));
    loadButton.addActionListener(new LoadListener(this));
    saveButton.setText(decodeText(""));
    saveButton.addActionListener(new SaveListener(this));

    this.add(loadButton, null);
    this.add(saveButton, null);
  }

  void saveSettings(ActionEvent e)
  {

    // The filter shows files with one decoded extension, and ExtensionFileFilter.accept keeps
    // directories visible so the user can still navigate.
    JFileChooser fc = new JFileChooser();
    ExtensionFileFilter fileFilter = new ExtensionFileFilter();
    fileFilter.addExtension(decodeText(""));
    fileFilter.setDescription(decodeText(""));
    fc.setFileFilter(fileFilter);
    int returnVal = fc.showOpenDialog(SettingsIoPanel.this);
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      System.out.println(decodeText("") + fc.getSelectedFile().getName());
      System.out.println(OptionsPanel.selections);
      // The Properties copy is stored on the shared MainPanel before the file is written, so it is
      // kept even if writing fails.
      Properties settings = toProperties(OptionsPanel.selections);
      MainPanel.getInstance().settings = settings;
      if (OptionsPanel.selections != null)
      {
        try
        {
          // The nested map itself is written, not the flattened Properties, so loadSettings can
          // restore the same structure.
          XmlMapStore.saveMap(OptionsPanel.selections, fc.getSelectedFile().getCanonicalPath());
        } catch (Exception x)
        {
          x.printStackTrace();
        }
      }
    }
    //send settings back to main program
    if (OptionsPanel.selections != null)
    {
      // This step runs whether or not a file was chosen, so cancelling the chooser still submits
      // the current selections and closes the dialog.
      Properties fileProperties = toProperties(OptionsPanel.selections);
      Vector resultVector = new Vector();
      // The submitted Vector has two elements: a decoded tag string first, then the flattened
      // Properties.
      resultVector.add(decodeText(""));
      resultVector.add(fileProperties);
      SettingsDialog.getInstance().resultListener.submit(resultVector);
      SettingsDialog.getInstance().setVisible(false);
      SettingsDialog.getInstance().dispose();
    }
  }

  void loadSettings(ActionEvent e)
  {

    JFileChooser fc = new JFileChooser();
    ExtensionFileFilter fileFilter = new ExtensionFileFilter();
    fileFilter.addExtension(decodeText(""));
    fileFilter.setDescription(decodeText(""));
    fc.setFileFilter(fileFilter);
    int returnVal = fc.showOpenDialog(SettingsIoPanel.this);
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      System.out.println(decodeText("") + fc.getSelectedFile().getName());
      try
      {
        // A file that cannot be opened makes loadMap return null, and that null replaces the
        // current selections before selectMatching runs.
        OptionsPanel.selections = XmlMapStore.loadMap(fc.getSelectedFile().getCanonicalPath());
        OptionsPanel.selectMatching();
      } catch (Exception x)
      {
        x.printStackTrace();
      }
    }
  }

  /**
   * Flattens a two-level map: each outer key is joined directly to each inner key, and the inner
   * value, an OptionRow, supplies the trimmed text. For example, an outer key a holding {b: row
   * whose value is " 5 "} gives property ab=5. An outer value that is not a HashMap, or an inner
   * value that is not an OptionRow, raises ClassCastException.
   */
  private Properties toProperties(HashMap hash)
  {
    Properties p = new Properties();
    hash.values().size();
    Vector tempP = new Vector();
    Vector tempX = new Vector(); //  hash values
    Iterator o = hash.values().iterator();
    Iterator k = hash.keySet().iterator();
    // Separate key and value iterators pair the i-th key with the i-th value, which relies on both
    // views of the unchanged map visiting entries in the same order.
    while (k.hasNext())
    {
      tempP.add(k.next());
      tempX.add(o.next());
    }
    System.out.println(decodeText("") + tempP);
    OptionRow option;
    for (int j = 0; j < tempP.size(); j++)
    {
      HashMap subhash = (HashMap) tempX.elementAt(j);
      Iterator n = subhash.values().iterator();
      Iterator h = subhash.keySet().iterator();
      while (h.hasNext())
      {
        option = (OptionRow) n.next();
        // add to properties
        p.put(tempP.elementAt(j) + "" + h.next(), option.getValue().trim());
      }
    }
    System.out.println(p);
    return p;
  }
  /**
   * Decodes with its own five XOR constants, cycling by character index modulo 5.
   */
  private static String decodeText(String text) {
        char data[] = text.toCharArray();
        char c;
        for(int i=0, l=data.length;i<l; i++) {
            c = data[i];
            switch (i%5) {
                case 0:
                    c ^= 0x16;
                    break;
                case 1:
                    c ^= 0x3f;
                    break;
                case 2:
                    c ^= 0x21;
                    break;
                case 3:
                    c ^= 0x67;
                    break;
                default:
                    c ^= 0x67;
            }
            data[i] = c;
        }
        return new String(data);
    }
}
