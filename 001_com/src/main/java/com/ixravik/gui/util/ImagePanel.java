/*
 * Swing panel that shows an image looked up by name, or plain text, and picks a background color
 * by matching a value against six key lists. Images come from loadImage. It checks a per-instance
 * Hashtable cache first, then tries classpath resources, then the local file system when there is
 * no applet, then applet host, document-base and code-base URLs. setValue and setFormattedText
 * turn a value into an image name and call refreshImage, which loads that image and draws it into
 * an offscreen buffer built by paint code such as PressablePanel's. Until that buffer exists, only
 * the current image and the preferred size are recorded, and with formatting off the value is kept
 * as text instead.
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

//=========================================================================================================
public class ImagePanel extends JPanel implements Serializable {

    /**
     * Caption painted when formatting is off; setValue and setFormattedText write it only in that
     * mode.
     */
    public String text = decode("");
    protected Applet applet = null;
    /**
     * Name that refreshImage loads; setValue and setFormattedText rebuild it from the value when
     * formatting is on.
     */
    public String imageName = decode("");
    /**
     * The hover, pressed, disabled, focused, selected and active names are stored, and each setter
     * calls refreshImage, but refreshImage loads only imageName, so changing any of them reloads
     * the main image.
     */
    public String hoverImageName = "";
    public String pressedImageName = "";
    public String disabledImageName = "";
    public String focusedImageName = "";
    public String selectedImageName = "";
    public String activeImageName = "";

    /**
     * Chooses the display mode: true shows the image named after the value, false paints text over
     * backgroundColor.
     */
    public boolean formatEnabled = true;
    /**
     * Fill for the offscreen buffer and for text mode; colorFor returns it when no key matches,
     * and matchColor may overwrite it while scanning.
     */
    public Color backgroundColor = Color.lightGray;
    public Color foregroundColor = Color.black;
    public Font font = new Font(decode(""), Font.BOLD, 12);
    /**
     * colorFor checks these lists in the order green, red, yellow, orange, cyan, gray, so a value
     * present in two lists gets the earlier color.
     */
    public String greenKeys[] = { decode(""), "", decode("") };
    public String redKeys[] = { decode(""), "", decode(""), decode("") };
    public String yellowKeys[] = { decode(""), "", "" };
    public String cyanKeys[] = { decode(""), "" };
    public String orangeKeys[] = { decode(""), "" };
    public String grayKeys[] = { decode(""), "", decode("") };

    /**
     * Updated by colorFor only on a match; a null value or no match leaves the previous name.
     */
    protected String lastColorName = decode("");
    /**
     * Maps a trimmed file name to its loaded Image. Only successful loads are stored, so a failing
     * name is retried on every request.
     */
    protected Hashtable imageCache = null;
    /**
     * Size the offscreen buffer was built for; zero until paint code first records the component
     * size, which forces the first build.
     */
    protected int width = 0, height = 0;
    /**
     * Target of renderImage and source for painting in format mode; while null, renderImage
     * records the image but draws nothing.
     */
    protected transient Image offscreenImage = null;
    /**
     * Last image handed to renderImage, kept so a rebuilt buffer can redraw it; null after a
     * failed load.
     */
    protected transient Image currentImage = null;
    protected transient Image spareImage1 = null;
    protected transient Image spareImage2 = null;
    protected transient Image spareImage3 = null;
    protected transient Image spareImage4 = null;
    protected transient Image spareImage5 = null;
    protected transient Image spareImage6 = null;
    protected transient Image loadedImage = null;
    protected transient Graphics offscreenGraphics = null;
    public transient ImageIcon icon = null;
    /**
     * Last image name built by setValue or setFormattedText, used to skip reload and repaint when
     * the same value arrives again.
     */
    protected String lastFormattedValue = "";
    /**
     * Parameter type for the reflective reader constructor, resolved on first use in createIcon
     * and then shared by all instances.
     */
    static Class constructorParamClass;

//-------------------------------------------------------------------------------------------------	
    public ImagePanel() {

        super();

        // Created here, so the applet constructor gets a cache too through this().
        imageCache           = new Hashtable(13);
    }

//-------------------------------------------------------------------------------------------------	
    public ImagePanel(Applet applet) {

        this();
        // With an applet set, loadIcon skips the file-system fallback and tries the host,
        // document-base and code-base URLs instead.
        this.applet = applet;
    }

