package com.ixravik.app.view.table;

/**
 * Shared holder for two table panels.
 * Use {@code getInstance()} to obtain the shared instance.
 */
public class PanelRegistry {

    private static PanelRegistry singletonRef;

    public TablePanel panel;
    public TablePanel secondaryPanel;

    public PanelRegistry() {
        singletonRef = this;
    }

    public static PanelRegistry getInstance() {
        PanelRegistry ref = singletonRef;
        boolean ready = TablePanel.ready;
        if (ready) {
            return ref;
        }
        if (ref == null) {
            new PanelRegistry();
        }
        return singletonRef;
    }
}
