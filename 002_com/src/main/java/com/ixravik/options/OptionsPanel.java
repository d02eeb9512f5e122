/*
 * A settings panel split into two panes. One pane holds a panel of top-level checkboxes added
 * through addItem; the other lists OptionRow entries read from an XML file. Clicking a top-level
 * box makes it the current selection and calls loadConfig, which parses the file named after its
 * label, clears the rows and rebuilds them. Clicking a row's checkbox adds that row to, or removes
 * it from, the current box's map in the static selections table, so checked rows and their values
 * survive later rebuilds. The selections, checkBoxes, checkPanel and current-selection fields are
 * static, so every instance shares them.
 */
package com.ixravik.options;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import org.jdom.Document;
import org.jdom.Element;

import com.ixravik.document.IconTextField;
import com.ixravik.document.XmlDocumentStore;

public class OptionsPanel extends JPanel
    implements ActionListener {

    /**
     * For each key in selections, selects every JCheckBox in checkBoxes whose trimmed label ends
     * the trimmed key; for example, key "net-eth0" selects a box labelled "eth0". Components that
     * are not checkboxes never match.
     */
    public static void selectMatching(){
	Iterator keysI = null;
	Set keySet = selections.keySet();
	String os = null;
	JCheckBox cb = null;
	boolean isCheckBox = false;
	boolean matches = false;

	keysI = keySet.iterator();
	System.out.println(decode("")+checkBoxes.size());
	for (int i=0; i<keySet.size(); i++) {
	    os = (String)keysI.next();
	    System.out.println(decode("")+os);
	    for (int j=0; j<checkBoxes.size(); j++) {
		isCheckBox = checkBoxes.elementAt(j) instanceof JCheckBox;
		if (isCheckBox!=true){
		    matches = false;
		} else {
		    cb = (JCheckBox)checkBoxes.elementAt(j);
		    System.out.println(os+decode("")+cb.getText());
		    matches = os.trim().endsWith(cb.getText().trim());
		}
		if (matches==true){
		    System.out.println(decode(""));
		    cb.setSelected(true);
		}
	    }
	}
    }


  boolean dirty = false;
  boolean rebuilding = false;
  String currentKey = null;
  /**
   * The last top-level checkbox clicked and its label; row clicks use these to find the map to
   * update.
   */
  static Object selectedBox = null;
  static String selectedName = null;
  /**
   * Maps a top-level checkbox label to a HashMap from trimmed row label to the checked OptionRow.
   */
  public static HashMap selections = new HashMap();
  /**
   * Holds every component passed to addItem by any instance; selectMatching scans it.
   */
  public static Vector checkBoxes = new Vector();

  BorderLayout rootLayout = new BorderLayout();
  public JSplitPane splitPane = new JSplitPane();

  public JPanel leftPanel = new JPanel();
  public JPanel listPanel = new JPanel();

  BorderLayout leftLayout = new BorderLayout();
  BorderLayout listLayout = new BorderLayout();
  public JPanel detailPanel = new JPanel();
  BorderLayout detailLayout = new BorderLayout();
  public JLabel titleLabel = new JLabel();
  public JLabel subtitleLabel = new JLabel();
  public JButton okButton = new JButton();
  public JButton cancelButton = new JButton();
  /**
   * Gathers entries from every load and is never cleared here, while keys and entries are parallel
   * vectors reset for each parent element.
   */
  HashMap entriesByName = new HashMap();
  Vector keys = new Vector();
  Vector entries = new Vector();

  Object owner = null;
  GridBagLayout gridLayout = new GridBagLayout();
  private int rowIndex = 0;
  private int columnIndex = 0;
  Object context;

  public void actionPerformed (ActionEvent ae) {
      // The key names the config file to load and is built from the clicked box's label; it is
      // also computed for row clicks, which never use it.
      currentKey = decode("")+((JCheckBox)ae.getSource()).getText()+decode("");
      HashMap entriesMap = new HashMap();
      boolean isOptionCheckbox = false;

      // The OptionCheckBox test must come first so that a row click returns before it can replace
      // selectedBox and selectedName.
      isOptionCheckbox = ae.getSource() instanceof OptionCheckBox;
      if (isOptionCheckbox==true){

	  entriesMap = (HashMap)selections.get(selectedName);
	  boolean selected = ((OptionCheckBox)ae.getSource()).isSelected();
	  if (selected==true){
	      // Storing the row itself lets rebuildItems later copy its typed value back.
	      entriesMap.put(((OptionCheckBox)ae.getSource()).getText().trim(),((OptionCheckBox)ae.getSource()).row);
	  } else {
	      selected = ((OptionCheckBox)ae.getSource()).isSelected();
	  }
	  if (selected==false){
	      if (entriesMap!=null){
		  entriesMap.remove(((OptionCheckBox)ae.getSource()).getText().trim());
		  // Unchecking the last checked row also unchecks the owning top-level box.
		  if (entriesMap.isEmpty()==true){
		      ((JCheckBox)selectedBox).setSelected(false);
		  }
	      }
	  }
	  return;
      }

      isOptionCheckbox = ae.getSource() instanceof JCheckBox;

      if (isOptionCheckbox==false){
	  return;
      }
      selectedBox = ae.getSource();
      selectedName = ((JCheckBox)ae.getSource()).getText();

      // The first click on a box registers an empty row map for it before its config is loaded.
      if (selections.containsKey(selectedName)==false){
	  selections.put(selectedName,entriesMap);
	  loadConfig(currentKey);
	  return;
      }
      entriesMap = (HashMap)selections.get(selectedName);

      if (entriesMap==null){
	  loadConfig(currentKey);
	  return;
      }

      entriesMap = (HashMap)selections.get(selectedName);

      // A box that still has checked rows is forced back on, so an attempt to uncheck it is undone
      // until its rows are cleared.
      if (entriesMap.isEmpty()==false) {
	  ((JCheckBox)ae.getSource()).setSelected(true);
      }
      loadConfig(currentKey);

  }

  public void addItem (JComponent comp, GridBagConstraints constraints) {
      // checkPanel is static, so this adds to the panel made by the most recent constructor,
      // whichever instance is called.
      checkPanel.add(comp,constraints);
      checkBoxes.add(comp);
  }

  public OptionsPanel() {
    // the shared check panel is replaced by every new instance
    checkPanel = new JPanel();
    try {
	buildLayout();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  void buildLayout() throws Exception {
    setLayout (rootLayout);

    leftPanel.setLayout (leftLayout);
    listPanel.setLayout (listLayout);


    // leftPanel and leftScroll share a 250 by 350 minimum and preferred size, and they become the
    // split pane's two sides.
    leftPanel.setMinimumSize (new Dimension (250, 350) );
    leftPanel.setPreferredSize (new Dimension (250, 350) );

    leftScroll.setMinimumSize (new Dimension (250, 350) );
    leftScroll.setPreferredSize (new Dimension (250, 350) );

    add(splitPane, decode("") );
    splitPane.add(leftPanel, decode("") );
    leftPanel.add(listPanel, decode("") );
    leftPanel.add(listScroll, decode("") );
    leftPanel.add(footerPanel, decode("") );

    listScroll.getViewport().add (itemsPanel, null);
    splitPane.add(leftScroll,  decode("") );
    leftScroll.getViewport().add(checkPanel, null);

    setSize (350, 250);
  }

  /**
   * Order matters: read first so keys and entries hold the new rows, clear the old rows because
   * rebuildItems only adds, then rebuild and validate.
   */
  public void loadConfig (String key) {
      String fileName = key+decode("") ;
      readConfig(fileName);
      clearItems();
      rebuildItems();
      revalidateItems();

  }

  /**
   * The path joins a directory read from a system property, a fixed subdirectory and configName.
   * If loading fails it prints a message and returns with keys and entries unchanged, so
   * loadConfig rebuilds the previous rows.
   */
  public void readConfig (String configName) {
    XmlDocumentStore documentStore;
    Document definition = null;

    String systemEtcDir = null;
    systemEtcDir = (String)System.getProperty(decode(""));

    String overridesDir = systemEtcDir+File.separator+decode("")+File.separator;

    try {
	documentStore = new XmlDocumentStore(overridesDir+configName);
	definition = documentStore.loadDefaultDocument();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    if (definition == null) {
      System.out.println(decode(""));
      return;
    }

    Element root = definition.getRootElement();
    List children = root.getChildren();
    Iterator childIterator = children.iterator();
    Element childElement;

    // Each child of the root goes to readEntries, which resets keys and entries every time, so
    // only the last child's entries are shown, while entriesByName collects entries from all of
    // them.
    while (childIterator.hasNext()) {
      childElement = (Element) childIterator.next();
      String elementName = childElement.getAttributeValue(decode(""));
      readEntries(childElement, entriesByName);
    }
  }

  private void readEntries (Element parentElement, HashMap entriesMap) {
    Element entryElement;
    IconTextField itf;
    Iterator entryIterator;
    entryIterator = parentElement.getChildren().iterator();
    keys.removeAllElements();
    entries.removeAllElements();

    while (entryIterator.hasNext()) {
      entryElement = (Element) entryIterator.next();
      String keyName = entryElement.getAttributeValue(decode(""));
      // Each entry must have four child elements; if one is absent, JDOM's getChild returns null
      // and getText throws.
      String elementType = entryElement.getChild(decode("")).getText();
      String label = entryElement.getChild(decode("")).getText();
      String category = entryElement.getChild(decode("")).getText();
      String value = entryElement.getChild(decode("")).getText();
      // Only entries whose type matches one fixed constant become IconTextFields; every other
      // entry is skipped.
      if (elementType.equals(decode(""))) {

        itf = new IconTextField();
        itf.setLabel(label);
        itf.setValue(this.owner);
        itf.category = category;
	entriesMap.put(keyName, itf);
	keys.add(keyName);
	entries.add (itf);

      }

    }
  }

  /**
   * Builds one OptionRow per key, each on its own grid row in column 0. The panel is added as
   * listener only while the current selection has a row map, and rows already in that map get
   * their stored value and a checked box.
   */
  public void rebuildItems () {
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(2, 2, 2, 2);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    itemsPanel.setLayout(new GridBagLayout());
    for (int i = 0; i < entries.size(); i++) {
	OptionRow comp = new OptionRow((String)keys.elementAt(i));
	rebuilding = true;
	if (selections.get(selectedName)!=null){
	    if (((HashMap)selections.get(selectedName)).containsKey(((String)keys.elementAt(i)))==true){
		// setValue also unlocks the field, so a restored row can be edited at once.
		comp.setValue(((OptionRow)((HashMap)selections.get(selectedName)).get(((String)keys.elementAt(i)))).getValue());
		comp.setChecked(true);
		comp.addListener(this);
	    }else{
		comp = new OptionRow((String)keys.elementAt(i));
	    }
	   comp.addListener(this);
	}
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = i;
	gridBagConstraints.weightx = 0;
	gridBagConstraints.weighty = 0;
	itemsPanel.add(comp, gridBagConstraints);

    }
    rebuilding = false;
  }

  public void clearItems () {
    // Removing every row before validating keeps rows from stacking across loads.
    itemsPanel.removeAll();
    itemsPanel.invalidate();
    itemsPanel.validate();
    itemsPanel.repaint();
    this.revalidate();
  }

  public void revalidateItems () {
    itemsPanel.validate();
    itemsPanel.repaint();
  }

  /**
   * Returns true only for non-null input that splits into exactly four tokens, each an integer
   * from 0 to 255; a token that does not parse returns false.
   */
  public static boolean isIpAddress (String ip) {
    int count;
    int test;
    if (ip == null) {
      return false;
    }

    StringTokenizer tokenizer = new StringTokenizer(ip,"");
    count = tokenizer.countTokens();

    if (count != 4) {
      return false;
    }

    while (tokenizer.hasMoreElements()) {
      try{
	test = Integer.parseInt((String)tokenizer.nextElement());
      } catch(NumberFormatException nfe){
	return false;
      }
      if (test <= 255 && test >= 0) {
      } else {
	  return false;
      }
    }

    return true;
  }

  	JPanel footerPanel = new JPanel();

	// XOR-decodes an obfuscated string literal
	private static String decode(String value){
	// Each character is XORed with the key entry at its index modulo 5, so applying the method
	// twice gives back its input.
	char[] work = (value).toCharArray();
	int code[] = {87,71,45,105,110};
	int len = work.length;
	for (int i=0;i<len;i++) {
			  work[i] = (char)((int)(work[i]) ^ code[i%5]);
	}
	return new String(work);
	}



  JScrollPane leftScroll = new JScrollPane();
  /**
   * Static and reassigned by each constructor, so all instances share the most recent check panel.
   */
  static JPanel checkPanel;
  JScrollPane listScroll = new JScrollPane();
  /**
   * Holds the rebuilt OptionRows and is shown through listScroll.
   */
  JPanel itemsPanel = new JPanel();
}
