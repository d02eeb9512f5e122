/*
 * Removes the right combo's selected item from its ComboPanel's right model; with no selection,
 * the null lookup finds nothing and the model is unchanged.
 */
package com.ixravik.ui.panel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RemoveItemListener implements ActionListener {

  private final ComboPanel parent;

  RemoveItemListener(final ComboPanel parent) {

    this.parent = parent;
  }

  @Override
  public void actionPerformed(final ActionEvent e) {

    ComboPanel.getRightModel(parent).removeElement(ComboPanel.getRightModel(parent).getSelectedItem());
  }
}
