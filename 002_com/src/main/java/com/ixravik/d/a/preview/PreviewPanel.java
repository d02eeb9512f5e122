package com.ixravik.d.a.preview;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * An image-import panel as its preview and delete listeners see it:
 * the list of imported files, the preview label and a refresh of the list.
 */
public abstract class PreviewPanel extends JPanel {

    protected abstract JList fileList();

    protected abstract JLabel previewLabel();

    public abstract void refresh();

    static JList getList(PreviewPanel panel) {
        return panel.fileList();
    }

    static JLabel getPreviewLabel(PreviewPanel panel) {
        return panel.previewLabel();
    }
}
