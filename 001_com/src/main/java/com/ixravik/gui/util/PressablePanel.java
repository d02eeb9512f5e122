/*
 * ImagePanel subclass that paints itself with a raised bevel border, or a lowered one while the
 * mouse is held on it. Both constructors set an initial image name and register a PressListener,
 * which flips the pressed flag and repaints. paintComponent rebuilds the offscreen buffer whenever
 * the component size changes. It then copies the buffer in format mode, or draws centered text
 * over the background otherwise.
 */
package com.ixravik.gui.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.BorderFactory;
import javax.swing.border.BevelBorder;

//=========================================================================================================
public class PressablePanel extends ImagePanel {

    /**
     * Written only through setPressed, which PressListener calls; read in paintComponent to pick
     * the border.
     */
    private boolean pressed = false;

//-------------------------------------------------------------------------------------------------	
    public PressablePanel() {

        super();
        pressed = false;
        // setImageName loads and renders at once, but no buffer exists yet, so this only sets
        // currentImage and the preferred size.
        setImageName(decodeText(""));
        addPressListener();
    }

//-------------------------------------------------------------------------------------------------	
    public PressablePanel(Applet applet) {

        super(applet);
        pressed = false;
        setImageName(decodeText(""));
        addPressListener();
    }

//-------------------------------------------------------------------------------------------------	
    public void paintComponent(Graphics g) {

        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);

        // A size change, including the first paint when width and height start at zero, rebuilds
        // the buffer and redraws currentImage into it; repaint then schedules another pass.
        if ((width != getSize().width) || (height != getSize().height)) {

            width               = getSize().width;
            height              = getSize().height;
            offscreenImage  = createImage(width, height);
            offscreenGraphics = offscreenImage.getGraphics();
            if (currentImage != null) offscreenGraphics.drawImage(currentImage, 0, 0, width - 1, height - 1, this);
            repaint();}

        if (formatEnabled) {

            // Format mode shows whatever renderImage or the resize step last drew into the buffer.
            if (offscreenImage != null) g.drawImage(offscreenImage, 0, 0, width, height, this);
            }


        else {

            g2.setColor(backgroundColor);
            g2.fill(new Rectangle2D.Double(0, 0, width - 1, height - 1));
            g2.setColor(foregroundColor);
            g2.setFont(font);
            FontMetrics fontMetrics = g2.getFontMetrics(font);
            // Centering example: width 100, caption width 40 and font height 14 give x = 50 - 20 =
            // 30 and baseline y = height/2 + 7.
            int captionWidth  = fontMetrics.stringWidth(text);
            int captionHeight = fontMetrics.getHeight();
            g2.drawString(text, (width/2) - (captionWidth/2),(height/2) + (captionHeight/2));}

        if (pressed) {
            Color old = g.getColor();
            g2.setColor(Color.darkGray);
            // The border is set again on every paint, so it follows the current pressed flag.
            setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
            g2.setColor(old);
            return;
        } 

        Color old = g2.getColor();
        g2.setColor (Color.white);
        setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        g2.setColor(old);
    }

//-------------------------------------------------------------------------------------------------	
    public void addPressListener() {addMouseListener(new PressListener(this));}

//-------------------------------------------------------------------------------------------------	
    void setPressed(boolean bool) {pressed = bool;}

//-------------------------------------------------------------------------------------------------	
    // XOR-masked string constants, key repeats every five characters
    private static String decodeText(String s) {

        // Same scheme as ImagePanel's decode but with its own five keys, so each class's constants
        // are unmasked only by its own routine.
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0: key = 104; break;
                case 1: key = 53; break;
                case 2: key = 51; break;
                case 3: key = 3; break;
                default: key = 79; break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
