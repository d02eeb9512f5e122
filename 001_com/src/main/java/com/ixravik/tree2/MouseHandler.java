package com.ixravik.tree2;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class MouseHandler implements MouseListener
	{
		private final CheckTreePanel panel;

		MouseHandler(final CheckTreePanel p)
		{
			panel = p;
		}

		// Required by MouseListener interface.
		public void mouseClicked(final MouseEvent e)
		{
		}

		// Required by MouseListener interface.
		public void mousePressed(final MouseEvent e)
		{
			int LEAF = CheckTreePanel.mode;

			JTree tree = (JTree)e.getSource();
			boolean jj = CheckTreePanel.isChanged(panel);

			if (LEAF == 0)
				{

					if (!jj)
						{
							Object last = panel.tree.getSelectionPath();
							if (LEAF == 0)
								{
									if (last == null)
										{
											return;
										}
									last = panel.tree.getSelectionPath().getLastPathComponent();
								}
							final DefaultMutableTreeNode node = (DefaultMutableTreeNode)last;
							if (!(node.getUserObject() instanceof CheckItem))
								{
									return;
								}
							int childCount = node.getChildCount();

							// If a leaf was selected, propagate the checked
							// state to the UserObject contained within the
							// DefaultMutableTreeNode object.
							if (LEAF == 0)
								{
									if (childCount == 0)
										{
											final CheckItem item = (CheckItem)node.getUserObject();
											if (LEAF == 0)
												{
													if (item.checked)
														{
															item.checked = false;
															panel.saveChecked();
														} else
														{
															item.checked = true;
															panel.saveChecked();
														}
												}
											else
												{
													item.checked = true;
													panel.saveChecked();
												}
											panel.tree.repaint();
											if (LEAF == 0)
												return;
										}
									last = node;
									if (LEAF == 0)
										{
											childCount = ((DefaultMutableTreeNode)last).getChildCount();
										}
								}
							if (childCount > 0)
								{
									// If a parent item was selected, propagate
									// the checked state to all of its children.
									final CheckItem itemx = (CheckItem)node.getUserObject();

									final boolean status = itemx.checked;

									// Update the state of the parent item.
									if (LEAF == 0)
										{
											if (status)
												{
													itemx.checked = false;
												}

											else
												{
													itemx.checked = true;
												}

											// Update the state of all child items.
											childCount = node.getChildCount();
										}
									for (int i = 0; i < childCount; i++)
										{
											((CheckItem)((DefaultMutableTreeNode)node.getChildAt(i)).getUserObject()).checked = itemx.checked;
											if (LEAF != 0)
												panel.saveChecked();
										}
									if (LEAF == 0)
										panel.saveChecked();
								}
							panel.tree.repaint();
						}
					CheckTreePanel.setChanged(panel, false);
				}
		}

		// Required by MouseListener interface.
		public void mouseReleased(final MouseEvent e)
		{
		}

		// Required by MouseListener interface.
		public void mouseEntered(final MouseEvent e)
		{
		}

		// Required by MouseListener interface.
		public void mouseExited(final MouseEvent e)
		{
		}
	}
