package com.ixravik.aboutdialog;

import com.ixravik.message.TypedValue;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * An About dialog that is configured with an XML file.
 */

public class AboutDialog extends JDialog implements ActionListener, HyperlinkListener
{

  /**
   * Guards buildUI so components are created, laid out and styled at most once, however often
   * setVisible(true) is called.
   */
  private boolean built = false;
  /**
   * When non-null, loadConfig looks for the config relative to its document base,
   * getAppletParameter reads its parameters, and hyperlinkUpdate opens links through its applet
   * context.
   */
  private Applet applet = null;
  private String documentPath = decodeString("");
  /**
   * Written only by markShown and markHidden; no other code in the class reads it.
   */
  private boolean shown = false;
  JPanel rootPanel = null;
  JPanel framePanel = null;
  JPanel headerPanel = null;
  JLabel titleLabel = null;
  JSeparator separator = null;
  JTextArea descriptionArea = null;
  JPanel imagePanel = null;
  JLabel iconLabel = null;
  JPanel contentPanel = null;
  JPanel textPanel = null;
  JLabel headingLabel = null;
  JTextArea bodyArea = null;
  JPanel linksPanel = null;
  JLabel productNameLabel = null;
  JLabel versionLabel = null;
  JLabel infoLabel = null;
  JEditorPane htmlPane = null;
  JPanel footerPanel = null;
  JLabel labelPrefix = null;
  JLabel messageLabel = null;
  JPanel buttonPanel = null;
  JLabel copyrightLabel = null;
  JButton closeButton = null;
  /**
   * One constraints object is shared by every GridBagLayout add; setConstraints overwrites all of
   * its layout fields before each add, so no value leaks from the previous component.
   */
  GridBagConstraints layoutConstraints = new GridBagConstraints();
  /**
   * A new Insets object is assigned before each setConstraints call in layoutComponents.
   */
  Insets insets = null;
  /**
   * When null, localize returns every key unchanged, so the configured strings are shown as they
   * are.
   */
  private ResourceBundle bundle = null;
  /**
   * Set from the default locale only by the constructors that take a ResourceBundle; it stays null
   * otherwise, and applyStyles then loads the page without a locale part.
   */
  private Locale locale = null;
  public String iconPath = decodeString("");
  private String productName = null;
  private String versionText = "";
  public String statusText = "";
  public String htmlPath = decodeString("");
  public String copyright = "";
  /**
   * onMessage and onWarning are empty hooks; nothing in this class calls them.
   */
  public void onMessage(String s)
    {
    }
  public void onWarning(String s)
    {
    }
  /**
   * The UI is built before super.setVisible, so the first show already has its components; hiding
   * only clears the shown flag and does not dispose the dialog.
   */
  public void setVisible(boolean visible) {
    if(visible) {
      buildUI();
      markShown();
    }
    else
      markHidden();
    super.setVisible(visible);
  }
  public void markHidden()
  {
    if(!this.shown)
      return;
    this.shown = false;
  }
  public void markShown()
  {
    if(this.shown)
      return;
    this.shown = true;
  }
  public void buildUI()
  {
    if(this.built)
      return;
    // This first size comes from the preferred size plus fixed offsets; the screen-based setSize
    // further down replaces it.
    this.setSize(549+this.getPreferredSize().width,361+this.getPreferredSize().height);
    Container contentPane = this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    // An exception in any stage is logged, and the dialog is still marked built below, so a failed
    // build is not retried on the next show.
    try {
      createComponents();
      layoutComponents(contentPane);
      applyStyles();
      onLayoutComplete();
    }
    catch(Exception e) {
      logError(localize(decodeString("")),e);
    }
    this.built = true;
    this.setTitle(localize(decodeString("")));
    // infoLabel is always hidden; the status prefix becomes visible only when statusText is
    // non-empty.
    infoLabel.setVisible(false);
    labelPrefix.setVisible(false);
    messageLabel.setVisible(true);
    if(statusText!=null && !statusText.equals("")) {
      // A leading space separates the message from the prefix, e.g. a statusText of "Ready" is
      // shown as " Ready" after localization.
      messageLabel.setText(new StringBuffer(" ").append(localize(statusText)).toString());
      labelPrefix.setVisible(true);
      messageLabel.setVisible(true);
    }
    this.closeButton.addActionListener(this);
    Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
    // The width is 55% of the screen width and the height is fixed, e.g. a 1920-pixel-wide screen
    // gives a 1056 by 415 dialog that cannot be resized.
    this.setSize((int)(size.width*0.55),415);
    this.setResizable(false);
    KeyStroke key = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0);
    // Binds Escape to a CloseKeyAction for the whole dialog, active whenever the window has focus.
    getRootPane().registerKeyboardAction(new CloseKeyAction(this),decodeString(""),key,JComponent.WHEN_IN_FOCUSED_WINDOW);
  }
  /**
   * Returns the applet's parameter value, or null when there is no applet or no such parameter;
   * for one particular parameter name, a missing value becomes an empty string instead.
   */
  public String getAppletParameter(String appletParam)
  {
    String value = null;
    if(applet!=null) {
      value = applet.getParameter(appletParam);
    }
    if(value==null) {
      if(appletParam.equals(decodeString("")))
        value = "";
    }
    return(value);
  }
  /**
   * Each component is styled in its own try block, so a failure on one is logged with that
   * component's toString and the rest are still styled.
   */
  public void applyStyles()
  {
    try {
      framePanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.framePanel).toString(),e);
    }
    try {
      titleLabel.setText(localize(decodeString("")));
      titleLabel.setFont(new Font(decodeString(""),Font.PLAIN,12));
      titleLabel.setForeground(new Color(0x000000));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.titleLabel).toString(),e);
    }
    titleLabel.setFont(new Font(decodeString(""),Font.PLAIN,12));
    try {
      descriptionArea.setLineWrap(true);
      descriptionArea.setWrapStyleWord(true);
      descriptionArea.setFont(new Font(decodeString(""),Font.PLAIN,10));
      descriptionArea.setEditable(false);
      descriptionArea.setSelectionColor(new Color(0xCCCCCC));
      descriptionArea.setOpaque(false);
      descriptionArea.setText(localize(decodeString("")));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.descriptionArea).toString(),e);
    }
    try {
      headingLabel.setForeground(new Color(0x000000));
      headingLabel.setFont(new Font(decodeString(""),Font.PLAIN,12));
      headingLabel.setText(localize(decodeString("")));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.headingLabel).toString(),e);
    }
    try {
      // Any exception while filling the body is caught below, and the compound border after this
      // block is still applied.
      bodyArea.setText(localize(getBodyBuffer().toString()));
      bodyArea.setEditable(false);
      bodyArea.setSelectionColor(new Color(0xCCCCCC));
      bodyArea.setBorder(new BevelBorder(BevelBorder.LOWERED));
      bodyArea.setOpaque(false);
      bodyArea.setRows(2);
    }
    catch(Exception e){
      logError(new StringBuffer(localize(decodeString(""))).append(this.bodyArea).toString(),e);
    }
    // Replaces the plain lowered bevel set above with one that adds 3 pixels of padding on each
    // side inside the bevel.
    CompoundBorder compound = new CompoundBorder(new BevelBorder(BevelBorder.LOWERED),new EmptyBorder(3,3,3,3));
    bodyArea.setBorder(compound);
    try {
      productNameLabel.setForeground(new Color(0x000000));
      productNameLabel.setFont(new Font(decodeString(""),Font.BOLD,14));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.productNameLabel).toString(),e);
    }
    // Configured values pass through localize, so an XML value can act as a bundle key, and is
    // shown as it is when the bundle lacks it.
    productNameLabel.setText(localize(this.productName));
    try {
      versionLabel.setForeground(new Color(0x000000));
      versionLabel.setFont(new Font(decodeString(""),Font.BOLD,14));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.versionLabel).toString(),e);
    }
    versionLabel.setText(localize(this.versionText));
    try {
      infoLabel.setToolTipText(localize(""));
      infoLabel.setFont(new Font(decodeString(""),Font.PLAIN,12));
      infoLabel.setForeground(new Color(0x000000));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.infoLabel).toString(),e);
    }
    try {
      htmlPane.setEditable(false);
      htmlPane.setOpaque(false);
      htmlPane.setSelectionColor(new Color(0xCCCCCC));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.htmlPane).toString(),e);
    }
    try {
      labelPrefix.setForeground(new Color(0x000000));
      labelPrefix.setFont(new Font(decodeString(""),Font.PLAIN,12));
      labelPrefix.setText(localize(decodeString("")));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.labelPrefix).toString(),e);
    }
    try {
      messageLabel.setForeground(new Color(0x000000));
      messageLabel.setText(localize(""));
      messageLabel.setFont(new Font(decodeString(""),Font.PLAIN,12));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.messageLabel).toString(),e);
    }
    try {
      copyrightLabel.setForeground(new Color(0x000000));
      copyrightLabel.setFont(new Font(decodeString(""),Font.PLAIN,10));
      copyrightLabel.setText(localize(this.copyright));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.copyrightLabel).toString(),e);
    }
    try {
      closeButton.setText(localize(decodeString("")));
      closeButton.setFont(new Font(decodeString(""),Font.PLAIN,12));
    }
    catch(Exception e) {
      logError(new StringBuffer(localize(decodeString(""))).append(this.closeButton).toString(),e);
    }
    // Makes Enter activate the Close button, whose action command is compared in actionPerformed.
    getRootPane().setDefaultButton(closeButton);
    closeButton.setActionCommand(decodeString(""));
    // Each preferred size grows by fixed offsets over its current value, e.g. a content panel
    // preferring 300 by 100 becomes 534 by 277.
    contentPanel.setPreferredSize(new Dimension(234+contentPanel.getPreferredSize().width,177+contentPanel.getPreferredSize().height));
    iconLabel.setPreferredSize(new Dimension(0+iconLabel.getPreferredSize().width,131+iconLabel.getPreferredSize().height));
    imagePanel.setPreferredSize(new Dimension(104+imagePanel.getPreferredSize().width,10+imagePanel.getPreferredSize().height));
    framePanel.setPreferredSize(new Dimension(10+framePanel.getPreferredSize().width,10+framePanel.getPreferredSize().height));
    // Fixes the icon column at 115 by 285, replacing the size computed just above.
    iconLabel.setPreferredSize(new Dimension(115,285));
    iconLabel.setMinimumSize(new Dimension(115,285));
    htmlPane.addHyperlinkListener(this);
    htmlPane.setBackground(contentPanel.getBackground());
    // Picks the help page. A configured path ending in a certain marker is cut at the marker's
    // first occurrence. With no usable locale, the base path plus a suffix is loaded. Otherwise
    // the base path plus the locale string (for example en_US) plus the suffix is tried first,
    // falling back to the base page when that resource does not exist.
    try { // Set page
      if(this.htmlPath.endsWith(decodeString(""))) {
        int index = htmlPath.indexOf(decodeString(""));
        this.htmlPath = htmlPath.substring(0,index);
      }
      if(this.locale==null || this.locale.toString().equals(decodeString("")) || this.locale.toString().equals("")) {
        URL url = getResourceURL(new StringBuffer(this.htmlPath.trim()).append(decodeString("")).toString());
        this.htmlPane.setPage(url);
        return;
      }
      URL url = getResourceURL(new StringBuffer(this.htmlPath).append("").append(this.locale.toString()).append(decodeString("")).toString());
      if(url==null) {
        url = getResourceURL(new StringBuffer(this.htmlPath.trim()).append(decodeString("")).toString());
      }
      this.htmlPane.setPage(url);
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Resolves the path relative to this class; returns null when the resource is absent or the
   * lookup throws.
   */
  private URL getResourceURL(final String path)
  {
    URL url = null;
    try {
      url = this.getClass().getResource(new StringBuffer("").append(path).toString());
    }
    catch(Exception e) {
      System.out.println(new StringBuffer(decodeString("")).append(path).toString());
    }
    return url;
  }
  /**
   * Creates every component afresh; layoutComponents and applyStyles dereference these fields, so
   * this must run first.
   */
  public void createComponents()
  {
    rootPanel = new JPanel();
    framePanel = new JPanel();
    headerPanel = new JPanel();
    titleLabel = new JLabel();
    separator = new JSeparator();
    descriptionArea = new JTextArea();
    imagePanel = new JPanel();
    iconLabel = new JLabel();
    contentPanel = new JPanel();
    textPanel = new JPanel();
    headingLabel = new JLabel();
    bodyArea = new JTextArea();
    linksPanel = new JPanel();
    productNameLabel = new JLabel();
    versionLabel = new JLabel();
    infoLabel = new JLabel();
    htmlPane = new JEditorPane();
    footerPanel = new JPanel();
    labelPrefix = new JLabel();
    messageLabel = new JLabel();
    buttonPanel = new JPanel();
    copyrightLabel = new JLabel();
    closeButton = new JButton();
    // Class used to locate the icon resource, loaded once
    if(AboutDialog.cachedClass==null)
      AboutDialog.cachedClass = classForName(decodeString(""));
    URL cmpURL = AboutDialog.cachedClass.getResource(new StringBuffer("").append(iconPath).toString());
    // Without the icon resource the label stays empty, and layout proceeds with the fixed
    // icon-column size.
    if(cmpURL!=null)
      iconLabel.setIcon(new ImageIcon(cmpURL));
  }
  /**
   * Copies all eleven arguments into the shared constraints; x and y become the internal padding,
   * ipadx and ipady.
   */
  public void setConstraints(int gridX, int gridY, int gridWidth, int gridHeight, double weightX, double weightY, int anchor, int fill, Insets insets, int x, int y)
  {
    layoutConstraints.gridx=gridX;
    layoutConstraints.gridy=gridY;
    layoutConstraints.gridwidth=gridWidth;
    layoutConstraints.gridheight=gridHeight;
    layoutConstraints.weightx=weightX;
    layoutConstraints.weighty=weightY;
    layoutConstraints.anchor=anchor;
    layoutConstraints.fill=fill;
    layoutConstraints.insets=insets;
    layoutConstraints.ipadx=x;
    layoutConstraints.ipady=y;
  }
  /**
   * Builds the component tree. The content pane holds rootPanel, whose border-layout regions take
   * framePanel and buttonPanel. framePanel holds the header (title, separator, description) and
   * imagePanel. imagePanel places the icon beside contentPanel, whose gridy rows are: links at 0,
   * footer at 1, text at 2, and the HTML pane at 3. Only the HTML pane fills BOTH directions with
   * vertical weight, so it takes any extra height.
   */
  public void layoutComponents(Container container)
  {
    container.add(rootPanel,decodeString(""));
    rootPanel.setLayout(new BorderLayout(5,5));
    rootPanel.add(framePanel,decodeString(""));
    framePanel.setLayout(new BorderLayout(5,5));
    framePanel.add(headerPanel,decodeString(""));
    headerPanel.setLayout(new GridBagLayout());
    insets = new Insets(5,5,0,5);
    setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,insets,0,0);
    headerPanel.add(titleLabel,layoutConstraints);
    insets = new Insets(0,0,0,5);
    setConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,insets,0,0);
    headerPanel.add(separator,layoutConstraints);
    insets = new Insets(0,5,0,5);
    setConstraints(0,1,2,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,insets,0,0);
    headerPanel.add(descriptionArea,layoutConstraints);
    framePanel.add(imagePanel,decodeString(""));
    imagePanel.setLayout(new BorderLayout(5,5));
    imagePanel.add(iconLabel,decodeString(""));
    iconLabel.setLayout(null);
    imagePanel.add(contentPanel,decodeString(""));
    contentPanel.setLayout(new GridBagLayout());
    insets = new Insets(0,3,0,3);
    setConstraints(0,2,2,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,insets,0,0);
    contentPanel.add(textPanel,layoutConstraints);
    textPanel.setLayout(new GridBagLayout());
    insets = new Insets(0,0,0,0);
    setConstraints(0,0,1,1,0.1,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0);
    textPanel.add(headingLabel,layoutConstraints);
    insets = new Insets(0,0,0,0);
    setConstraints(0,1,1,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,insets,0,0);
    textPanel.add(bodyArea,layoutConstraints);
    insets = new Insets(5,3,0,3);
    setConstraints(0,0,2,1,0.1,0.01,GridBagConstraints.NORTH,GridBagConstraints.HORIZONTAL,insets,0,0);
    contentPanel.add(linksPanel,layoutConstraints);
    linksPanel.setLayout(new GridBagLayout());
    insets = new Insets(2,2,2,2);
    setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.WEST,GridBagConstraints.NONE,insets,0,0);
    linksPanel.add(productNameLabel,layoutConstraints);
    insets = new Insets(2,2,2,2);
    setConstraints(1,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0);
    linksPanel.add(versionLabel,layoutConstraints);
    insets = new Insets(2,2,2,5);
    setConstraints(0,1,2,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0);
    linksPanel.add(infoLabel,layoutConstraints);
    insets = new Insets(5,7,0,7);
    setConstraints(0,3,2,1,0.1,0.1,GridBagConstraints.SOUTH,GridBagConstraints.BOTH,insets,0,0);
    contentPanel.add(htmlPane,layoutConstraints);
    insets = new Insets(0,3,7,3);
    setConstraints(0,1,2,1,0.1,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,insets,0,0);
    contentPanel.add(footerPanel,layoutConstraints);
    footerPanel.setLayout(new GridBagLayout());
    insets = new Insets(0,0,0,0);
    setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,insets,0,0);
    footerPanel.add(labelPrefix,layoutConstraints);
    insets = new Insets(0,0,0,0);
    // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message label spans the rest of the
    // footer row after the prefix.
    setConstraints(1,0,0,1,0.01,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,insets,0,0);
    footerPanel.add(messageLabel,layoutConstraints);
    rootPanel.add(buttonPanel,decodeString(""));
    buttonPanel.setLayout(new GridBagLayout());
    insets = new Insets(5,5,0,0);
    setConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,insets,0,0);
    buttonPanel.add(copyrightLabel,layoutConstraints);
    insets = new Insets(5,0,5,5);
    setConstraints(1,0,1,1,0.1,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,insets,0,0);
    buttonPanel.add(closeButton,layoutConstraints);
    // Links this instance to the shared TypedValue.counter whenever the static mode is non-zero.
    if(mode!=0)
      TypedValue.counter++;
  }
  public void onLayoutComplete()
  {
  }
  public void logMessage(String message)
  {
    System.out.println(new StringBuffer(decodeString("")).append(message).toString());
  }
  /**
   * Prints the message after a fixed prefix to standard output, then the stack trace to standard
   * error.
   */
  public void logError(String message, Exception e)
  {
    System.out.println(new StringBuffer(decodeString("")).append(message).toString());
    e.printStackTrace();
  }
  /**
   * The local buffer starts as null, so the check hides the body area and heading and returns
   * before setText is reached.
   */
  public void updateBody()
  {
    StringBuffer textBuffer = null;
    if(textBuffer==null||textBuffer.length()<=0) {
      this.bodyArea.setVisible(false);
      this.headingLabel.setVisible(false);
      return;
    }
    this.bodyArea.setText(textBuffer.toString());
  }
  private StringBuffer getBodyBuffer()
  {
    return(null);
  }
  /**
   * Hides the dialog only for the action command that applyStyles assigned to the Close button.
   */
  public void actionPerformed(ActionEvent e)
  {
    if(e.getActionCommand().equals(decodeString(""))) {
      this.setVisible(false);
    }
  }
  /**
   * Reacts only to ACTIVATED events; hover events are ignored.
   */
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    if(e.getEventType()==HyperlinkEvent.EventType.ACTIVATED) {
      if(this.applet!=null) {
        // Inside an applet the link opens through the applet context, with a fixed target frame
        // name.
        applet.getAppletContext().showDocument(e.getURL(),decodeString(""));
        return;
      }
      // Without an applet, a class is looked up by name, and its static method taking a single
      // argument of a looked-up type is called with the URL as text. A missing class means nothing
      // happens, and failures during the call are swallowed.
      Class targetClass = this.loadClassOrNull(decodeString(""));
      if(targetClass!=null) {
        try {
          Method targetMethod = targetClass.getMethod(decodeString(""),new Class[]{Class.forName(decodeString(""))});
          targetMethod.invoke(null,new Object[]{e.getURL().toString()});
        }
        catch(Exception ex) {}
      }
    }
  }
  /**
   * Uses the Frame-owner constructor, so the configuration is loaded but no bundle or locale is
   * set; updateBody hides the body before the modal dialog is shown.
   */
  public static void main(String[] args)
  {
    AboutDialog about = new AboutDialog(null,true);
    about.buildUI();
    about.updateBody();
    about.setVisible(true);
  }
  /**
   * Empty hook; properties passed here are ignored.
   */
  public void applyProperties(Properties properties)
  {
  }
  /**
   * Static, so it is shared by all instances; layoutComponents reads it, and the five-argument
   * applet constructor may raise it.
   */
  public static int mode;
  /**
   * Filled by createComponents on first use and reused by all later instances.
   */
  static Class cachedClass;
  /**
   * Packs immediately but loads no configuration, so every field keeps its default until the UI is
   * built.
   */
  public AboutDialog() {
    super();
    this.pack();
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }
  /**
   * Returns null instead of throwing when the class cannot be loaded or initialized.
   */
  private Class loadClassOrNull(String className)
  {
    try {
      return(Class.forName(className));
    }
    catch(Exception e) {
      return null;
    }
  }
  public AboutDialog(Applet targetApplet)
  {
    super();
    this.applet = targetApplet;
    this.pack();
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
  }
  /**
   * Returns the bundle's value for the key; a missing key, an empty value, a lookup exception or a
   * null bundle all give back the input itself.
   */
  private String localize(String in)
  {
    if(this.bundle==null)
      return(in);
    try {
      String out = this.bundle.getString(in);
      if(out==null||out.equals(""))
        out = in;
      return(out);
    }
    catch(Exception e) {
      return(in);
    }
  }
  /**
   * Reads a system property. When it starts with a certain prefix, the method reflectively builds
   * an object from the URL's text and returns the string from its no-argument accessor, rethrowing
   * any failure. Otherwise it returns the URL's file part.
   */
  private String resolveFile(URL url) throws Exception
  {
    String result = System.getProperty(decodeString(""));
    System.getProperty(decodeString(""));
    Object newObject = null;
    if(result.startsWith(decodeString(""))) {
      try {
        Class loadedClass = Class.forName(decodeString(""));
        Constructor constructor = loadedClass.getConstructor(new Class[]{Class.forName(decodeString(""))});
        newObject = constructor.newInstance(new Object[]{url.toString()});
        Method accessor = loadedClass.getMethod(decodeString(""),new Class[]{});
        return((String)accessor.invoke(newObject,new Object[]{}));
      }
      catch(Exception e) {
        throw(e);
      }
    }
    return(url.getFile());
  }
  /**
   * The bundle and the default locale are set before loadConfig, so readConfig's values and the
   * later page choice can both use them.
   */
  public AboutDialog(JFrame owner, boolean isModal, ResourceBundle localeTable, String configuration)
  {
    super(owner,isModal);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.bundle = localeTable;
    initLocale();
    loadConfig();
  }
  public AboutDialog(final Applet targetApplet, final JFrame owner, final boolean modal, final ResourceBundle localeTable, final String configuration)
  {
    super(owner,modal);
    // Captures mode before loading; when TypedValue.counter is non-zero afterwards, mode becomes
    // that old value plus one.
    int flag = mode;
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.bundle = localeTable;
    this.applet = targetApplet;
    initLocale();
    loadConfig();
    if(TypedValue.counter!=0) {
      flag++;
      mode = flag;
    }
  }
  public AboutDialog(final JFrame owner, final boolean modal, final ResourceBundle localeTable)
  {
    super(owner,modal);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.bundle = localeTable;
    initLocale();
    loadConfig();
  }
  public AboutDialog(final Applet targetApplet, final JFrame owner, final boolean modal, final ResourceBundle localeTable)
  {
    super(owner,modal);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    this.bundle = localeTable;
    this.applet = targetApplet;
    initLocale();
    loadConfig();
  }
  /**
   * This owner-and-modality constructor sets neither bundle nor locale, so text is shown
   * unlocalized and the page without a locale part is used.
   */
  public AboutDialog(Frame owner, boolean modal)
  {
    super(owner,modal);
    this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    loadConfig();
  }
  /**
   * Tries three places for the config file in order. With an applet, a URL under its document base
   * is probed by opening a stream, and an IOException rejects it. Without one, a file under the
   * directory named by a system property must exist. Otherwise the class resource is used.
   */
  private void loadConfig()
  {
    final String configFileName = decodeString("");
    URL url = null;
    try {
      if(this.applet!=null) {
        url = new URL(new StringBuffer().append(applet.getDocumentBase()).append(decodeString("")).append(File.separator).append(decodeString("")).append(File.separator).append(configFileName).toString());
        try {
          url.openStream();
        }
        catch(IOException e) {
          url = null;
        }
      }
      else {
        File file = new File(new StringBuffer().append(System.getProperty(decodeString(""))).append(File.separator).append(decodeString("")).append(File.separator).append(configFileName).toString());
        if(file.exists())
          url = file.toURL();
        else
          url = null;
      }
    }
    catch(Exception e) {
      url = null;
    }
    if(url==null) {
      url = this.getClass().getResource(new StringBuffer(decodeString("")).append(configFileName).toString());
    }
    // The root element is searched for the dialog element, and readConfig runs only when that
    // element is found.
    Element rootElement = this.parseDocument(url);
    Element configElement = this.findElement(rootElement,decodeString(""));
    if(configElement!=null)
      readConfig(configElement);
  }
  private void initLocale()
  {
    this.locale = Locale.getDefault();
  }
  /**
   * getElementsByTagName searches all descendants, not just direct children, so the first match in
   * document order is returned even when it is nested deeper.
   */
  private Element findElement(Element parent, final String name)
  {
    NodeList list = parent.getElementsByTagName(name);
    int size = list.getLength();
    if(size==-1)
      return(null);
    if(size==0)
      return(null);
    Element child = (Element)list.item(0);
    if(child.getNodeName().equals(name))
      return(child);
    else
      return(null);
  }
  /**
   * Returns the first child's text only when that child is a text node, e.g. <name>Foo</name>
   * gives "Foo" while <name><b/></name> gives null.
   */
  private String getElementText(final Element element)
  {
    Node node = element.getFirstChild();
    if(node.getNodeType()!=Node.TEXT_NODE) {
      return(null);
    }
    return(node.getNodeValue());
  }
  /**
   * The dialog element's text is a class-relative path to a second XML document; when that
   * resource is missing, a message is printed and a fixed resource is parsed instead.
   */
  private void readConfig(final Element dialogElement)
  {
    String dialogPath = null;
    Element imagePathElement = null;
    Element nameElement = null;
    Element versionElement = null;
    Element htmlPathElement = null;
    Element statusPathElement = null;
    Element copyrightElement = null;
    dialogPath = this.getElementText(dialogElement);
    URL url = this.getClass().getResource(new StringBuffer("").append(dialogPath).toString());
    if(url==null) {
      System.out.println(new StringBuffer(decodeString("")).append(dialogPath).append(decodeString("")).toString());
      url = this.getClass().getResource(decodeString(""));
    }
    Element root = parseDocument(url);
    Element container = this.findElement(root,decodeString(""));
    if(container==null)
      return;
    // Each field is overwritten only when its element exists, but it can become null when the
    // element's first child is not text.
    imagePathElement = this.findElement(container,decodeString(""));
    if(imagePathElement!=null)
      this.iconPath = this.getElementText(imagePathElement);
    nameElement = this.findElement(container,decodeString(""));
    if(nameElement!=null)
      this.productName = this.getElementText(nameElement);
    versionElement = this.findElement(container,decodeString(""));
    if(versionElement!=null)
      this.versionText = this.getElementText(versionElement);
    htmlPathElement = this.findElement(container,decodeString(""));
    if(htmlPathElement!=null)
      this.htmlPath = this.getElementText(htmlPathElement);
    statusPathElement = this.findElement(container,decodeString(""));
    if(statusPathElement!=null)
      this.statusText = this.getElementText(statusPathElement);
    copyrightElement = this.findElement(container,decodeString(""));
    if(copyrightElement!=null)
      this.copyright = this.getElementText(copyrightElement);
  }
  /**
   * Disables external general and parameter entities when the parser supports those features; on
   * any parse, I/O or configuration error it returns null instead of a root element.
   */
  private Element parseDocument(URL url)
  {
    DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
    try {
      builderFactory.setFeature("http://xml.org/sax/features/external-general-entities",false);
      builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
    }
    catch(ParserConfigurationException e) {
      // Parser does not know these features; keep its defaults
    }
    DocumentBuilder builder = null;
    Element rootElement = null;
    try {
      builder = builderFactory.newDocumentBuilder();
      Document document = builder.parse(url.toString());
      rootElement = document.getDocumentElement();
    }
    catch(SAXParseException e) {
      final StringBuffer errorMessage = new StringBuffer();
      errorMessage.append(decodeString(""));
      errorMessage.append(e.getSystemId());
      errorMessage.append(decodeString("")+e.getLineNumber());
      errorMessage.append(decodeString("")+e.getMessage());
    }
    catch(SAXException e) {
      Exception ex = e.getException();
      if(ex==null)
        ex = e;
    }
    catch(ParserConfigurationException e) {
      System.out.println(new StringBuffer(decodeString("")).append(url).toString());
    }
    catch(IOException e) {
      System.out.println(decodeString(""));
    }
    return(rootElement);
  }
  /**
   * Converts the checked ClassNotFoundException into an unchecked NoClassDefFoundError so callers
   * need no try block.
   */
  static Class classForName(String name)
  {
    try {
      Class c = Class.forName(name);
      return(c);
    }
    catch(ClassNotFoundException e) {
      throw(new NoClassDefFoundError(e.getMessage()));
    }
  }
  /**
   * XORs each character with a key picked by its index modulo 5, e.g. index 7 uses key 12 since 7
   * % 5 is 2; because XOR undoes itself, applying the method twice returns the input.
   */
  private static String decodeString(final String string)
  {
    char[] cs = string.toCharArray();
    int length = cs.length;
    int i = 0;
    while (i<length) {
      int key;
      switch(i%5) {
        case 0:
          key = 46;
          break;
        case 1:
          key = 116;
          break;
        case 2:
          key = 12;
          break;
        case 3:
          key = 43;
          break;
        default:
          key = 76;
          break;
      }
      cs[i] = (char)(cs[i]^key);
      i++;
    }
    return(new String(cs));
  }
}
