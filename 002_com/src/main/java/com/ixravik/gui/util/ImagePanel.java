/*
 * Loads images by name from the classpath, the local file system or an applet's document and code
 * bases, caches them by trimmed name, and maps status strings to colours. Image-name setters store
 * a name and call refreshImage, which goes through showImage and loadImage to updateImage; that
 * sets the preferred size and, once a buffer exists, redraws the image into it. The buffer and the
 * width and height fields are created by a subclass while painting, so updateImage only draws into
 * the buffer after the first paint. colorFor checks its colour tables in a fixed order, and
 * matchesAny can change backgroundColor while it scans.
 */
package com.ixravik.gui.util;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImagePanel extends JPanel
    implements Serializable
{

    /**
     * Gives every field its default value. The colour tables hold the strings that colorFor
     * compares against, and the image cache starts empty with an initial capacity of 13.
     */
    public ImagePanel()
    {
        text = xorDecode("");
        applet = null;
        imageName = xorDecode("");
        hoverImageName = "";
        pressedImageName = "";
        disabledImageName = "";
        selectedImageName = "";
        focusImageName = "";
        errorImageName = "";
        active = true;
        backgroundColor = Color.lightGray;
        foregroundColor = Color.black;
        font = new Font(xorDecode(""), 1, 12);
        redValues = (new String[] {
            xorDecode(""), "", xorDecode(""), xorDecode("")
        });
        greenValues = (new String[] {
            xorDecode(""), "", xorDecode("")
        });
        yellowValues = (new String[] {
            xorDecode(""), "", ""
        });
        cyanValues = (new String[] {
            xorDecode(""), ""
        });
        orangeValues = (new String[] {
            xorDecode(""), ""
        });
        grayValues = (new String[] {
            xorDecode(""), "", xorDecode("")
        });
        lastColorName = xorDecode("");
        imageCache = null;
        width = 0;
        height = 0;
        bufferImage = null;
        currentImage = null;
        scaledImage = null;
        iconImage = null;
        hoverImage = null;
        pressedImage = null;
        disabledImage = null;
        errorImage = null;
        cachedImage = null;
        bufferGraphics = null;
        icon = null;
        lastText = "";
        // The cache must exist before any setter reaches loadImage, because loadImage reads it
        // without a null check.
        imageCache = new Hashtable(13);
    }

    /**
     * Keeps the applet so loadIcon can fall back to its document and code bases; without an
     * applet, loadIcon tries the local file system instead.
     */
    public ImagePanel(Applet applet1)
    {
        this();
        applet = applet1;
    }

    /**
     * Returns the cached image for the trimmed name, or loads it through loadIcon and caches it. A
     * name that fails to load is not cached, so it is tried again on every call. A null name
     * throws NullPointerException at trim. The result, or null on a cache miss, is also left in
     * cachedImage.
     */
    public Image loadImage(String s)
    {
        Image image = null;
        s = s.trim();
        cachedImage = (Image)imageCache.get(s);
        if(cachedImage != null)
        {
            image = cachedImage;
        } else
        {
            ImageIcon imageicon = loadIcon(s);
            if(imageicon == null)
                return null;
            image = imageicon.getImage();
            cachedImage = image;
            // The key is the trimmed name, so " a.png" and "a.png" share one entry.
            imageCache.put(s, image);
        }
        return image;
    }

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so callers
     * need no try block.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Tries sources in order until one yields an icon with a known size. The first is a classpath
     * resource. Without an applet it then tries a file on disk; with one it tries a resource path
     * built from the document host and port, then the document base, then the code base. Each
     * failure is printed and the next source is tried, so null means every source failed. An empty
     * name returns null at once.
     */
    private ImageIcon loadIcon(String s)
    {
        // Classpath and applet lookups use the name as given; the file lookup uses the slash-normalised name
        String original = s;
        ImageIcon imageicon = null;
        if(s.equals(""))
            return null;
        URL url = null;
        try
        {
            // Backslashes become slashes only in s, which the file lookup uses; the other lookups
            // keep original.
            s = s.replace('\\', '/');
            String s1;
            int i = original.indexOf('/');
            boolean flag = false;
            // Class.getResource resolves a name without a leading slash relative to this class's
            // package, while a leading '/' makes it start from the classpath root.
            if(i > -1)
                flag = !original.startsWith("");
            if(flag)
            {
                s1 = '/' + original;
            } else
            {
                s1 = original;
            }
            try
            {
                url = getClass().getResource(s1);
            }
            catch(Exception exception3)
            {
                System.out.println(xorDecode("") + s1);
            }
            if(url != null)
                imageicon = loadIconFromUrl(url);
        }
        catch(Exception exception)
        {
            System.out.println(xorDecode(""));
        }
        // The file system is tried only when no applet was given.
        if(imageicon == null && applet == null)
            try
            {
                File file = new File(s);
                if(file.exists())
                {
                    // The absolute path is turned into a URL so that files go through the same
                    // loadIconFromUrl checks as resources.
                    s = file.getAbsolutePath().replace('\\', '/');
                    URL url1 = new URL(xorDecode(""), "", xorDecode("") + s);
                    if(url1 != null)
                        imageicon = loadIconFromUrl(url1);
                }
            }
            catch(Exception exception1)
            {
                System.out.println(xorDecode(""));
            }
        if(imageicon == null && applet != null)
        {
            URL url2 = applet.getDocumentBase();
            // getPort returns -1 when the document base has no explicit port, and in that case the
            // port is left out of the resource path.
            int j = url2.getPort();
            String s2 = url2.getHost();
            try
            {
                if(j != -1)
                {
                    url = applet.getClass().getResource(xorDecode("") + s2 + "" + String.valueOf(j) + "" + original);
                } else
                {
                    url = applet.getClass().getResource(xorDecode("") + s2 + "" + original);
                }
                imageicon = loadIconFromUrl(url);
            }
            catch(Exception exception4)
            {
                System.out.println(xorDecode(""));
            }
            if(imageicon == null)
                try
                {
                    String s4 = applet.getDocumentBase().toString().replace('\\', '/');
                    int l = s4.lastIndexOf("");
                    // When the separator is found, the base URL is kept up to and including it,
                    // and the original name is appended.
                    if(l != -1)
                        s4 = s4.substring(0, l + 1);
                    s4 = s4 + "" + original;
                    imageicon = loadIconFromUrl(new URL(s4));
                }
                catch(Exception exception2)
                {
                    System.out.println(xorDecode(""));
                }
            if(imageicon == null)
                try
                {
                    String s3 = applet.getCodeBase().toString().replace('\\', '/');
                    int k = s3.lastIndexOf("");
                    if(k != -1)
                        s3 = s3.substring(0, k + 1);
                    s3 = s3 + "" + original;
                    imageicon = loadIconFromUrl(new URL(s3));
                }
                catch(Exception exception5)
                {
                    System.out.println(xorDecode(""));
                }
        }
        return imageicon;
    }

    /**
     * Checks the green, red, yellow, orange, cyan and gray tables in that order and returns the
     * first colour whose table holds s exactly, recording it in lastColorName. A string found in
     * two tables resolves to the table checked first. A null or unmatched s returns
     * backgroundColor. Because matchesAny can set backgroundColor while it scans, that fallback
     * can be a colour set earlier in the same call.
     */
    public Color colorFor(String s)
    {
        if(s == null)
            return backgroundColor;
        boolean flag = false;
        flag = matchesAny(greenValues, Color.green, s);
        if(flag)
        {
            lastColorName = xorDecode("");
            return Color.green;
        }
        flag = matchesAny(redValues, Color.red, s);
        if(flag)
        {
            lastColorName = xorDecode("");
            return Color.red;
        }
        flag = matchesAny(yellowValues, Color.yellow, s);
        if(flag)
        {
            lastColorName = xorDecode("");
            return Color.yellow;
        }
        flag = matchesAny(orangeValues, Color.orange, s);
        if(flag)
        {
            lastColorName = xorDecode("");
            return Color.orange;
        }
        flag = matchesAny(cyanValues, Color.cyan, s);
        if(flag)
        {
            lastColorName = xorDecode("");
            return Color.cyan;
        }
        flag = matchesAny(grayValues, Color.gray, s);
        if(flag)
        {
            lastColorName = xorDecode("");
            return Color.gray;
        } else
        {
            return backgroundColor;
        }
    }

    public Dimension getPreferredSize()
    {
        return super.getPreferredSize();
    }

    /**
     * URLs with one particular ending are loaded through a class found by name: its one-argument
     * constructor, whose parameter type is cachedClass, receives the URL, and a no-argument method
     * returns the Image. Any failure there is printed and leaves the icon null. All other URLs go
     * straight to ImageIcon. An icon whose width or height is -1, which is what ImageIcon reports
     * when the image could not be loaded, is returned as null.
     */
    private ImageIcon loadIconFromUrl(URL url)
    {
        ImageIcon imageicon = null;
        if(url == null)
            return null;
        if(url != null && url.toString().endsWith(xorDecode("")))
            try
            {
                String s = xorDecode("");
                Class class1 = Class.forName(s);
                Class aclass[] = new Class[1];
                // The parameter type is resolved once and kept in the static cachedClass, which
                // all instances share.
                if(cachedClass == null)
                    cachedClass = loadClassOrFail(xorDecode(""));
                aclass[0] = cachedClass;
                Constructor constructor = class1.getConstructor(aclass);
                java.lang.reflect.Method method = class1.getMethod(xorDecode(""), null);
                // The URL is passed as the single constructor argument, so the constructor found
                // above must accept it.
                Object obj = constructor.newInstance(url);
                Image image = (Image)method.invoke(obj, null);
                imageicon = new ImageIcon(image);
            }
            catch(Throwable throwable)
            {
                if((throwable instanceof ClassNotFoundException) || (throwable instanceof NoClassDefFoundError))
                {
                    System.err.println(xorDecode("") + throwable.getClass().getName() + xorDecode(""));
                }
                throwable.printStackTrace();
            }
        else
            imageicon = new ImageIcon(url);
        if(imageicon == null)
            return null;
        if(imageicon.getIconHeight() == -1 || imageicon.getIconWidth() == -1)
            return null;
        else
            return imageicon;
    }

    /**
     * Returns true as soon as s equals an entry. Because s.equals is used, a null entry never
     * matches, and a null s throws NullPointerException. While scanning, an entry equal to the
     * xorDecode constant sets backgroundColor to color even if nothing matches; color is used for
     * nothing else. A null table returns false.
     */
    public boolean matchesAny(String as[], Color color, String s)
    {
        boolean flag = false;
        if(as != null)
        {
            for(int i = 0; i < as.length; i++)
            {
                flag = s.equals(as[i]);
                if(flag)
                    return flag;

                if(as[i] != null && as[i].equals(xorDecode("")))
                {
                    this.backgroundColor = color;
                }
            }

        }
        return flag;
    }

    public void setBackgroundColor(Color color)
    {
        backgroundColor = color;
        repaint();
    }

    public void setForegroundColor(Color color)
    {
        foregroundColor = color;
        repaint();
    }

    /**
     * Looks up the number's decimal text, so 42 is matched as "42". The check is by reference:
     * colorFor returns the shared Color constants or backgroundColor, so looking up the same
     * colour again skips setBackground and repaint.
     */
    public void setColorFromNumber(long l)
    {
        Color color = colorFor(String.valueOf(l));
        if(color == getBackground())
        {
            return;
        } else
        {
            backgroundColor = color;
            setBackground(backgroundColor);
            repaint();
            return;
        }
    }

    public void setColorFromName(String s)
    {
        Color color = colorFor(s);
        if(color == getBackground())
        {
            return;
        } else
        {
            backgroundColor = color;
            setBackground(backgroundColor);
            repaint();
            return;
        }
    }

    public void setActive(boolean flag)
    {
        active = flag;
        repaint();
    }

    /**
     * A null icon throws NullPointerException. The icon's image goes straight to updateImage and
     * skips the name lookup and the cache.
     */
    public void setIcon(ImageIcon imageicon)
    {
        icon = imageicon;
        updateImage(imageicon.getImage());
        repaint();
    }

    /**
     * Reloads at once, so the name must be loadable now. If the load fails, currentImage becomes
     * null, the preferred size stays as it was, and the buffer is not redrawn.
     */
    public void setImageName(String s)
    {
        imageName = s;
        refreshImage();
        repaint();
    }

    public void setHoverImageName(String s)
    {
        hoverImageName = s;
        refreshImage();
        repaint();
    }

    public void setPressedImageName(String s)
    {
        pressedImageName = s;
        refreshImage();
        repaint();
    }

    public void setDisabledImageName(String s)
    {
        disabledImageName = s;
        refreshImage();
        repaint();
    }

    public void setSelectedImageName(String s)
    {
        selectedImageName = s;
        refreshImage();
        repaint();
    }

    public void setFocusImageName(String s)
    {
        focusImageName = s;
        refreshImage();
        repaint();
    }

    public void setErrorImageName(String s)
    {
        errorImageName = s;
        refreshImage();
        repaint();
    }

    /**
     * When active, the number's text is placed between two xorDecode constants to form an image
     * name, which is reloaded only if it differs from lastText; for example, 7 sent twice in a row
     * loads once. When inactive, the number is stored as text and painted instead.
     */
    public void setNumberText(long l)
    {
        if(active)
        {
            imageName = String.valueOf(l);
            imageName = xorDecode("") + imageName + xorDecode("");
            if(lastText.equals(imageName))
            {
                return;
            } else
            {
                refreshImage();
                repaint();
                lastText = imageName;
                return;
            }
        } else
        {
            text = String.valueOf(l);
            repaint();
            return;
        }
    }

    /**
     * Works like setNumberText but takes a string; a null s is concatenated into the name as
     * "null".
     */
    public void setLabelText(String s)
    {
        if(active)
        {
            imageName = s;
            imageName = xorDecode("") + imageName + xorDecode("");
            if(lastText.equals(imageName))
            {
                return;
            } else
            {
                refreshImage();
                repaint();
                lastText = imageName;
                return;
            }
        } else
        {
            text = s;
            repaint();
            return;
        }
    }

    public void setTextFont(Font font1)
    {
        font = font1;
        repaint();
    }

    public void setText(String s)
    {
        text = s;
        repaint();
    }

    public void refreshImage()
    {
        showImage(imageName);
    }

    /**
     * Sets the preferred size from the image's own width and height, and revalidate asks the
     * layout to apply it. The buffer is redrawn only after a subclass has created bufferImage and
     * set width and height.
     */
    private void updateImage(Image image)
    {
        currentImage = image;
        if(image == null)
            return;
        setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
        revalidate();
        if(bufferImage == null)
            return;
        bufferGraphics = bufferImage.getGraphics();
        if(bufferGraphics == null)
            return;
        bufferGraphics.setColor(backgroundColor);
        bufferGraphics.fillRect(0, 0, width, height);
        // The image is scaled to width-1 by height-1; for example, a 100 by 40 panel fills the
        // whole buffer and then stretches the image to 99 by 39.
        bufferGraphics.drawImage(image, 0, 0, width - 1, height - 1, this);
    }

    private void showImage(String s)
    {
        currentImage = loadImage(s);
        updateImage(currentImage);
    }

    /**
     * Resolves the constructor parameter type for loadIconFromUrl and turns a missing class into
     * NoClassDefFoundError.
     */
    static Class loadClassOrFail(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
    public String text;
    protected Applet applet;
    public String imageName;
    public String hoverImageName;
    public String pressedImageName;
    public String disabledImageName;
    public String selectedImageName;
    public String focusImageName;
    public String errorImageName;
    public boolean active;
    public Color backgroundColor;
    public Color foregroundColor;
    public Font font;
    public String redValues[];
    public String greenValues[];
    public String yellowValues[];
    public String cyanValues[];
    public String orangeValues[];
    public String grayValues[];
    /**
     * Set by colorFor when a table matches; a lookup that matches nothing leaves it unchanged.
     */
    protected String lastColorName;
    /**
     * Maps trimmed image names to loaded images. Entries are only ever added.
     */
    protected Hashtable imageCache;
    /**
     * The buffer size last seen during painting. It stays zero until a subclass sets it, and
     * updateImage draws with these values.
     */
    protected int width;
    protected int height;
    /**
     * Transient fields are skipped by Java serialization, so a deserialized panel has no buffer or
     * images until they are reloaded and repainted.
     */
    protected transient Image bufferImage;
    protected transient Image currentImage;
    protected transient Image scaledImage;
    protected transient Image iconImage;
    protected transient Image hoverImage;
    protected transient Image pressedImage;
    protected transient Image disabledImage;
    protected transient Image errorImage;
    protected transient Image cachedImage;
    protected transient Graphics bufferGraphics;
    public transient ImageIcon icon;
    /**
     * The last image name built by setNumberText or setLabelText, used to skip reloading the same
     * name.
     */
    protected String lastText;
    /**
     * Static, so the type is resolved once and shared by every panel.
     */
    static Class cachedClass;

    /**
     * XORs each char with one of five keys, chosen by the char's index modulo 5. The result keeps
     * the input's length, and applying it twice returns the input.
     */
    private static String xorDecode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int j = (int) chars[i];
            int k;
            switch (i % 5) {
                case 0:
                    k = j ^ 0x12;
                    break;
                case 1:
                    k = j ^ 0x20;
                    break;
                case 2:
                    k = j ^ 0x41;
                    break;
                case 3:
                    k = j ^ 0x51;
                    break;
                default:
                    k = j ^ 0x4b;
                    break;
            }
            chars[i] = (char) k;
        }
        return new String(chars);
    }

}
