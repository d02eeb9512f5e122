/*
 * Builds and shows a Swing about box whose product name, version, image, status text, footer text
 * and help page come from XML configuration. The constructors that take a frame call loadConfig.
 * It finds a pointer document (the applet base, a local file or a class resource), follows that
 * document's text to a second XML resource, and copies selected child values into fields. The
 * component tree is built lazily on the first setVisible(true) through initialize, which runs
 * createComponents, layoutComponents, applyStyles and afterInit in that order. Shown text passes
 * through translate and the optional ResourceBundle, and activated links go to the applet context
 * or to a class loaded by reflection.
 */
package com.ixravik.bf.about;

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

public class AboutDialog extends JDialog implements ActionListener, HyperlinkListener
{
	/**
	 * Set once initialize has run, even if building the components threw, so later calls return at
	 * once and a failed build is not retried.
	 */
	private boolean initialized = false;
	/**
	 * Non-null only when passed to a constructor; it decides where loadConfig looks first and how
	 * hyperlinkUpdate opens links.
	 */
	private Applet applet = null;
	private String text = decryptString("");
	private boolean shown = false;

 	/**
 	 * Component fields stay null until createComponents runs inside initialize.
 	 */
 	JPanel rootPanel = null;
	JPanel mainPanel = null;
	JPanel headerPanel = null;
	JLabel titleLabel = null;
	JSeparator separator = null;
	JTextArea descriptionArea = null;
	JPanel sidePanel = null;
	JLabel iconLabel = null;
	JPanel bodyPanel = null;
	JPanel textPanel = null;
	JLabel nameLabel = null;
	JTextArea copyrightArea = null;
	JPanel infoPanel = null;
	JLabel productLabel = null;
	JLabel versionLabel = null;
	JLabel linkLabel = null;
	JEditorPane htmlPane = null;
	JPanel statusPanel = null;
	JLabel statusLabel = null;
	JLabel messageLabel = null;
	JPanel buttonPanel = null;
	JLabel detailLabel = null;
	JButton okButton = null;
	/**
	 * One constraints object shared by every grid add. setConstraints overwrites all its fields
	 * before each add, and GridBagLayout keeps its own copy per component, so reuse does not
	 * disturb earlier placements.
	 */
	GridBagConstraints constraints = new GridBagConstraints();

	/**
	 * Scratch margins, reassigned before each setConstraints call in layoutComponents.
	 */
	Insets insets = null;

	private ResourceBundle bundle = null;
	/**
	 * Set only by the constructors that take a ResourceBundle; while it stays null, applyStyles
	 * loads the page without a locale part.
	 */
	private Locale locale = null;

	/**
	 * Defaults that applyConfig replaces when the configuration holds the matching element;
	 * imageName is resolved against resourceClass in createComponents.
	 */
	public String imageName = decryptString("");

	private String productName = null;
	private String version = "";
	/**
	 * A non-empty value makes initialize show the status row with this text, translated.
	 */
	public String statusMessage = "";
	public String pageName = decryptString("");
	public String detailText = "";

	public void onWarning(String message) { }
	public void onStatus(String message) { }

	/**
	 * Loads no configuration, so the displayed fields keep their declared defaults; pack runs
	 * before any component exists.
	 */
	public AboutDialog()
	{
		pack();
	
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
	}

	/**
	 * Keeps the applet for link handling but loads no configuration.
	 */
	public AboutDialog(Applet applet)
	{
		this.applet = applet;
	
		pack();
	
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
	}

	/**
	 * Used by main; reads configuration at once, but with no bundle translate returns keys as
	 * given and locale stays null.
	 */
	public AboutDialog(Frame frame, boolean modal)
	{
		super( frame, modal );
	
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
	
		loadConfig();
	}

	/**
	 * Reads configuration immediately and takes the default locale, which lets applyStyles pick a
	 * localised help page.
	 */
	public AboutDialog (JFrame frame, boolean modal, ResourceBundle bundle)
	{
		super( frame, modal );
	
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
	
		this.bundle = bundle;
	
		initLocale();
		loadConfig();
	}

