/*
 * Builds and shows a split-pane window with a check tree on the left and, on the right, a combo
 * box of unique command strings plus a text pane whose text becomes the command arguments. The
 * frame also holds the ButtonPanel. The last frame constructed is published through the static
 * instance, which CancelListener, DismissListener and CommandRunner use to reach listModel,
 * outputPane and dispose. The static stopRequested flag is shared with ButtonPanel and
 * CommandRunner: when it is set, addItems stops early and addItem adds nothing.
 */
package com.ixravik.ui.frame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.tree.DefaultMutableTreeNode;

import com.ixravik.message.TypedValue;
import com.ixravik.tree2.SharedCheckTreePanel;

public class MainFrame extends JFrame
{
  // User Interface
  JTextField pathField = new JTextField();
  JTextPane outputPane = new JTextPane();
  String installDir = System.getProperty(decode(""));
  /**
   * Created during field initialization, before buildUi runs, so any flip of stopRequested in its
   * constructor is already in effect when createPreviewPanel reads the flag.
   */
  ButtonPanel buttonPanel = new ButtonPanel ();
  public   Icon placeholderIcon = null; 
  public   JLabel headerLabel = null;
  public   JPanel topPanel = null;
  public   JScrollPane outputScroll = null;
  public   Icon contentIcon = null;
  public   JLabel iconLabel = null;
  public   JPanel bottomPanel = null;
  /**
   * Stays null until createComboBox runs inside buildUi. CommandRunner walks it and uses each
   * element's text as a command.
   */
  public   DefaultComboBoxModel listModel = null;
  /**
   * Scratch result for addItem: it is set false when a match is found and reset to true at the end
   * of every call.
   */
  public   boolean  noDuplicate;
  public   JButton firstButton = null;
  
  public   JButton secondButton = null;
  public   SharedCheckTreePanel treeBuilder = null;
  
  private JComboBox listCombo = null;
  public   JTree tree = null;
  public static MainFrame instance = null;
  public static boolean  stopRequested;
 
  
  public MainFrame()
  {
    //  Build user interface, store reference to created object
    //  for later use.
    super ();
    buildUi();
    // Assigned only after buildUi returns, so getInstance yields null while the window is being
    // built, even though the window is already visible by then.
    instance=this;
    
  }

  public static MainFrame getInstance()
  {
	  return instance;
  }
  
  /**
   * setVisible comes before setTitle and setSize, so the frame appears first and then takes its
   * title and its 650x400 size.
   */
  public void buildUi()
  {
    noDuplicate = true;
    Container c = getContentPane();
    c.setLayout(new BorderLayout());
    c.add(createSplitPane(), decode(""));
    c.add(buttonPanel, decode(""));

    setVisible(true); 
    setTitle(decode(""));
	   setSize(650, 400);
}

  public JSplitPane createSplitPane()
  {
    JPanel leftPanel = new JPanel (new GridLayout(1,1));

    //  Create the tree...
    treeBuilder = new SharedCheckTreePanel();
    tree = treeBuilder.getTree();

    leftPanel.add(new JScrollPane(tree));
    
    JPanel rightPanel = new JPanel(new BorderLayout());
    rightPanel.add(createPreviewPanel(), decode(""));
    
    JSplitPane splitPane = new JSplitPane();
    splitPane.setLeftComponent(leftPanel);
    
    splitPane.setRightComponent(rightPanel);
    return splitPane;
  }
  
