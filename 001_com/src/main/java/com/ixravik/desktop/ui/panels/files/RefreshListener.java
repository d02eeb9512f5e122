package com.ixravik.desktop.ui.panels.files;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * The panel's refresh button: lists the imported files again.
 */
class RefreshListener extends MouseAdapter
{
  private final FileImportPanel owner;

  RefreshListener(FileImportPanel owner)
  {
    this.owner = owner;
  }

  public void mouseClicked(MouseEvent e)
  {
    owner.refreshList();
  }
}
