/*
 * Handles clicks on two buttons, told apart by their text: one removes the current entry of the
 * shared ItemComboBox and unchecks matching tree items, and the other adds the ToolbarPanel input
 * text. The static items vector is the list pushed into the combo through addUniqueItems, and
 * every listener instance shares it. Tree access goes through
 * TreePanel.getInstance().selectionPanel.treeModel, so a TreePanel must exist before a remove
 * click.
 */
package com.ixravik.ui.tree;

import com.ixravik.d.d.a.combo.ItemComboBox;
import com.ixravik.t.ui.main.ToolbarPanel;
import com.ixravik.tree.CheckableItem;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class ItemSelectionListener implements MouseListener {
    /**
     * The vector is static and shared by all instances, and the add branch below checks contains
     * first, so this class never adds the same text twice.
     */
    public static Vector items = new Vector();

    public void mouseClicked(MouseEvent e) {
        boolean flag = false;
        JButton btn = (JButton)e.getSource();
        if (decode("").equals(btn.getText())) {
            // A selected value must exist here because toString is called on it; a null selection
            // throws NullPointerException.
            String removedItem1 = ItemComboBox.getInstance().getSelectedValue().toString();
            System.out.println(decode("") + removedItem1);
            System.out.println(decode("") + ItemComboBox.getInstance().getSelectedValue());
            // Vector.remove drops only the first equal element, and the contains check just
            // decides which message is printed.
            if (items.contains(removedItem1)) {
                boolean removed = items.remove(removedItem1);
                System.out.println(decode("") + removedItem1 + decode("") + removed);
            } else {
                System.out.println(decode("") + removedItem1);
            }

            System.out.println(decode("") + items);
            if (ItemComboBox.getInstance().getItemCount() != 0) {
                System.out.println(decode(""));
                // The name compared below is the toString of the combo box object itself, read
                // once before the loops.
                String selectedName = ItemComboBox.getInstance().toString();

                // unchecks every tree entry whose name matches the selection
                MutableTreeNode top = (MutableTreeNode)TreePanel.getInstance().selectionPanel.treeModel.getRoot();
                int nodeCount = top.getChildCount();

                // Only two levels are scanned, the root's children and their direct children, so
                // deeper nodes are never compared.
                for(int i = 0; i < nodeCount; ++i) {
                    System.out.println(decode("") + nodeCount);
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)top.getChildAt(i);
                    System.out.println(decode("") + (CheckableItem)node.getUserObject());
                    int childNodeCount = node.getChildCount();

                    for(int j = 0; j < childNodeCount; ++j) {
                        System.out.println(decode("") + childNodeCount);
                        String name2check = node.getChildAt(j).toString();
                        // On a match, the tree entry's selected flag is cleared and the combo's
                        // currently selected index is removed, and repaint shows the cleared
                        // check.
                        if (selectedName.equals(name2check)) {
                            flag = true;
                            DefaultMutableTreeNode removableNode = (DefaultMutableTreeNode)node.getChildAt(j);
                            CheckableItem removableEntry = (CheckableItem)removableNode.getUserObject();
                            removableEntry.selected = false;
                            ItemComboBox.getInstance().removeItemAt(ItemComboBox.getInstance().getSelectedIndex());
                            System.out.println(decode("") + removableNode);
                            TreePanel.getInstance().selectionPanel.repaint();
                            System.out.println(decode(""));
                        }
                    }

                    System.out.println(flag);
                    // Once a match sets flag it is never reset, so later top-level nodes skip this
                    // removal, but before any match each processed top-level node removes the
                    // selected combo entry again: with three top-level nodes and no match,
                    // removeItemAt runs three times.
                    if (!flag) {
                        flag = false;
                        ItemComboBox.getInstance().removeItemAt(ItemComboBox.getInstance().getSelectedIndex());
                        TreePanel.getInstance().selectionPanel.repaint();
                    }
                }
            }
            return;
        }

        if (decode("").equals(btn.getText())) {
            // The add path starts from ToolbarPanel's ready flag, which only matters when the
            // combo already has entries.
            flag = ToolbarPanel.getInstance().ready;
            JComboBox combo = ItemComboBox.getInstance();
            String text = ToolbarPanel.instance.inputField.getText();
            int countItem = combo.getItemCount();
            boolean isTextEmpty = text.equals("") ? true : false;
            // Empty input leaves both the vector and the combo unchanged.
            if (isTextEmpty) {
                return;
            }

            if (countItem != 0) {
                for(int i = 0; i < countItem; ++i) {
                    Object item = combo.getItemAt(i);
                    // Any existing combo entry equal to the text clears flag. For example, with
                    // entries a and b, text b adds nothing, and text c with ready set adds c to
                    // items and pushes the vector.
                    if (item.equals(text)) {
                        flag = false;
                    }
                }

                if (flag) {
                    if (!items.contains(text)) {
                        items.add(text);
                    }

                    ItemComboBox.getInstance().addUniqueItems(items);
                }
                return;
            }

            // With an empty combo the ready flag is not consulted, and the text is always added
            // and pushed.
            if (!items.contains(text)) {
                items.add(text);
            }

            ItemComboBox.getInstance().addUniqueItems(items);
        }

    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key
    private static String decode(String message) {
        char[] chars = message.toCharArray();
        int n = chars.length;
        int i = 0;

        int n1 = 1;
        while(true) {
           if (n1 != 0) {
               if (i >= n) {
                   break;
               } else {
                   n1 = 0;
                   continue;
               }
           }

           char[] array = chars;
           int n2 = i;
           while(true) {
               char c = array[n2];
               char c1 = 0;
               switch (i % 5) {
                   case 0:
                       c1 = 'I';
                       break;
                   case 1:
                       c1 = 'b';
                       break;
                   case 2:
                       c1 = '\177';
                       break;
                   case 3:
                       c1 = '7';
                       break;
                   default:
                       c1 = '\177';
               }
               array[n2] = (char)(c ^ c1);
               i++;
               if (n != 0) {
                   n1 = 1;
                   break;
               }
               array = chars;
               n2 = n;
           }
        }
        return new String(chars);
    }
}