	public AboutDialog (JFrame frame, boolean modal, ResourceBundle bundle, String text)
	{
		super( frame, modal );
	
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
	
		this.bundle = bundle;
	
		initLocale();
		loadConfig();
	}

	public AboutDialog (Applet applet, JFrame frame, boolean modal, ResourceBundle bundle)
	{
		super( frame, modal );
	
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
	
		this.bundle = bundle;
		this.applet = applet;
	
		initLocale();
		loadConfig();
	}

	public AboutDialog (Applet applet, JFrame frame, boolean modal, ResourceBundle bundle, String text)
	{
		super( frame, modal );
	
		setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
	
		this.bundle = bundle;
		this.applet = applet;
	
		initLocale();
		loadConfig();
	}

	public void setProperties (Properties properties)
	{
	
	}

	/**
	 * Picks the pointer document in three steps. Under an applet it uses the document base plus a
	 * relative path, kept only if a stream can be opened. Otherwise it uses a file under a
	 * directory taken from a system property, kept only if the file exists. If neither gives a
	 * URL, or either step throws, it falls back to a class resource.
	 */
	private void loadConfig()
	{
		URL url = null;
		String localPath = null;
		String sPath = decryptString("");

		Element element = null;

		try
		{
			if (applet != null)
			{
				localPath = decryptString("") + File.separator + decryptString("") + File.separator + sPath;

				url = new URL (applet.getDocumentBase() + localPath);

				try
				{
					// Opening the stream only probes whether the URL answers; an IOException
					// clears the URL so the resource fallback below is used.
					url.openStream();
				}
				catch(IOException exception) 
				{
					url = null;
				}
			}

			// The local file is only consulted when not running inside an applet
			if (applet == null)
			{
				localPath = System.getProperty(decryptString("")) + File.separator + decryptString("") + File.separator + sPath;

				File file = new File (localPath);
				if (file.exists())
				{
					url = file.toURL();
				}
			}
		}
		catch(Exception exception) 
		{ 
			url = null;
		}

		if (url == null)
		{
			url = getClass().getResource(decryptString("") + sPath);
		}

		// The root's first descendant with the expected tag holds the name of the real
		// configuration resource, which applyConfig loads.
		element = parseDocument (url);
		element = findElement (element, decryptString(""));

		if (element != null)
		{
			applyConfig (element);
		}
	}

	private void initLocale()
	{
		locale = Locale.getDefault();
	}

	/**
	 * getElementsByTagName searches all descendants in document order, so the first match is
	 * returned even when it is nested below other elements; with no match the result is null.
	 */
	private Element findElement(Element parent, String name)
	{
		NodeList list = parent.getElementsByTagName(name);
		if (list.getLength() != -1 && list.getLength() != 0)
		{
			Element element = (Element) list.item(0);
			if (element.getNodeName().equals(name))
			{
				return element;
			}
		}

		return null;
	}

	/**
	 * Returns a value only when the first child is a text node, so an element whose content starts
	 * with a comment or a child element yields null.
	 */
	private String getElementText(Element element)
	{
		Node node;
		node = element.getFirstChild();

		if (node.getNodeType() == Node.TEXT_NODE)
		{
			return node.getNodeValue();
		}

		return null;
	}

