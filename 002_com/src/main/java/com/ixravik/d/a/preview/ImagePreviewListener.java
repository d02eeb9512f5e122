/*
 * Shows a scaled preview of the file picked in a PreviewPanel's list when the mouse is pressed on
 * it. mousePressed builds a path from a system property, two decoded directory names and the
 * selected entry. It loads that path as an ImageIcon, scales it to the owner panel's current size
 * and puts it on the panel's preview label. The other mouse callbacks do nothing.
 */
package com.ixravik.d.a.preview;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JList;

public class ImagePreviewListener implements MouseListener {

    private final PreviewPanel owner;


    public ImagePreviewListener(PreviewPanel po) {
        super();
        this.owner = po;
    }


    public void mouseClicked(MouseEvent event) { }


    /**
     * @param    event
     * void
     * Scan the content of selected file to do preview
     */
    @Override
    public void mousePressed(MouseEvent event) {
        System.out.println(decrypt(""));
        // The event source is cast to JList, so this listener must only be registered on a list.
        JList list = ( JList ) event.getSource();
        //  Get the selected filename
        String filename = System.getProperty(
                decrypt("")
        ) + File.separator + decrypt("") +
        File.separator + decrypt("") + File.separator + 
                list.getSelectedValue().toString();
        System.out.println(
                decrypt("") + filename
        );
        //  Preview the image
        ImageIcon iIcon = new ImageIcon(filename);
        // getScaledInstance stretches the image to exactly the panel's width and height without
        // keeping its aspect ratio, e.g. a 400x200 image shown in a 300x300 panel becomes 300x300.
        ImageIcon scaledIImage = new ImageIcon(
                iIcon.getImage().getScaledInstance(
                        owner.getWidth(), owner.getHeight(), Image.SCALE_DEFAULT
                )
        );
        PreviewPanel.getPreviewLabel(owner).setIcon(scaledIImage);
        // Giving the label the panel's size as its preferred size lets the enclosing layout
        // reserve room for the whole scaled image.
        PreviewPanel.getPreviewLabel(owner).setPreferredSize(new Dimension(owner.getWidth(), owner.getHeight()));
    }

    public void mouseReleased(MouseEvent event) { }

    public void mouseEntered(MouseEvent event) { }

    public void mouseExited(MouseEvent event) { }

    /********************************
     *    Decodes an obfuscated string literal
     ********************************/
    private static String  decrypt(String original) {
        char[] array;
        int i, key;
        array = original.toCharArray();
        int len = array.length;
        if ( len > 0 ) {
            for ( i = 0; i < len; ++i ) {
                //  Choose the literal for decryption
                switch ( i%5 ) {
                    case 0 :
                        key = 'W';
                        break;
                    case 1 :
                        key = 'g';
                        break;
                    case 2 :
                        key = '\t';
                        break;
                    case 3 :
                        key = 'm';
                        break;
                    default :
                        key = '7';
                        break;
                }
                // Each character is XORed with one of five keys picked by its index modulo 5, e.g.
                // index 5 wraps back to the case-0 key.
                array[i] = (char) ( key ^ (int) array[i] );
            }
        }
        return new String( array );
    }
}
