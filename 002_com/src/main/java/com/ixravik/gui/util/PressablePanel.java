/*
 * Adds double-buffered painting and a bevel border that shows a pressed or raised state to the
 * image panel. paintComponent rebuilds the buffer whenever the component size changes. It then
 * draws the buffered image when active, or centred text on the background colour when inactive.
 * Both constructors attach a PressMouseListener, and setPressed is the static hook that updates
 * the flag the border is chosen from.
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

public class PressablePanel extends ImagePanel
{

    public PressablePanel()
    {
        pressed = false;
        // Loads the default image before any buffer exists, so only the preferred size is set
        // until the first paint.
        setImageName(decodeKey(""));
        addPressListener();
    }

    public PressablePanel(Applet applet1)
    {
        super(applet1);
        pressed = false;
        setImageName(decodeKey(""));
        addPressListener();
    }

    public void paintComponent(Graphics graphics)
    {
        Graphics2D graphics2d = (Graphics2D)graphics;
        graphics2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        graphics2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        graphics2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
        // Any size change, including the first paint when width and height are still 0, creates a
        // buffer of the current size and redraws currentImage into it. The repaint then schedules
        // another pass that draws the new buffer.
        if(width != getSize().width || height != getSize().height)
        {
            width = getSize().width;
            height = getSize().height;
            bufferImage = createImage(width, height);
            bufferGraphics = bufferImage.getGraphics();
            if(currentImage != null)
                bufferGraphics.drawImage(currentImage, 0, 0, width - 1, height - 1, this);
            repaint();
        }
        if(active)
        {
            if(bufferImage != null)
            {
                graphics.drawImage(bufferImage, 0, 0, width, height, this);
            }
        } else
        {
            graphics2d.setColor(backgroundColor);
            graphics2d.fill(new Rectangle2D.Double(0.0D, 0.0D, width - 1, height - 1));
            graphics2d.setColor(foregroundColor);
            graphics2d.setFont(font);
            FontMetrics fontmetrics = graphics2d.getFontMetrics(font);
            // Centres the text: x is half the panel width minus half the string width, and y adds
            // half the font height to the middle. For example, a width of 200 and a string width
            // of 60 give x = 70.
            int i = fontmetrics.stringWidth(text);
            int j = fontmetrics.getHeight();
            graphics2d.drawString(text, width / 2 - i / 2, height / 2 + j / 2);
        }
        // Chooses a lowered bevel (1) when pressed and a raised one (0) otherwise. The colour is
        // saved and restored around the change so the Graphics colour stays as it was.
        if(pressed)
        {
            Color color = graphics.getColor();
            graphics2d.setColor(Color.darkGray);
            setBorder(BorderFactory.createBevelBorder(1));
            graphics2d.setColor(color);
        } else
        {
            Color color1 = graphics2d.getColor();
            graphics2d.setColor(Color.white);
            setBorder(BorderFactory.createBevelBorder(0));
            graphics2d.setColor(color1);
        }
    }

    public void addPressListener()
    {
        addMouseListener(new PressMouseListener(this));
    }

    // Lets the mouse listener record the pressed state
    static boolean setPressed(PressablePanel panel, boolean flag)
    {
        // Returns the value it set, so the call can be used as an expression.
        panel.pressed = flag;
        return flag;
    }

    /**
     * Uses the same five-key XOR cycle as ImagePanel's xorDecode with different keys, and keeps
     * the input's length.
     */
    private static String decodeKey(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int j = (int) chars[i];
            int k;
            switch (i % 5) {
                case 0:
                    k = j ^ 0x8;
                    break;
                case 1:
                    k = j ^ 0x27;
                    break;
                case 2:
                    k = j ^ 0x26;
                    break;
                case 3:
                    k = j ^ 0x78;
                    break;
                default:
                    k = j ^ 0x52;
                    break;
            }
            chars[i] = (char) k;
        }
        return new String(chars);
    }
    /**
     * Read by paintComponent to choose the border; both constructors set it to false.
     */
    private boolean pressed;

}