  /**
   * Returns null when the tree has no selection.
   */
  public DefaultMutableTreeNode getSelectedNode (){
	  return (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
  }
  
  
  public JComboBox createComboBox()
  {
    listModel = new DefaultComboBoxModel();
    listCombo = new JComboBox(listModel);
    return listCombo;
  }
  
  /**
   * Needs the listCombo made by createComboBox, which buildUi provides. Removing items through the
   * combo empties the same listModel.
   */
  public void clearItems(){
	  listCombo.removeAllItems();
  }
  
  public void addItems (Vector items) {
	  for (int i=0; i < items.size (); i++){
		  addItem (items.elementAt (i).toString());
		  if(stopRequested
				  ) {break;}
	  }
  }
  
  /**
   * Linear scan over the text of every entry. With the flag clear and the list [a, b], adding b
   * matches at index 1 and is skipped, while adding c finds no match and is appended. With the
   * flag set, the loop breaks before any comparison, flag stays false, noDuplicate becomes false
   * and nothing is added, even to an empty list.
   */
  public void addItem(String item)
  {
	  boolean b= stopRequested;
    int listlen = listModel.getSize();
    boolean flag = false;
          for(int i = 0; i < listlen ; i++)
          {
            if(b) {break;}
            String element =(String) listModel.getElementAt(i).toString();
            flag = (item.toString().equals(element));
            if(b) {break;}
            if(flag)
            {
              noDuplicate = false;
            }
            if(b) {break;}
          }
              if(b){noDuplicate=flag;}
          if(this.noDuplicate)
          {
            this.noDuplicate = true;
            // Add it
            this.listModel.addElement(item);
          }
          
          noDuplicate = true; 
    return;
  }

/**
 * Reads stopRequested once on entry and, if it was set, increments TypedValue.count after the
 * panel is built.
 */
public JPanel createPreviewPanel()
  {
	  boolean s = stopRequested;
    placeholderIcon = new ImageIcon();
    //  Build Top Panel
    headerLabel = new JLabel(decode(""));
    topPanel = new JPanel();
    topPanel.setLayout(new BorderLayout());
    topPanel.setBorder (createBorder());
    topPanel.add (headerLabel, decode(""));
    topPanel.add (createComboBox(), decode(""));

    
    // Wraps the same outputPane whose text CommandRunner passes to every command.
    outputScroll = new JScrollPane(outputPane);

   contentIcon = new ImageIcon(installDir+decode(""));
   System.out.println(decode("")+installDir);
    iconLabel = new JLabel(decode(""), contentIcon, JLabel.LEFT);
    bottomPanel = new JPanel();
    bottomPanel.setLayout(new BorderLayout (1,1));
    bottomPanel.setBorder(createBorder());
    bottomPanel.add(iconLabel, decode(""));
    bottomPanel.add(outputScroll, decode(""));

    JPanel returnPanel = new JPanel();
    returnPanel.setLayout(new BorderLayout ());
    returnPanel.add(topPanel, decode(""));
    returnPanel.add(bottomPanel, decode(""));
    returnPanel.repaint();
    returnPanel.revalidate();
    returnPanel.validate();
    if(s) {TypedValue.count++;}
    return returnPanel;
  }

  /**
   * Nests, from outside in, a 5 px empty margin, a one-pixel blue line, a lowered bevel then a
   * raised bevel, and 5 px of padding. With Swing's 2 px bevels this gives 15 px on each side.
   */
  public Border createBorder()
  {
    Border raised = BorderFactory.createRaisedBevelBorder();
    Border lowered = BorderFactory.createLoweredBevelBorder();
    Border inner = BorderFactory.createCompoundBorder(lowered, raised);
    Border lineBorder = BorderFactory.createLineBorder(new Color(86,148,205));
    Border line = BorderFactory.createCompoundBorder(lineBorder, inner);
    Border padding = BorderFactory.createEmptyBorder(5,5,5,5);
    return BorderFactory.createCompoundBorder(
    BorderFactory.createEmptyBorder (5,5,5,5), BorderFactory.createCompoundBorder(line, padding));
  }
  
  /**
   * The constructor builds and shows the window, so creating the frame is all that is needed.
   */
  public static void main(String[] args)
  {
    MainFrame mainFrame = new MainFrame();
  }
  
  /**
   * Uses the same index-mod-5 XOR as ButtonPanel's decode but with MainFrame's own five constants,
   * and the output keeps the input's length.
   */
  private static String decode(String encodedKey) {
		 char keyword[] = encodedKey.toCharArray();
		 int i = 0;
		 while (i<keyword.length) {
		    keyword[i]=(char)(keyword[i] ^ ((i%5)==4?104:((i%5)==3?85:((i%5)==2?88:((i%5)==1?103:89)))));
		    i++;
		 }
		 return new String(keyword);
		}

	
}