//-------------------------------------------------------------------------------------------------	
    public Image loadImage(String fileName) {

        // Trimming first lets names that differ only by surrounding spaces share one cache entry;
        // the name must not be null.
        fileName = fileName.trim();
        // The field loadedImage is overwritten by every lookup, including with null when loading
        // fails.
        loadedImage  = (Image)imageCache.get(fileName);
        if (loadedImage != null) return loadedImage;
        ImageIcon icon = loadIcon(fileName);
        if (icon == null) return null;
        loadedImage = icon.getImage();
        imageCache.put(fileName, loadedImage);
        return loadedImage;
    }

//-------------------------------------------------------------------------------------------------	
    static Class findClass(String name) {

      try {return Class.forName(name);}
      catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
    }  

//-------------------------------------------------------------------------------------------------	
    private ImageIcon loadIcon(String fileName) {

        // Sources are tried in turn until one yields an icon of known size; each step catches its
        // own exceptions and prints a message, so the method returns null instead of throwing.
        String origFileName = fileName;
        ImageIcon icon = null;

        // An empty name returns null before any lookup.
        if (fileName.equals("")) return null;

        try {

            // The slash conversion only affects the file-system path below; the classpath and
            // applet lookups use origFileName unchanged.
            fileName = fileName.replace('\\','/');
            String resourceName = origFileName;
            int i = origFileName.indexOf('/');
            if ((i > -1) && !origFileName.startsWith("")) resourceName = "/" + origFileName;
            URL url = null;
            // Class.getResource resolves a name relative to this class's package unless it starts
            // with a slash.
            try {url = getClass().getResource(resourceName);}
            catch(Exception ex) {System.out.println(decode("")+resourceName);}
            if (url != null) icon = createIcon(url);}
        catch (Exception ex) {System.out.println(decode(""));}

        // The local file is tried only when no applet is set; relative paths resolve against the
        // working directory.
        if (icon == null && applet == null) {

          try {

            File file = new File(fileName);
            if (file.exists())  {

                String filePath = file.getAbsolutePath();
                filePath = filePath.replace('\\','/');
                URL url = new URL(decode(""), "", decode("")+filePath);
                if (url != null) icon = createIcon(url);}}
            catch (Exception ex) {System.out.println(decode(""));}}

        if (icon == null && applet != null) {

            // getPort returns -1 when the document base names no port, which selects the lookup
            // without a port.
            URL docBase = applet.getDocumentBase();
            int port = docBase.getPort();
            String host = docBase.getHost();

            try {

               URL url;
               if (port != -1) url = applet.getClass().getResource(decode("")+host+""+port+""+origFileName);
               else url = applet.getClass().getResource(decode("")+host+""+origFileName);
               icon = createIcon(url);}
            catch (Exception ex) {System.out.println(decode(""));}

            // Next fallback builds a URL from the document base string and the original name.
            if (icon == null) {

                try {

                  String docBaseString = applet.getDocumentBase().toString();
                  docBaseString = docBaseString.replace('\\','/');
                  int j = docBaseString.lastIndexOf("");
                  if (j != -1) docBaseString = docBaseString.substring(0, j + 1);
                  URL url = new URL(docBaseString + "" + origFileName);
                  icon = createIcon(url);}
                catch (Exception ex) {System.out.println(decode(""));}}

             // Last fallback builds the URL the same way from the code base.
             if (icon == null) {

                try {

                  String codeBaseString = applet.getCodeBase().toString();
                  codeBaseString = codeBaseString.replace('\\','/');
                  int j = codeBaseString.lastIndexOf("");
                  if (j != -1) codeBaseString = codeBaseString.substring(0, j + 1);
                  URL url = new URL(codeBaseString + "" + origFileName);
                  icon = createIcon(url);}
                catch (Exception ex) {System.out.println(decode(""));}}}
        return icon;
    }

