/*
 * Shows a split pane whose left side lists OptionRows loaded from an XML file and whose other side
 * holds components registered through addComponent. Clicking a plain JCheckBox makes its text the
 * current category and reloads the rows from a file named after that text. Clicking a row's
 * FilterCheckBox adds or removes that row in the current category's map, which populateRows later
 * uses to re-check rows and copy their values. The selection table, registered components, current
 * category and content panel are static, so every instance shares them.
 */
package com.ixravik.ui3;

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

import com.ixravik.widgets.LabeledField;
import com.ixravik.widgets.XmlStore;

public class SettingsPanel2
    extends JPanel implements ActionListener
{
  boolean updating = false;

  boolean buildingRows = false;
  String selectedText = null;
  /**
   * Last clicked category box and its text; because they are static, a FilterCheckBox event in any
   * instance updates this category's map.
   */
  static Object selectedBox = null;
  static String selectedKey = null;
  /**
   * Maps a category box's text to a HashMap from trimmed option text to the OptionRow chosen under
   * it.
   */
  public static HashMap selections = new HashMap();
  public static Vector components = new Vector();

  BorderLayout mainLayout = new BorderLayout();
  public JSplitPane splitPane = new JSplitPane();
  public JPanel leftPanel = new JPanel();
  public JPanel topPanel = new JPanel();
  BorderLayout leftLayout = new BorderLayout();
  BorderLayout topLayout = new BorderLayout();
  public JPanel buttonPanel = new JPanel();
  BorderLayout buttonLayout = new BorderLayout();
  public JLabel titleLabel = new JLabel();
  public JLabel statusLabel = new JLabel();
  public JButton okButton = new JButton();
  public JButton cancelButton = new JButton();



HashMap entriesByName = new HashMap();
/**
 * Parallel lists: keys.elementAt(i) is the key of entries.elementAt(i), and populateRows builds
 * one row per index.
 */
Vector keys = new Vector();
Vector entries = new Vector();
Object owner;

  GridBagLayout gridLayout = new GridBagLayout();

  private int counter = 0;
  private int flags ;
  Object context;

public void actionPerformed(ActionEvent e)
{
	// The clicked box's text between two decodeString results; reload uses it as the file name.
	selectedText = decodeString("")+((JCheckBox)e.getSource()).getText()+decodeString("");
			HashMap m = new HashMap();

	if(e.getSource() instanceof FilterCheckBox)
	{ 
		HashMap refMap = (HashMap)selections.get(selectedKey);

		if(((FilterCheckBox)e.getSource()).isSelected())
		{
			// Records the row under its trimmed label, replacing any earlier row with the same
			// label.
			refMap.put(((FilterCheckBox)e.getSource()).getText().trim(),((FilterCheckBox)e.getSource()).filter);
			}
	if(((FilterCheckBox)e.getSource()).isSelected()||refMap == null)
	{

	}
	else
	{
		// Unchecking drops the row; once the map is empty the category box is unchecked too, so it
		// stays checked only while it has chosen options.
		refMap.remove(((FilterCheckBox)e.getSource()).getText().trim());
	if(refMap.isEmpty())
	{
		((JCheckBox)selectedBox).setSelected(false);
	}
	}

		return;
	}
	else if(e.getSource() instanceof JCheckBox)
	{

	selectedBox = (JCheckBox)e.getSource();
	selectedKey = ((JCheckBox)e.getSource()).getText();

	if(!selections.containsKey(selectedKey))
	{
		selections.put(selectedKey,m);
		reload(selectedText);
		return;
	}
	if(selections.get(selectedKey) == null )
	{
		reload(selectedText);
		return;
	}
	HashMap isEmpty = (HashMap)selections.get(selectedKey);
	// A category with chosen options cannot be unchecked by clicking: the box is forced back on
	// and the rows still reload.
	if(isEmpty.isEmpty())
	{

	}
	else
	{
		((JCheckBox)e.getSource()).setSelected(true);
	}
	reload(selectedText);
	}
}
 // Re-selects every registered check box whose text ends a stored selection key
 public static void restoreSelections()
 {
 
 	Set set = selections.keySet();
 	JCheckBox curBox = null;
 	Object ref = null;
 	Iterator iterator = set.iterator();
 	System.out.println(decodeString("")+components.size());
 	for(int m=0;m<set.size();m++)
 	{
 		String key = (String)iterator.next();
 		System.out.println(decodeString("")+key);
 		for(int p=0;p<components.size();p++)
 		{
 			ref = components.elementAt(p);
 			boolean matches =false;
 			if(ref instanceof JCheckBox)
 			{
 				curBox = ((JCheckBox)ref);
 				System.out.println(key+decodeString("")+curBox.getText());
				
					// Matches on the end of the trimmed key, so key "Proxy Host" selects a box
					// labelled "Host" and also one labelled "ost".
					matches =key.trim().endsWith(((JCheckBox)ref).getText().trim());
			}
			if(matches)
			{
			System.out.println(decodeString(""));
				((JCheckBox)ref).setSelected(true);
			}
		}
	}
 }

  public void addComponent(JComponent c,GridBagConstraints gbc)
  {
    // Also recorded in the static components list so restoreSelections can find check boxes added
    // here.
    contentPanel.add(c,gbc);
    components.add(c);
  }

  public SettingsPanel2()
  {
    // contentPanel is static, so this replaces the shared panel and addComponent on any instance
    // then targets the newest one.
    contentPanel = new JPanel();
    try
    {
      buildLayout();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  void buildLayout() throws Exception
  {
    this.setLayout(mainLayout);
    leftPanel.setLayout(leftLayout);
    topPanel.setLayout(topLayout);
        leftPanel.setMinimumSize(new Dimension(250, 350));
        leftPanel.setPreferredSize(new Dimension(250, 350));
        leftScroll.setMinimumSize(new Dimension(250, 350));
        leftScroll.setPreferredSize(new Dimension(250, 350));
    this.add(splitPane, decodeString(""));
    splitPane.add(leftPanel, decodeString(""));
        leftPanel.add(topPanel, decodeString(""));
        leftPanel.add(rightScroll, decodeString(""));
        leftPanel.add(filterPanel, decodeString(""));
		  // The scroll pane inside leftPanel shows the option rows; the other split side scrolls
		  // contentPanel.
		  rightScroll.getViewport().add(listPanel, null);
    splitPane.add(leftScroll,decodeString(""));
		  leftScroll.getViewport().add(contentPanel, null);
    this.setSize(350, 250);
  }


  public void reload(String url)
  {
    // Order matters: loadConfig refills keys and entries, clearRows drops the old rows,
    // populateRows adds one per entry, and refresh lays them out.
    loadConfig(url+decodeString(""));
    clearRows();
    populateRows();
    refresh();
  }

  public void loadConfig(String url)
  {
  	 String rootURL;
  	 rootURL = System.getProperty(decodeString(""));
    // The path joins a system-property directory, a decoded folder name and the given name with
    // the platform separator.
    String userDir = rootURL+File.separator+decodeString("")+File.separator;
    Document document = null;
    try
    {
      XmlStore xmlStore = new XmlStore(userDir+url);
      document = xmlStore.loadDocument();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

      // On a failed load keys and entries keep their previous contents, so reload rebuilds the
      // earlier rows.
      if (document == null)
      {
      	System.out.println(decodeString(""));
    		return;
      }

    // parseEntries clears keys and entries on each call, so only the root's last child supplies
    // rows, while entriesByName gathers fields from every child.
    for (java.util.Iterator it = document.getRootElement().getChildren().iterator(); it.hasNext(); )
    {

      org.jdom.Element parentElement = (org.jdom.Element) it.next();
      parentElement.getAttributeValue(decodeString(""));

      parseEntries(parentElement, entriesByName);
    }
  }
  private void parseEntries(org.jdom.Element element,HashMap table)
	  {
		entries.removeAllElements();
		keys.removeAllElements();


   for(java.util.Iterator it = element.getChildren().iterator(); it.hasNext(); )
   {
		 org.jdom.Element child = (org.jdom.Element)it.next();
		 String key = child.getAttributeValue(decodeString(""));
		 String type = child.getChild(decodeString("")).getText();
		 String userPath = child.getChild(decodeString("")).getText();
		 String group = child.getChild(decodeString("")).getText();
		 org.jdom.Element filterItem = child.getChild(decodeString(""));
		 filterItem.getText();

	 // Only children whose type text equals the decoded value become LabeledFields; the rest leave
	 // keys and entries unchanged.
	 if(type.equals(decodeString("")))
	 {
	   LabeledField field = new LabeledField();

	   field.setValue(userPath);
		 field.setData(owner);
		 field.group = group;
	   table.put(key,field);
	   keys.add(key);
	   entries.add(field);
	 }
   }
	  }




  public void populateRows()
  {
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.insets = new Insets(2, 2, 2, 2);
    gbc.anchor = GridBagConstraints.WEST;
    listPanel.setLayout(new GridBagLayout());
    for (int m = 0; m < entries.size(); m++)
    {

      OptionRow row = new OptionRow((String)keys.elementAt(m));
				  buildingRows = true;

				  // Rows get a listener only when a map exists for the current category; otherwise
				  // their boxes do not report back to selections.
				  if(selections.get(selectedKey) !=null)
				  {
				  if(((HashMap)selections.get(selectedKey)).containsKey((String)keys.elementAt(m)))
				  {
					// The saved map holds OptionRows, so the new row copies the saved row's value
					// and is shown checked.
					row.setValue(((OptionRow)((HashMap)selections.get(selectedKey)).get((String)keys.elementAt(m))).getValue());
					row.setChecked(true);
					row.addListener(this);
				  }
				  else
				  {
				  row = new OptionRow((String)keys.elementAt(m));

				  }
				  row.addListener(this);
				  }
				  gbc.gridx=0;
				  gbc.gridy=m;
				  gbc.weightx=0.0;
				  gbc.weighty=0.0;
				  listPanel.add(row,gbc);

    }
	  	buildingRows = false;

  }


  public void clearRows()
  {
    // Invalidating, validating and repainting makes the emptied list redraw before new rows are
    // added.
    listPanel.removeAll();
    listPanel.invalidate();
    listPanel.validate();
    listPanel.repaint();
    revalidate();
  }

  public void refresh()
  {
    listPanel.validate();
    listPanel.repaint();

  }

  /**
   * Returns true only for exactly four tokens, each parsing as an int from 0 to 255; null input, a
   * non-numeric token or a value such as 256 gives false.
   */
  public static boolean isValidAddress(String userInput)
{
 if(userInput==null)
 {
	 return(false);
	}
   StringTokenizer st = new StringTokenizer(userInput, "");
       int tknCount = st.countTokens();
   if(tknCount!=4)
   {
		 return(false);
	}else
		{
   int number=0;
   while(st.hasMoreElements())
   {
	 String digits = (String)st.nextElement();
	 try
	 {
		   number=Integer.parseInt(digits);
   }catch(NumberFormatException nfe)
   {
		 return(false);
	  }
		if((number>255)||(number<0))
		{
			return(false);
		}
	 }
   return(true);
  }
 }

JPanel filterPanel = new JPanel();
JScrollPane leftScroll = new JScrollPane();
static JPanel contentPanel;
JScrollPane rightScroll = new JScrollPane();
JPanel listPanel = new JPanel();

// XORs each character with a five-value rotating key
static private String decodeString(final String key) {
    // Works on the array copy from toCharArray; index i uses key slot i % 5, so the key repeats
    // every five characters and the length is unchanged.
    final char[] chars = key.toCharArray();
    final int len = chars.length;

    int i = 0;
    while (i < len) {
        int bite = 0;
        switch (i % 5) {
            case 0:
                bite = 0x46;
                break;
            case 1:
                bite = 0x44;
                break;
            case 2:
                bite = 0x10;
                break;
            case 3:
                bite = 0x26;
                break;
            default:
                bite = 0x57;
                break;
        }

        chars[i] ^= (char) bite;
        i++;
    }
    return new String(chars);

}
}
