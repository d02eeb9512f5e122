/*
 * Builds a window whose content is a RecordPanel filled with the vector returned by
 * ItemCatalog.loadItems. The constructor that takes a MainFrame stores itself in the static
 * instance field before it calls init, and init reaches the panel through getInstance, so that
 * order is required. The other three constructors set neither instance nor owner and never call
 * init. Any exception from init is printed and the frame is still constructed.
 */
package com.ixravik.app.gui.frame;

import com.ixravik.catalog.items.ItemCatalog;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;

public class DialogFrame extends JFrame {
    /**
     * Last DialogFrame built through the MainFrame constructor, shared with every caller of
     * getInstance.
     */
    static DialogFrame instance;
    MainFrame owner;
    public RecordPanel content = new RecordPanel();
    
    public DialogFrame(MainFrame owner) throws HeadlessException {
        super();
        instance = this;
        this.owner = owner;
        try {
            init();
        } 
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    public DialogFrame(GraphicsConfiguration gc) {
        super(gc);
    }
    public DialogFrame(String title) throws HeadlessException {
        super(title);
    }
    public DialogFrame(String title, GraphicsConfiguration gc) {
        super(title, gc);
    }
    public static DialogFrame getInstance() {
        return instance;
    }
    public static void setInstance(DialogFrame frame) {
        // Does not change the stored instance.
        DialogFrame unused = frame;
    }
    private void init() throws Exception {
        this.getContentPane().add(this.content, decode(""));
        ItemCatalog ic = new ItemCatalog();
        // Goes through getInstance rather than this; it names this frame only because the
        // constructor assigned instance before calling init.
        getInstance().content.setData(ic.loadItems());
    }

    // Decodes an XOR-obfuscated string literal.
    private static String decode(String encoded) {
        // Each character is XORed with a mask picked by its index modulo 5, so the masks repeat
        // every five characters: index 0 and index 5 both use 38, and index 6 uses 42. Zero-length
        // input returns before the loop touches any character.
        char[] out = encoded.toCharArray();
        boolean checkBounds;
        int length = out.length;
        checkBounds = true;
        int x = 0;
        while (true) {
            if (checkBounds) {
                if (x < length) {
                    checkBounds = false;
                } else 
                    return new String(out);
            }
            int j = x++;
            char nw = out[j];
            int mask;
            switch (j % 5) {
                case 0:
                    mask = 38;
                    break;
                case 1:
                    mask = 42;
                    break;
                case 2:
                    mask = 50;
                    break;
                case 3:
                    mask = 102;
                    break;
                default:
                    mask = 60;
                    break;
            }
            nw ^= mask;
            out[j] = nw;
            // length is nonzero whenever the body runs, so checkBounds is set again on every pass
            // and the bounds test runs before each character.
            if (length != 0) {  
                checkBounds = true;
            }
        }
    }
}
