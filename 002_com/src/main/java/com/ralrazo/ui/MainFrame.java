package com.ralrazo.ui;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

/**
 * The demo frame the panel's binders and listeners serve: a split pane whose
 * right side shows the component being tried.
 */
public class MainFrame extends JFrame
{
    public static boolean flag;

    private JSplitPane splitPane = new JSplitPane();

    public MainFrame()
    {
        getContentPane().add(splitPane);
    }

    static void refresh(MainFrame frame, JComponent component)
    {
        frame.splitPane.setRightComponent(component);
        frame.splitPane.validate();
    }

    static JSplitPane getSplitPane(MainFrame frame)
    {
        return frame.splitPane;
    }
}