//-------------------------------------------------------------------------------------------------	
    public Color colorFor(String value) {

        // A null value returns the current background at once; other values are compared with
        // exact, case-sensitive String.equals in each list.
        if (value == null) return backgroundColor; 

        boolean found = matchColor(greenKeys, Color.green, value);
        if (found) {lastColorName = decode(""); return Color.green;}

        found = matchColor(redKeys, Color.red, value);
        if (found) {lastColorName = decode(""); return Color.red;}

        found = matchColor(yellowKeys, Color.yellow, value);
        if (found) {lastColorName = decode(""); return Color.yellow;}

        found = matchColor(orangeKeys, Color.orange, value);
        if (found) {lastColorName = decode(""); return Color.orange;}

        found = matchColor(cyanKeys, Color.cyan, value);
        if (found) {lastColorName = decode(""); return Color.cyan;}

        found = matchColor(grayKeys, Color.gray, value);
        if (found) {lastColorName = decode(""); return Color.gray;}

        // matchColor may have replaced backgroundColor during the scans, so a value with no match
        // gets that updated color.
        return backgroundColor;
    }

//-------------------------------------------------------------------------------------------------	
    public Dimension getPreferredSize() {return super.getPreferredSize();}

//-------------------------------------------------------------------------------------------------	
    private ImageIcon createIcon(URL url) {

        // A null URL gives null; URLs with the masked suffix go through the reflective reader, and
        // all others through ImageIcon directly.
        if (url == null) return null;
        ImageIcon icon = null;

        if (url != null && url.toString().endsWith(decode(""))) {

            // loads the image reflectively through a reader class constructed from the URL
            try {

                String classStr = decode("");
                // The reader class and its method are found by name at runtime; any failure,
                // including a missing class, is caught below and leaves icon null.
                Class c = Class.forName(classStr);
                if (constructorParamClass == null) constructorParamClass = classForName(decode(""));
                Constructor cir = c.getConstructor(new Class[]
                    {constructorParamClass});
                Object im = c.getMethod(decode(""), new Class[]
                    {})
                    .invoke(cir.newInstance(new Object[]
                        {url}), new Object[]
                       {});
                icon    = new ImageIcon((Image)im);}

            catch(Throwable ex) {

                // Missing-class errors print an extra line before the stack trace; other failures
                // print only the trace.
                if (ex instanceof ClassNotFoundException || ex instanceof NoClassDefFoundError)
                System.err.println(decode("")+ex.getClass().getName()+decode(""));
                ex.printStackTrace();}
            }

        else icon = new ImageIcon(url);

        if (icon == null) return null;
        // ImageIcon reports -1 for a size it could not load, so such icons count as failures and
        // loadIcon moves to its next source.
        if (icon.getIconHeight() == -1) return null;
        if (icon.getIconWidth() == -1) return null;
        return icon;
    }

//-------------------------------------------------------------------------------------------------	
    public boolean matchColor(String[] keys, Color color, String value) {

        // Returns true at the first key equal to value. As a side effect, a key equal to the
        // masked marker sets backgroundColor to this list's color even when nothing matches. value
        // must not be null; null keys are skipped after the equals test, which works because
        // value.equals(null) is false.
        if (keys == null) return false;
        for (int i = 0; i < keys.length; i++) {  
             if (value.equals(keys[i])) return true;
             if (keys[i] == null) continue;
             if (keys[i].equals(decode(""))) backgroundColor = color;}
        return false;
    }

