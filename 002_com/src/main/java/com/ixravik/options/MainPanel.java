/*
 * Builds the settings screen as a BorderLayout panel holding a toolbar, a status label, a checkbox
 * area and the load/save buttons, and keeps one shared instance. Construction runs initComponents,
 * which places the four children and then fills the checkbox area from a directory listing, with
 * one checkbox per entry and each checkbox reporting clicks to the OptionsPanel. The shared
 * instance is made during class initialization, and SettingsIoPanel reaches it through getInstance
 * to store saved Properties.
 */
package com.ixravik.options;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import com.ixravik.gui.dialogs.input.selection.DialogFlow;
import com.ixravik.message.TypedValue;

public class MainPanel extends JPanel
{
  //properties built from the selections when saving
  public Properties settings=null;
  public DialogFlow dialog=null;

  JToolBar toolBar = new JToolBar();
  JLabel statusLabel = new JLabel();
  BorderLayout borderLayout = new BorderLayout();
  OptionsPanel checkPanel= new OptionsPanel();
  SettingsIoPanel filePanel = new SettingsIoPanel();


  public MainPanel()
  {
    super();
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    // If initComponents throws, for example on a missing directory, the error is only printed and
    // this object does not replace the shared instance.
    try
    {
      initComponents();
      //make this the singleton
      MainPanel.instance=this;
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  private void initComponents() throws Exception
  {
    this.setLayout(borderLayout);
    statusLabel.setText(" ");
    this.add(toolBar, decodeText(""));
    this.add(statusLabel, decodeText(""));
    this.add(checkPanel,decodeText(""));
    this.add(filePanel,decodeText(""));
    populateCheckBoxes();
  }
  protected void populateCheckBoxes()
  {
    //given a directory, populate a jPanel with checkboxes
    String topDir = System.getProperty(decodeText(""));
    // With the property unset, String.valueOf gives the text null, so the path starts with that
    // word.
    File dirx = new  File(new  String(new StringBuffer(String.valueOf(String.valueOf(topDir))).append(File.separator).append(decodeText(""))));

    // list returns null when the path is not a readable directory; the loop then throws and the
    // constructor prints the error.
    String [] filesTemp = dirx.list();

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.anchor = gbc.WEST;
    checkPanel.checkPanel.setLayout(new GridBagLayout());

    // Names shorter than 19 characters make substring throw; a 25-character name shows the 6
    // characters at indexes 11 to 16.
    for (int x = 0;x<filesTemp.length;x++ )
    {
       //drop the fixed 11-character prefix and 8-character suffix of the file name
       JCheckBox cbx= new JCheckBox((String)filesTemp[x].substring(11,filesTemp[x].length()-8));
       cbx.addActionListener(this.checkPanel);
       gbc.gridx=0;
       gbc.gridy=x;
       gbc.weightx=0.0;
       gbc.weighty=0.0;
       checkPanel.addItem(cbx, gbc);
     }
    //advance the option rows' shared flag while the counter is set
    if(TypedValue.counter!=0)
    OptionRow.guard++;
  }//end method



  //returns the shared instance
  public static MainPanel getInstance()
  {
     return instance;
  }
  // static - not bound to a single instance of the class
  private static MainPanel instance=new MainPanel();
    /**
     * Decodes by XORing each character with one of five constants picked by its index modulo 5.
     */
    private static String decodeText(String text) {
        char data[] = text.toCharArray();
        char c;
        for(int i=0, l=data.length;i<l; i++) {
            c = data[i];
            switch (i%5) {
                case 0:
                    c ^= 0x5B;
                    break;
                case 1:
                    c ^= 0x4E;
                    break;
                case 2:
                    c ^= 0x28;
                    break;
                case 3:
                    c ^= 0x3F;
                    break;
                default:
                    c ^= 0x6A;
            }
            data[i] = c;
        }
        return new String(data);
    }
}