	/**
	 * The text of the pointer element names a resource relative to this class. When that resource
	 * is missing, a message is printed and a fixed fallback resource is used instead. Each of the
	 * six lookups below changes its field only when the element exists, so absent entries keep the
	 * declared defaults.
	 */
	private void applyConfig(Element element)
	{
		String sConfig = getElementText(element);
		Element config = null;

		URL url;
		url = getClass().getResource("" + sConfig);

		if (url == null)
		{
			System.out.println(decryptString("")+sConfig+decryptString(""));

			url = getClass().getResource(decryptString(""));
		}

		config = parseDocument(url);
		config = findElement(config, decryptString(""));

		// Without a configuration root every field keeps its default.
		if (config == null)
			return;

		element = findElement(config, decryptString(""));

		if (element != null)
			imageName = getElementText(element);

		element = findElement(config, decryptString(""));

		if (element != null)
		{
			productName = getElementText(element);
		}

		element = findElement(config, decryptString(""));

		if (element != null)
			version = getElementText(element);

		element = findElement(config, decryptString(""));

		if (element != null)
			pageName = getElementText(element);

		element = findElement(config, decryptString(""));

		if (element != null)
			statusMessage = getElementText(element);

		element = findElement(config, decryptString(""));

		if (element != null)
		{
			detailText = getElementText(element);
		}
	}

	/**
	 * Parses the document at the URL with a default factory and returns its root element; each
	 * caught parser, configuration or I/O failure leaves the result null.
	 */
	private Element parseDocument (URL xmlFile)
	{
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder;
		Element root = null;

		try
		{
			// External entities are never resolved while reading the configuration
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			builder = factory.newDocumentBuilder();
			// The URL string is passed as a system id, so the parser opens the resource through
			// its own URL handling.
			Document document = builder.parse(xmlFile.toString());

			root = document.getDocumentElement();
		}
		catch(SAXParseException spe)
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append(decryptString(""));
			buffer.append(spe.getSystemId());
			buffer.append(decryptString(""));
			buffer.append(spe.getLineNumber());
			buffer.append(decryptString(""));
			buffer.append(spe.getMessage());
		}
		catch(SAXException sxe)
		{
			Exception ex = sxe.getException();

			if (ex == null)
			{
				ex = sxe;
			}
		}
		catch(ParserConfigurationException pce)
		{
			System.out.println(decryptString("")+xmlFile);
		}
		catch(IOException ioe)
		{
			System.out.println(decryptString(""));
		}
	