//-------------------------------------------------------------------------------------------------	
    public void setBackgroundColor(Color color) {this.backgroundColor = color; repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setForegroundColor(Color color) {this.foregroundColor = color; repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setColorByNumber(long number) { 
       // The number is matched as decimal text, so 42 is looked up as "42".
       Color color = colorFor(String.valueOf(number));
       // Compares by reference, so this returns early when colorFor hands back the same Color
       // object twice in a row, such as Color.red.
       if ((color == getBackground())) return;
       // Keeps backgroundColor and the JPanel background in step.
       backgroundColor = color;
       setBackground(backgroundColor);
       repaint();
    }

//-------------------------------------------------------------------------------------------------	
    public void setColorByName(String name) {
       // Same flow as setColorByNumber but matches the name directly; null yields the current
       // backgroundColor.
       Color color = colorFor(name);
       if ((color == getBackground())) return;
       backgroundColor = color;
       setBackground(backgroundColor);
       repaint();
    }

//-------------------------------------------------------------------------------------------------	
    public void setFormatEnabled(boolean bool) {formatEnabled = bool; repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setIcon(ImageIcon ico) {
       // Renders the icon's image directly and leaves the name cache untouched; a later
       // refreshImage replaces it with the image loaded from imageName.
       this.icon = ico;
       renderImage(icon.getImage());
       repaint();
    }

//-------------------------------------------------------------------------------------------------	
    public void setImageName(String name) {imageName = name; refreshImage(); repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setHoverImageName(String name) {hoverImageName = name; refreshImage(); repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setPressedImageName(String name) {pressedImageName = name; refreshImage(); repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setDisabledImageName(String name) {disabledImageName = name; refreshImage(); repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setFocusedImageName(String name) {focusedImageName = name; refreshImage(); repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setSelectedImageName(String name) {selectedImageName = name; refreshImage(); repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setActiveImageName(String name) {activeImageName = name; refreshImage(); repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setValue(long newValue) {

        if (formatEnabled) {

            imageName = String.valueOf(newValue);
            // The number is wrapped in a fixed prefix and suffix, so the value 7 loads the name
            // prefix + "7" + suffix.
            imageName = decode("")+imageName+decode("");
            // A repeated value skips reload and repaint; lastFormattedValue is updated only after
            // the refresh.
            if (lastFormattedValue.equals(imageName)) return;
            refreshImage();
            repaint();
            lastFormattedValue = imageName;
            return;}

        // Text mode leaves imageName and lastFormattedValue alone, so when formatting is turned
        // back on, the same value is still skipped as unchanged.
        text = String.valueOf(newValue);
        repaint();
    }    

//-------------------------------------------------------------------------------------------------	
    public void setFormattedText(String newText) {

        // Same flow as setValue, with the text used as given inside the prefix and suffix.
        if (formatEnabled) {

            imageName = newText;
            imageName = decode("")+imageName+decode("");
            if (lastFormattedValue.equals(imageName)) return;
            refreshImage();
            repaint();
            lastFormattedValue = imageName;
            return;}

        text = newText;
        repaint();
    }     

//-------------------------------------------------------------------------------------------------	
    public void setLabelFont(Font font) {this.font = font; repaint();}

//-------------------------------------------------------------------------------------------------	
    public void setText(String text) {this.text = text; repaint();}

//-------------------------------------------------------------------------------------------------	
    public void refreshImage() {showImage(imageName);}

//-------------------------------------------------------------------------------------------------	
    private void renderImage(Image image) {

        // currentImage is stored before the null check, so a failed load clears the previous
        // image.
        currentImage = image;
        if (image == null) return;
        // Preferred size follows the image's own pixel size and revalidate asks the layout to use
        // it; Image.getWidth(null) returns -1 while the size is still unknown.
        setPreferredSize(new Dimension(image.getWidth(null), image.getHeight(null)));
        revalidate();
        // Before the first paint there is no buffer; the resize step in paint draws currentImage
        // once it builds one.
        if (offscreenImage == null) return;
        offscreenGraphics = offscreenImage.getGraphics();
        if (offscreenGraphics == null) return;
        // Clearing to the background first keeps parts of the old image from showing around a
        // transparent or smaller new one.
        offscreenGraphics.setColor(backgroundColor);
        offscreenGraphics.fillRect(0, 0, width, height);

        // Scales to width-1 by height-1, the same extent PressablePanel.paintComponent uses when
        // it rebuilds the buffer.
        offscreenGraphics.drawImage(image, 0, 0, width - 1, height - 1, this);
    }

//-------------------------------------------------------------------------------------------------	
    private void showImage(String fileName) {

        // loadImage returns null on failure, and renderImage records that as no image.
        currentImage = loadImage(fileName);
        renderImage(currentImage);
    }

//-------------------------------------------------------------------------------------------------	
    static Class classForName(String name) {

      // Used by createIcon; it turns ClassNotFoundException into NoClassDefFoundError, which
      // createIcon's Throwable catch still handles.
      try {return Class.forName(name);}
      catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}
    }  

//-------------------------------------------------------------------------------------------------	
    // XOR-masked string constants, key repeats every five characters
    private static String decode(String s) {

        // XOR is its own inverse, so this one routine both masks and unmasks, and the output is as
        // long as the input; index 7, for example, uses the key for 7 % 5 = 2.
        char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0: key = 29; break;
                case 1: key = 50; break;
                case 2: key = 3; break;
                case 3: key = 85; break;
                default: key = 88; break;
            }
            chars[i] = (char)(chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
