/*
 * A mouse handler for two buttons, told apart by comparing each button's text with a decoded
 * label. The remove path drops the combo's selected entry from the shared history, unchecks
 * matching tree leaves in OptionsPanel, and removes the selected item from ListComboBox. The add
 * path appends the toolbar input to history and pushes history into ListComboBox with
 * addAllUnique. HistoryPanel.muted is read once per click and skips most of this work when set.
 */
package com.ixravik.t.ui.main;

import com.ixravik.tree.CheckableItem;
import com.ixravik.ui.form.options.combo.ListComboBox;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintStream;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

public class HistoryMouseListener implements MouseListener {
    /**
     * Shared, class-wide list of entered strings that outlives any single listener instance.
     */
    public static Vector history;

    static {
        history = new Vector();
    }

    public void mouseClicked(MouseEvent e) {
        // The flag is read once, so every later check in this click sees the same value.
        boolean muted = HistoryPanel.muted;
        boolean fileExistFlag = false;
        JButton button = (JButton) e.getSource();
        String text = button.getText();
        String label = decodeString("");
        if (!muted) {
            if (label.equals(text)) {
                // The selected entry's string is the key for the history lookup below.
                String currTextObjStr = ListComboBox.getInstance().getSelected().toString();
                System.out.println(decodeString("") + currTextObjStr);
                PrintStream out = System.out;
                String message = decodeString("") + ListComboBox.getInstance().getSelected();
                // If the entry is already in history it is removed and the second message is
                // skipped; otherwise only the other message is printed.
                report: {
                    if (!muted) {
                        out.println(message);
                        if (history.contains(currTextObjStr)) {
                            boolean isRemoved = history.remove(currTextObjStr);
                            System.out.println(decodeString("") + currTextObjStr + decodeString("") + isRemoved);
                            if (!muted) {
                                break report;
                            }
                        }
                        out = System.out;
                        message = decodeString("") + currTextObjStr;
                    }
                    out.println(message);
                }
                System.out.println(decodeString("") + history);
                ListComboBox listCombo = ListComboBox.getInstance();
                // An empty combo skips the tree scan entirely.
                search: {
                    if (!muted) {
                        if (listCombo.getItemCount() == 0) {
                            break search;
                        }
                        System.out.println(decodeString(""));
                        listCombo = ListComboBox.getInstance();
                    }
                    // The string compared against the tree leaves is the combo object's own
                    // toString(), not the selected entry.
                    String insiderStr = listCombo.toString();
                    MutableTreeNode root = (MutableTreeNode) OptionsPanel.getInstance().settings.treeModel.getRoot();
                    int childCount = root.getChildCount();
                    int i = 0;
                    // The outer loop visits each top-level tree node, and the inner loop checks
                    // each of that node's children.
                    while (i < childCount) {
                        System.out.println(decodeString("") + childCount);
                        DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) root.getChildAt(i);
                        System.out.println(decodeString("") + (CheckableItem) currentNode.getUserObject());
                        int leafCount = currentNode.getChildCount();
                        if (muted) {
                            return;
                        }
                        int j = 0;
                        while (true) {
                            boolean matched;
                            check: {
                                if (j < leafCount) {
                                    System.out.println(decodeString("") + leafCount);
                                    if (!muted) {
                                        matched = insiderStr.equals(currentNode.getChildAt(j).toString());
                                        if (muted) {
                                            break check;
                                        }
                                        // A match unchecks the leaf's CheckableItem and removes
                                        // the combo's selected item, then repaints the options
                                        // view.
                                        if (matched) {
                                            fileExistFlag = true;
                                            DefaultMutableTreeNode found = (DefaultMutableTreeNode) currentNode.getChildAt(j);
                                            ((CheckableItem) found.getUserObject()).selected = false;
                                            ListComboBox.getInstance().removeItemAt(ListComboBox.getInstance().getSelectedIndex());
                                            System.out.println(decodeString("") + found);
                                            OptionsPanel.getInstance().settings.repaint();
                                            System.out.println(decodeString(""));
                                        }
                                        j++;
                                    }
                                    if (!muted) {
                                        continue;
                                    }
                                }
                                // fileExistFlag is never reset after a match, so one match
                                // anywhere stops removals at the end of every later group.
                                System.out.println(fileExistFlag);
                                if (muted) {
                                    break;
                                }
                                matched = fileExistFlag;
                            }
                            // With no match so far, each group's end removes the selected item
                            // again. For two groups and no match, two items are removed.
                            if (!matched) {
                                fileExistFlag = false;
                                ListComboBox.getInstance().removeItemAt(ListComboBox.getInstance().getSelectedIndex());
                                OptionsPanel.getInstance().settings.repaint();
                            }
                            i++;
                            break;
                        }
                        if (muted) {
                            break;
                        }
                    }
                }
                // When not muted, the remove path ends here.
                if (!muted) {
                    return;
                }
            }
            // When the remove label did not match, the text is reread and compared against a
            // second decoded label for the add path.
            text = button.getText();
            label = decodeString("");
        }
        if (label.equals(text)) {
            // Starts from the toolbar's ready flag, so a false ready flag blocks adding whenever
            // the combo has items.
            boolean itemAlreadyExistFlag = ToolbarPanel.getInstance().ready;
            JComboBox listCombo = ListComboBox.getInstance();
            String currString = ToolbarPanel.instance.inputField.getText();
            int listComboboxCount = listCombo.getItemCount();
            // An empty input ends the add path when not muted; otherwise check becomes the combo's
            // item count.
            int check = currString.equals("") ? 1 : 0;
            if (!muted) {
                if (check != 0) {
                    return;
                }
                check = listComboboxCount;
            }
            if (!muted) {
                if (check != 0) {
                    int i = 0;
                    while (true) {
                        boolean flag;
                        scan: {
                            if (i < listComboboxCount) {
                                // Any combo item equal to the input clears the add flag. For
                                // example, with items a and b, input b adds nothing, while input c
                                // is added when ready is true.
                                boolean matches = listCombo.getItemAt(i).equals(currString);
                                if (!muted) {
                                    flag = matches;
                                    if (muted) {
                                        break scan;
                                    }
                                    if (flag) {
                                        itemAlreadyExistFlag = false;
                                    }
                                    i++;
                                }
                                if (!muted) {
                                    continue;
                                }
                            }
                            flag = itemAlreadyExistFlag;
                        }
                        if (!muted) {
                            if (flag) {
                                // The input is added to history only once, then the whole history
                                // is merged into the combo.
                                boolean contains = history.contains(currString);
                                if (!muted && !contains) {
                                    history.add(currString);
                                }
                                ListComboBox.getInstance().addAllUnique(history);
                                if (!muted) {
                                    return;
                                }
                            }
                        }
                        if (muted) {
                            break;
                        }
                        return;
                    }
                }
                // With an empty combo, the only duplicate check is against history.
                check = history.contains(currString) ? 1 : 0;
            }
            if (!muted && check == 0) {
                history.add(currString);
            }
            // The muted path reaches this merge as well, but adds nothing to history first.
            ListComboBox.getInstance().addAllUnique(history);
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

    // XOR-decodes an obfuscated string literal
    private static String decodeString(String value) {
        char[] data = value.toCharArray();
        int i = 0;
        while (i < data.length) {
            // Uses the same cyclic five-key XOR scheme, with its own key values.
            data[i] = (char) (data[i] ^ ((i % 5) == 0 ? 0x23 : (i % 5) == 1 ? 0x61 : (i % 5) == 2 ? 0x26 : (i % 5) == 3 ? 0x50 : 0x7E));
            i++;
        }
        return new String(data);
    }
}
