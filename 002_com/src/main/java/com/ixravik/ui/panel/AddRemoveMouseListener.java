package com.ixravik.ui.panel;

import com.ixravik.h.c.a.combo.EntryComboBox;
import com.ixravik.t.ui.main.OptionsPanel;
import com.ixravik.t.ui.main.ToolbarPanel;
import com.ixravik.tree.CheckableItem;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class AddRemoveMouseListener implements MouseListener {

  public static Vector items = new Vector();

  /**
   * Handles the remove and add buttons.
   * Removing takes the selected entry out of the item list, marks the
   * matching tree node as unselected and removes the entry from the combo box.
   * Adding appends the text of the input field to the item list unless the
   * combo box already holds it, then refills the combo box.
   */
  public void mouseClicked(MouseEvent event) {
    boolean found = false;
    JButton source = (JButton) event.getSource();
    String text = source.getText();
    if (xorString("").equals(text)) {
      String removingItem = EntryComboBox.getInstance().getSelectedValue().toString();
      System.out.println(xorString("") + removingItem);
      System.out.println(xorString("") + EntryComboBox.getInstance().getSelectedValue());
      if (items.contains(removingItem)) {
        //Vector.remove() removes the first occurrence of the
        //argument and returns the success flag.
        boolean removed = items.remove(removingItem);
        System.out.println(xorString("") + removingItem + xorString("") + removed);
      } else {
        System.out.println(xorString("") + removingItem);
      }
      System.out.println(xorString("") + items);
      EntryComboBox combo = EntryComboBox.getInstance();
      if (combo.getItemCount() == 0) {
        return;
      }
      System.out.println(xorString(""));
      combo = EntryComboBox.getInstance();

      String removeKey = combo.toString();

      //take the root node of a tree
      MutableTreeNode treeRoot = (MutableTreeNode) OptionsPanel.getInstance().settings.treeModel.getRoot();
      int childCount = treeRoot.getChildCount(); //#1 lvl of a tree
      for (int i = 0; i < childCount; i++) {
        System.out.println(xorString("") + childCount);
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) treeRoot.getChildAt(i);
        System.out.println(xorString("") + (CheckableItem) node.getUserObject());
        int innerChildCount = node.getChildCount();
        for (int j = 0; j < innerChildCount; j++) {
          System.out.println(xorString("") + innerChildCount);
          if (removeKey.equals(node.getChildAt(j).toString())) {
            found = true;
            DefaultMutableTreeNode innerNode = (DefaultMutableTreeNode) node.getChildAt(j);
            ((CheckableItem) innerNode.getUserObject()).selected = false;
            EntryComboBox.getInstance().removeItemAt(EntryComboBox.getInstance().getSelectedIndex());
            System.out.println(xorString("") + innerNode);
            OptionsPanel.getInstance().settings.repaint();
            System.out.println(xorString(""));
          }
        }
        System.out.println(found);
        if (!found) {
          // no tree node matched: drop the selected entry from the combo box anyway
          EntryComboBox.getInstance().removeItemAt(EntryComboBox.getInstance().getSelectedIndex());
          OptionsPanel.getInstance().settings.repaint();
        }
      }
      return;
    }
    String comboContent = source.getText();
    if (xorString("").equals(comboContent)) {
      boolean ready = ToolbarPanel.getInstance().ready;

      JComboBox comboBox = EntryComboBox.getInstance();

      //retrieve contents of upload field
      String newItem = ToolbarPanel.instance.inputField.getText();
      int comboSize = comboBox.getItemCount();

      //if click on add button with empty upload form then go back
      if (newItem.equals("")) {
        return;
      }

      if (comboSize != 0) {
        //an item already in the combo box is not added again
        for (int i = 0; i < comboSize; i++) {
          if (comboBox.getItemAt(i).equals(newItem)) {
            ready = false;
          }
        }
        if (ready) {
          if (!items.contains(newItem)) {
            items.add(newItem);
          }
          EntryComboBox.getInstance().addAllEntries(items);
        }
        return;
      }

      if (!items.contains(newItem)) {
        items.add(newItem);
      }
      EntryComboBox.getInstance().addAllEntries(items);
    }
  }
  public void mousePressed(MouseEvent event) {
  }
  public void mouseReleased(MouseEvent event) {
  }
  public void mouseEntered(MouseEvent event) {
  }
  public void mouseExited(MouseEvent event) {
  }

  private static String xorString(String str) {
    char[] ca = str.toCharArray();
    int les = ca.length;
    // XOR every character with a repeating five-character key
    for (int s = 0; s < les; s++) {
      ca[s] = (char) (ca[s] ^ ((s % 5 == 0) ? '\036' :
                       ((s % 5 == 1) ? '5' :
                       ((s % 5 == 2) ? '\034' :
                        ((s % 5 == 3) ? '\036' : 'F')))));
      if (s + 1 >= les)
        return new String(ca);
    }
    return new String(ca);
  }
}
