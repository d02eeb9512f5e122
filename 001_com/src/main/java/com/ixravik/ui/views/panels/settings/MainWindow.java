/*
 * Lays out the settings panel from shared single-instance controls in an eight-row grid. The grid
 * holds the item combo box, input field, timestamp field, profile and config combo boxes, a row
 * with the listing and file combo boxes and a button, and a hidden combo box. The constructor
 * records itself in the static instance, so getInstance returns null until a MainWindow is built
 * and the latest one afterwards.
 */
package com.ixravik.ui.views.panels.settings;

import com.ixravik.message.TypedValue;
import com.ixravik.h.c.a.combo.ConfigComboBox;
import com.ixravik.h.c.a.combo.FileComboBox;
import com.ixravik.h.c.a.combo.ItemComboBox;
import com.ixravik.h.c.a.combo.ListingComboBox;
import com.ixravik.h.c.a.combo.ProfileComboBox;
import com.ixravik.ui.panel.OpenFrameListener;
import com.ixravik.ui.selection.text.InputField;
import com.ixravik.ui.selection.text.TimestampField;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MainWindow extends JPanel {

  public boolean enabled;
  /**
   * These fields hold the shared getInstance objects, and since a Swing component has one parent,
   * adding one here detaches it from any container it was in.
   */
  private InputField header = InputField.getInstance();
  public ItemComboBox searchBar = ItemComboBox.getInstance();
  private TimestampField statusBar = TimestampField.getInstance();
  private ProfileComboBox filterBar = ProfileComboBox.getInstance();
  private ConfigComboBox sortBar = ConfigComboBox.getInstance();
  private ListingComboBox actionBar = ListingComboBox.getInstance();
  private JLabel caption = new JLabel();
  private JButton addButton = new JButton(decrypt(""));
  private JButton removeButton = new JButton(decrypt(""));
  public JTextField searchField = new JTextField();
  private JButton moreButton = new JButton(decrypt(""));
  private FileComboBox selector;
  private JComboBox dropdown = new JComboBox<>();
  public static MainWindow instance = null;

  public MainWindow() {
    int flag = SettingsState.flag;
    enabled = true;
    header.setName(decrypt(""));
    this.setLayout(new BorderLayout());
    new BorderLayout();
    // Seven components are added to this eight-row grid, so the bottom row stays empty.
    JPanel sectionA = new JPanel(new GridLayout(8, 1));
    // Three components go in this one-row grid, so GridLayout ignores the column count of two and
    // makes three equal columns.
    JPanel upperRow = new JPanel(new GridLayout(1, 2));
    JPanel searchRow = new JPanel(new GridLayout(1, 5));
    searchRow.add(searchBar);
    sectionA.add(searchRow);
    sectionA.add(header);
    sectionA.add(statusBar);
    sectionA.add(filterBar);
    sectionA.add(sortBar);
    selector = FileComboBox.getInstance();
    upperRow.add(actionBar);
    upperRow.add(selector);
    upperRow.add(moreButton);
    moreButton.addMouseListener(new OpenFrameListener(this));
    sectionA.add(upperRow);
    // GridLayout lays out hidden components too, so the dropdown still takes its row.
    dropdown.setVisible(false);
    sectionA.add(dropdown);
    this.add(sectionA, decrypt(""));
    this.add(caption, decrypt(""));
    MainWindow.instance = this;
    // Adds to the shared TypedValue.count, which TreePanel.collectChecked reads, only when
    // SettingsState.flag was nonzero at entry.
    if (flag != 0)
      TypedValue.count++;
  }

  public static MainWindow getInstance() {

      return instance;
  }

  // Decodes an encoded literal by XOR with a rotating five-value key.
  private static String decrypt(String s) {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 79;
          break;
        case 1:
          key = 122;
          break;
        case 2:
          key = 123;
          break;
        case 3:
          key = 100;
          break;
        default:
          key = 61;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars);
  }
}