		return root;
	}



	/**
	 * Showing builds the components first, so initialize finishes before the window is realised.
	 * Hiding only clears the flag and keeps the built components for the next show.
	 */
	public void setVisible(boolean showing)
	{
		if (showing)
		{
			initialize();
	
			markShown();
		}
		else
		{
			markHidden();
		}
	
		super.setVisible( showing );
	}

	public void markHidden()
	{
		if (shown)
		{
			shown = false;
		}
	}

	public void markShown()
	{
		if (!shown)
		{
			shown = true;
		}
	}

	public void initialize()
	{
		if (initialized)
			return;

		// Provisional size: the preferred size plus 549 wide (440 + 109) and 361 high (331 + 30);
		// the fixed size set further down replaces it.
		setSize (getPreferredSize().width + 440 + 109, getPreferredSize().height +  331 + 30); //Hardcoded


		Container content = getContentPane();
		content.setLayout(new BorderLayout());

		try
		{
			createComponents();
			layoutComponents( content );

			applyStyles();
			afterInit();
		}
		catch(Exception exception)
		{
			logError( translate(decryptString("")), exception );
		}

		initialized = true;

		setTitle( translate(decryptString("")) );

		// The link label stays hidden, and the status label is shown below only when statusMessage
		// has text.
		linkLabel.setVisible( false );
		statusLabel.setVisible( false );
		messageLabel.setVisible( true );

		if (statusMessage != null && !statusMessage.equals(""))
		{
			// The leading space separates the message from the status label in the same row.
			messageLabel.setText( " " + translate(statusMessage) );
			statusLabel.setVisible( true );
			messageLabel.setVisible( true );
		}

		okButton.addActionListener( this );

		// Width is 55% of the screen width, e.g. 1056 pixels on a screen 1920 pixels wide, and
		// height is fixed at 415; the user cannot resize the dialog after this.
		setSize((int)( Toolkit.getDefaultToolkit().getScreenSize().width * 0.55 ) , 415 ); //Hardcoded
		setResizable( false );

		KeyStroke escapeKey = KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 );
		// Escape triggers a CloseListener for this dialog whenever the window has focus, without
		// needing a focused component.
		getRootPane().registerKeyboardAction( new CloseListener(this), decryptString(""), escapeKey, JComponent.WHEN_IN_FOCUSED_WINDOW );
	}

	/**
	 * Reads the parameter from the applet when there is one. A null result for one particular
	 * parameter name becomes an empty string, and any other missing parameter stays null.
	 */
	public String getAppletParameter(String sParam)
	{
		String parameter = null;

		if (applet != null)
		{
			parameter = applet.getParameter( sParam );
		}

		if (parameter == null)
		{
			if (sParam.equals(decryptString("")))
			{
				parameter = "";
			}
		}

		return parameter;
	}

	/**
	 * Each component is styled in its own try block, so one failure is logged and the remaining
	 * components are still styled.
	 */
	public void applyStyles()
	{
		try
		{
			mainPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		catch (Exception exception)
		{
			logError(this.translate(decryptString("")) + mainPanel, exception);
		}

		try
		{
			titleLabel.setText(translate(decryptString("")));
			titleLabel.setFont(new Font(decryptString(""), Font.PLAIN, 12));
			titleLabel.setForeground(new Color(0));
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + titleLabel, exception);
		}

		titleLabel.setFont(new Font(decryptString(""), Font.PLAIN, 12));

		try
		{
			descriptionArea.setLineWrap(true);
			descriptionArea.setWrapStyleWord(true);
			descriptionArea.setFont(new Font(decryptString(""), Font.PLAIN, 10));
			descriptionArea.setEditable(false);
			descriptionArea.setSelectionColor(new Color(0xCCCCCC));
			descriptionArea.setOpaque(false);
			descriptionArea.setText(translate(decryptString("")));
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + descriptionArea, exception);
		}
	
		try
		{
			nameLabel.setForeground(new Color(0));
			nameLabel.setFont(new Font(decryptString(""), Font.PLAIN, 12));
			nameLabel.setText(translate(decryptString("")));
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + nameLabel, exception);
		}

		try
		{
			copyrightArea.setText(translate(getCopyrightText().toString()));
			copyrightArea.setEditable(false);
			copyrightArea.setSelectionColor(new Color(0xCCCCCC));
			copyrightArea.setBorder(new BevelBorder(BevelBorder.LOWERED));
			copyrightArea.setOpaque(false);
			copyrightArea.setRows(2);
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + copyrightArea, exception);
		}

		// Replaces the single bevel set above with a bevel plus 3-pixel inner padding.
		BevelBorder lb = new BevelBorder(BevelBorder.LOWERED);
		EmptyBorder emb = new EmptyBorder(3,3,3,3); //Hardcoded
		copyrightArea.setBorder( new CompoundBorder( lb, emb ) );

		try
		{
			productLabel.setForeground(new Color(0));
			productLabel.setFont(new Font(decryptString(""), Font.BOLD, 14));
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + productLabel, exception);
		}

		// Set outside the try, so the text is applied even if setting the font failed; with no
		// bundle a null productName is passed through as null.
		productLabel.setText(translate(productName));

		try
		{
			versionLabel.setForeground(new Color(0));
			versionLabel.setFont(new Font(decryptString(""), Font.BOLD, 14));
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + versionLabel, exception);
		}

		versionLabel.setText(translate(version));

		try
		{
			linkLabel.setToolTipText(translate(""));
			linkLabel.setFont(new Font(decryptString(""), Font.PLAIN, 12));
			linkLabel.setForeground(new Color(0));
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + linkLabel, exception);
		}

		try
		{
			htmlPane.setEditable(false);
			htmlPane.setOpaque(false);
			htmlPane.setSelectionColor(new Color(0xCCCCCC));
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + htmlPane, exception);
		}

		try
		{
			statusLabel.setForeground(new Color(0));
			statusLabel.setFont(new Font(decryptString(""), Font.PLAIN, 12));
			statusLabel.setText(translate(decryptString("")));
		}
		catch(Exception exception)
		{
			logError(translate(decryptString("")) + statusLabel, exception);
		}

		try
		{
			messageLabel.setForeground(new Color(0));
			messageLabel.setText(translate(""));
			messageLabel.setFont(new Font(decryptString(""), Font.PLAIN, 12));
		}
		catch(Exception exception)
		{
			logError(translate(decryptString("")) + messageLabel, exception);
		}

		try
		{
			detailLabel.setForeground(new Color(0));
			detailLabel.setFont(new Font(decryptString(""), Font.PLAIN, 10));
			detailLabel.setText(translate(detailText));
		}
		catch(Exception exception)
		{
			logError(translate(decryptString("")) + detailLabel, exception);
		}

		try
		{
			okButton.setText(translate(decryptString("")));
			okButton.setFont(new Font(decryptString(""), Font.PLAIN, 12));
		}
		catch (Exception exception)
		{
			logError(translate(decryptString("")) + okButton, exception);
		}

		// Enter presses the OK button, and its action command is the one actionPerformed checks.
		getRootPane().setDefaultButton( okButton );
		okButton.setActionCommand(decryptString(""));

		// Enlarges preferred sizes by fixed amounts: the body by 234 wide (78 x 3) and 177 high
		// (59 x 3), the side panel by 104 wide (26 x 4) and 10 high, and the main panel by 10 each
		// way. The fixed 115 x 285 below then replaces the icon label's enlarged height.
		bodyPanel.setPreferredSize(new Dimension(bodyPanel.getPreferredSize().width + (78 * 3), bodyPanel.getPreferredSize().height + (59*3))); //Hardcoded
		iconLabel.setPreferredSize(new Dimension(iconLabel.getPreferredSize().width + 0, iconLabel.getPreferredSize().height + (131))); //Hardcoded
		sidePanel.setPreferredSize(new Dimension(sidePanel.getPreferredSize().width + (26*4), sidePanel.getPreferredSize().height + 10));
		mainPanel.setPreferredSize(new Dimension(mainPanel.getPreferredSize().width + 2 + 8, mainPanel.getPreferredSize().height + 2 + 8));
		iconLabel.setPreferredSize (new Dimension (115 ,285));
		iconLabel.setMinimumSize (new Dimension (115,285));

		// Link clicks in the page come back to hyperlinkUpdate; matching the body background makes
		// the non-opaque pane blend in.
		htmlPane.addHyperlinkListener( this );
		htmlPane.setBackground (bodyPanel.getBackground());

		try
		{
			// Cuts pageName at the first occurrence of the suffix, so the locale can go before the
			// suffix when it is added back.
			if (pageName.endsWith(decryptString("")))
			{
				pageName = pageName.substring (0, pageName.indexOf(decryptString("")));
			}

			URL document = null;
			String sLocaleName = "";

			// Without a usable locale the default page is shown
			if (locale == null || locale.toString().equals(decryptString("")) || locale.toString().equals(""))
			{
				document = findResource(pageName.trim() + decryptString(""));

				htmlPane.setPage(document);

				return;
			}

			// The locale string is appended directly to the base name; a base of about with locale
			// en_US gives abouten_US followed by the suffix. If that resource does not exist, the
			// unlocalised page is loaded.
			sLocaleName = pageName + "" + locale.toString() + decryptString("");

			document = findResource(sLocaleName);

			if (document == null)
				document = findResource(pageName.trim() + decryptString(""));

			htmlPane.setPage(document);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
	}


	/**
	 * Resolves the name relative to this class's package, or from the classpath root when it
	 * starts with a slash; a missing resource gives null.
	 */
	private URL findResource(String name)
	{
		URL link = null;

		try
		{
			link = getClass().getResource("" + name);
		}
		catch (Exception exception)
		{
			System.out.println(decryptString("")+name);
		}

		return link;
	}

	/**
	 * Creates every component without placing it; layoutComponents and applyStyles both rely on
	 * these fields being non-null.
	 */
	public void createComponents()
	{
		rootPanel = new JPanel();

		mainPanel = new JPanel();
		headerPanel = new JPanel();

		titleLabel = new JLabel();
		separator = new JSeparator();
		descriptionArea = new JTextArea();

		sidePanel = new JPanel();
		iconLabel = new JLabel();
		bodyPanel = new JPanel();

		textPanel = new JPanel();
		nameLabel = new JLabel();
		copyrightArea = new JTextArea();

		infoPanel = new JPanel();

		productLabel = new JLabel();
		versionLabel = new JLabel();
		linkLabel = new JLabel();
		htmlPane = new JEditorPane();

		statusPanel = new JPanel();
		statusLabel = new JLabel();
		messageLabel = new JLabel();

		buttonPanel = new JPanel();
		detailLabel = new JLabel();
		okButton = new JButton();

		// The class used to resolve the image is loaded once and cached in the static field for
		// all instances; a missing class makes this method throw NoClassDefFoundError.
		if (resourceClass == null)
		{
			resourceClass = loadClassOrFail (decryptString(""));
		}


		URL u = resourceClass.getResource("" + imageName);
		// Without the image the icon label stays empty but keeps the fixed size set in
		// applyStyles.
		if (u != null)
		{
			ImageIcon icon = new ImageIcon(u);
			iconLabel.setIcon( icon );
		}

	}

	/**
	 * Sets every field of the shared constraints, so no value from a previous add carries over.
	 */
	public void setConstraints (int x, int y, int width, int height, double wx, double wy, int anchor, int fill, Insets margins, int ipx, int ipy)
	{
		constraints.gridx = x;
		constraints.gridy = y;
		constraints.gridwidth = width;
		constraints.gridheight = height;
		constraints.weightx = wx;
		constraints.weighty = wy;
		constraints.anchor = anchor;
		constraints.fill = fill;
		constraints.insets = margins;
		constraints.ipadx = ipx;
		constraints.ipady = ipy;
	}

	public void layoutComponents(Container content)
	{
		// rootPanel fills the content pane and holds mainPanel and the button panel. mainPanel
		// holds the header and the side panel, which in turn holds the icon and the grid-laid
		// body.
		content.add(rootPanel, decryptString(""));
		rootPanel.setLayout( new BorderLayout( 5,5 ) );
	
		rootPanel.add(mainPanel, decryptString(""));
		mainPanel.setLayout( new BorderLayout( 5,5 ) );
	
		mainPanel.add(headerPanel, decryptString(""));
		headerPanel.setLayout(new GridBagLayout());

		insets = new Insets( 5,5,0,5 ); //Hardcoded
		setConstraints( 0,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0,0 );
		headerPanel.add(titleLabel, constraints);
	
		insets = new Insets( 0,0,0,5 ); //Hardcoded
		setConstraints( 1,0,1,1,0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0,0 );
		headerPanel.add(separator, constraints);
	
		insets = new Insets( 0,5,0,5 ); //Hardcoded
		setConstraints( 0,1,2,1,0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0,0 );
		headerPanel.add(descriptionArea, constraints);
	
		mainPanel.add(sidePanel, decryptString(""));
		sidePanel.setLayout( new BorderLayout( 5,5 ) );
	
		sidePanel.add(iconLabel, decryptString(""));
		iconLabel.setLayout( null );
	
		sidePanel.add(bodyPanel, decryptString(""));
		bodyPanel.setLayout(new GridBagLayout());

		insets = new Insets(0,3,0,3); //Hardcoded
		// Body rows come from gridy, not from add order: the info panel is row 0, the status row
		// 1, the text panel row 2 and the HTML page row 3.
		setConstraints( 0,2,2,1,0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0,0 );
		bodyPanel.add(textPanel, constraints);
	
		textPanel.setLayout(new GridBagLayout());

		insets = new Insets(0,0,0,0); //Hardcoded
		setConstraints( 0,0,1,1,0.1, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0 );
		textPanel.add(nameLabel, constraints);

		insets = new Insets(0,0,0,0); //Hardcoded
		setConstraints( 0,1,1,1,0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0,0 );
		textPanel.add(copyrightArea, constraints);

		insets = new Insets( 5,3,0,3 ); //Hardcoded
		setConstraints( 0,0,2,1,0.1, 0.01, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, insets, 0,0 );
		bodyPanel.add(infoPanel, constraints);

		infoPanel.setLayout(new GridBagLayout());

		insets = new Insets(2,2,2,2); //Hardcoded
		setConstraints( 0,0,1,1,0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0,0 );
		infoPanel.add(productLabel, constraints);

		insets = new Insets(2,2,2,2); //Hardcoded
		setConstraints( 1,0,1,1,0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0,0 );
		infoPanel.add(versionLabel, constraints);

		insets = new Insets(2,2,2,5); //Hardcoded
		setConstraints( 0,1,2,1,0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0,0 );
		infoPanel.add(linkLabel, constraints);

		insets = new Insets( 5,7,0,7 ); //Hardcoded
		// The page is the only body cell with fill BOTH and the largest weighty, so it takes most
		// of the spare height, while the info panel's 0.01 gives it only a small share.
		setConstraints( 0,3,2,1,0.1, 0.1, GridBagConstraints.SOUTH, GridBagConstraints.BOTH, insets, 0,0 );
		bodyPanel.add(htmlPane, constraints);

		insets = new Insets( 0,3,7,3 ); //Hardcoded
		setConstraints( 0,1,2,1,0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0,0 );
		bodyPanel.add(statusPanel, constraints);

		statusPanel.setLayout(new GridBagLayout());

		insets = new Insets(0,0,0,0); //Hardcoded
		setConstraints( 0,0,1,1,0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, insets, 0,0 );
		statusPanel.add(statusLabel, constraints);

		insets = new Insets(0,0,0,0); //Hardcoded
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the message label spans to the end
		// of the status row, and its weightx lets it take the spare width.
		setConstraints( 1,0,0,1,0.01, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets, 0,0 );
		statusPanel.add(messageLabel, constraints);

		rootPanel.add(buttonPanel, decryptString(""));
		buttonPanel.setLayout(new GridBagLayout());

		insets = new Insets( 5,5,0,0 ); //Hardcoded
		setConstraints( 0,0,1,1,0.0,0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE, insets, 0,0 );
		buttonPanel.add(detailLabel, constraints);

		insets = new Insets( 5,0,5,5 ); //Hardcoded
		// The button's weightx pushes it to the right edge, leaving the detail label at the left.
		setConstraints( 1,0,1,1,0.1, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, insets, 0,0 );
		buttonPanel.add(okButton, constraints);

	}

	/**
	 * Hook called after styling inside initialize's try block; an exception here is logged like
	 * one from creating the components.
	 */
	public void afterInit()
	{
	

	}

	public void logMessage( String message )
	{
		System.out.println(decryptString("")+message);
	}

	/**
	 * Prints the message and then the stack trace, both to the console.
	 */
	public void logError( String message, Exception exception )
	{
		System.out.println(decryptString("")+message);
		exception.printStackTrace();
	}

	public void updateCopyright()
	{
		StringBuffer text = getCopyrightText();

		if (text == null || text.length() == 0)
		{
			copyrightArea.setVisible( false );
			nameLabel.setVisible ( false );
		}
		else
		{
			copyrightArea.setText( text.toString() );
		}
	}

	private StringBuffer getCopyrightText()
	{
		StringBuffer buffer =null;

		return buffer;
	}

	/**
	 * Only the OK button's action command hides the dialog; other commands are ignored.
	 */
	public void actionPerformed (ActionEvent e)
	{
		if (e.getActionCommand().equals(decryptString("")))
		{
			setVisible( false );
		}
	}


	/**
	 * initialize runs here so updateCopyright finds its components. The later setVisible(true)
	 * calls initialize again, which returns at once, and then blocks until the modal dialog
	 * closes.
	 */
	public static void main (String [] args)
	{
		AboutDialog about = new AboutDialog(null , true);

		about.initialize();
		about.updateCopyright();

		about.setVisible(true);
	}

	/**
	 * Acts only on activated links, not on hover enter or exit. In an applet, the browser context
	 * shows the URL in a named target. Otherwise a class is loaded by name and one of its methods
	 * is called with the URL as a string. A missing class or any reflective failure leaves the
	 * click without effect.
	 */
	public void hyperlinkUpdate( HyperlinkEvent e )
	{
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
		{
			Class linkHandlerClass = null;

			if (applet != null)
			{
				applet.getAppletContext().showDocument(e.getURL(), decryptString(""));
				return;
			}

			linkHandlerClass = loadClass( decryptString(""));

			if (linkHandlerClass != null)
			{
				try
				{
					Class [] Param = new Class[1];
					Param[0] = Class.forName(decryptString(""));

					Method method = linkHandlerClass.getMethod(decryptString(""), Param);
					Object [] args = new Object[1];
					args[0] = e.getURL().toString();

					// Invoking with a null receiver succeeds only for a static method; otherwise
					// the exception is caught and ignored.
					method.invoke( null, args );
				}
				catch (Exception exception)
				{
				}
			}
		}
	}

	/**
	 * Returns null instead of throwing when the class cannot be loaded, so the caller tests for
	 * null.
	 */
	private Class loadClass( String className )
	{
		Class cls = null;

		try
		{
			cls = Class.forName(className);
		}
		catch (Exception exception)
		{
			cls = null;
		}

		return cls;
	}

	/**
	 * Looks the text up as a key in the bundle. With no bundle, a missing key (getString throws)
	 * or an empty translation, the input is returned unchanged.
	 */
	private String translate(String sText)
	{
		if (bundle == null)
			return sText;

		try
		{
			String sTranslated = bundle.getString(sText);

			if (sTranslated != null && !sTranslated.equals(""))
				sText = sTranslated;
		}
		catch (Exception exception)
		{
		}

		return sText;
	}

	/**
	 * Turns a URL into a file path. When a system property starts with a given prefix, a class
	 * loaded by name is built from the URL string and a no-argument method supplies the path;
	 * otherwise URL.getFile is used. Reflective errors are passed on to the caller.
	 */
	private String resolvePath (URL url) throws Exception
	{
		String property = System.getProperty(decryptString(""));
		System.getProperty(decryptString(""));
	
		String file = null;
	
		if (property.startsWith(decryptString("")))
		{
			try
			{
				Class c = Class.forName(decryptString(""));
				Class [] Param = new Class [1];
				Param[0] = Class.forName(decryptString(""));

				Constructor ctor = c.getConstructor(Param);
				Object [] args = new Object[1];

				args[0] = url.toString();

				Object o = ctor.newInstance(args);

				Method m = c.getMethod(decryptString(""));
				Object rc = m.invoke (o, null);

				file = (String) rc;
			}
	
			catch (Exception e)
			{
				throw e;
			}
		}
		else
		{
			file = url.getFile();
		}
	
		return file;
	}


	/**
	 * Converts the checked ClassNotFoundException into an Error, so callers need no try block.
	 */
	static Class loadClassOrFail(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Shared by all instances and filled lazily in createComponents.
	 */
	static Class resourceClass;

	// Reverses the XOR encoding of the string constants
	private static String decryptString(java.lang.String str) {
		// Each character is XORed with one of five keys chosen by its index modulo 5, so index 7
		// uses the third key. Applying the same keys again restores the input, and the length
		// never changes.
		char chars[] = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char key = 0x00;
			switch (i % 0x05) {
			case 0x00: key = 0x54; break; 
			case 0x01: key = 0x4F; break;
			case 0x02: key = 0x09; break;
			case 0x03: key = 0x6B; break;
			default: key = 0x74; break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new java.lang.String(chars);
	}
}
