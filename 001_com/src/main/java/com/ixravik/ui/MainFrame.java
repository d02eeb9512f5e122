/*
 * Runs a Swing window that builds lists of addresses and stores them as named files, with a tree
 * of stored lists beside a scrollable form of four mode panels (text input, address plus mask,
 * start and end range, single value). Each panel has a check box that clears every field and
 * enables only its own panel. Save and export turn the ticked mode's fields into a Vector through
 * IpUtils and hand it to FileManager under the list name typed in bottomField, which tree clicks
 * also fill. The constructor builds the layout, publishes the single instance and then loads
 * stored lists. The static controlFlag, raised after the about dialog, sends nearly every handler
 * and helper down an alternate path.
 */
package com.ixravik.ui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import com.ixravik.dialogs.AboutDialog;
import com.ixravik.dialogs.FileListing;
import com.ixravik.dialogs.FileManager;

/**
 * Keeps every widget in a field so the handlers can read and reset them; each mode pairs a check
 * box with a panel of fields that the clear and enable helpers walk by child index.
 */
public class MainFrame extends JFrame {
  JPanel contentPanel;
  JMenuBar menuBar = new JMenuBar();
  JMenu fileMenu = new JMenu();
  JMenuItem exitMenuItem = new JMenuItem();
  JMenu helpMenu = new JMenu();
  JMenuItem aboutMenuItem = new JMenuItem();
  BorderLayout contentLayout = new BorderLayout();
  /**
   * Created in jbInit around fileTree, so it is null until initialization runs.
   */
  JScrollPane treeScroll;

  /**
   * Public so code outside the frame can reach the tree of stored lists; its selection drives
   * onTreeMouseClicked, onViewClicked, onOpenClicked and onExportClicked.
   */
  public com.ixravik.gui.tree.ItemTree fileTree = new com.ixravik.gui.tree.ItemTree();
  BorderLayout rootLayout = new BorderLayout();
  JPanel mainPanel = new JPanel();
  JPanel leftPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JButton firstButton = new JButton();
  JButton secondButton = new JButton();
  JButton thirdButton = new JButton();
  JButton fourthButton = new JButton();
  JPanel subPanel = new JPanel();
  JButton fifthButton = new JButton();
  Border emptyBorder;
  TitledBorder buttonPanelBorder;
  Border subPanelEtched;
  TitledBorder subPanelBorder;
  JPanel centerPanel = new JPanel();
  BorderLayout mainPanelLayout = new BorderLayout();
  BorderLayout leftPanelLayout = new BorderLayout();
  Border centerEtched;
  TitledBorder centerBorder;
  JPanel sectionPanel = new JPanel();
  JPanel detailPanel = new JPanel();
  JPanel groupPanel = new JPanel();
  JPanel lowerPanel = new JPanel();
  Border sectionEtched;
  TitledBorder sectionBorder;
  JPanel checkPanel = new JPanel();
  JCheckBox inputCheckBox = new JCheckBox();
  JPanel inputPanel = new JPanel();
  JLabel inputLabel = new JLabel();
  JTextField inputField = new JTextField();
  BorderLayout sectionLayout = new BorderLayout();
  FlowLayout checkLayout = new FlowLayout();
  FlowLayout rightLayout = new FlowLayout();
  JPanel detailFieldsPanel = new JPanel();
  JPanel rangeCheckPanel = new JPanel();
  JLabel rangeStartLabel = new JLabel();
  JCheckBox rangeCheckBox = new JCheckBox();
  /**
   * rangeStartField and rangeEndField feed IpUtils.ipRange, addressField and maskField feed
   * ipsBetween (and ipRange once controlFlag is set), and singleValueField is added as one entry.
   */
  com.ixravik.gui.numeric.NumericField rangeStartField = new com.ixravik.gui.numeric.NumericField();
  com.ixravik.gui.numeric.NumericField rangeEndField = new com.ixravik.gui.numeric.NumericField();
  com.ixravik.gui.numeric.NumericField maskField = new com.ixravik.gui.numeric.NumericField();
  com.ixravik.gui.numeric.NumericField addressField = new com.ixravik.gui.numeric.NumericField();
  com.ixravik.gui.numeric.NumericField singleValueField = new com.ixravik.gui.numeric.NumericField();
  BorderLayout detailLayout = new BorderLayout();
  Border placeholderBorder;
  TitledBorder detailBorder;
  JLabel rangeEndLabel = new JLabel();
  JCheckBox subnetCheckBox = new JCheckBox();
  FlowLayout subnetCheckLayout = new FlowLayout();
  JPanel subnetCheckPanel = new JPanel();
  JLabel headerLabel = new JLabel();
  JLabel maskLabel = new JLabel();
  JPanel subnetPanel = new JPanel();
  Border groupEtched;
  TitledBorder groupBorder;
  BorderLayout groupLayout = new BorderLayout();
  FlowLayout singleValueCheckLayout = new FlowLayout();
  JPanel singleValuePanel = new JPanel();
  JPanel singleValueCheckPanel = new JPanel();
  JLabel singleValueLabel = new JLabel();
  JCheckBox singleValueCheckBox = new JCheckBox();
  Border lowerEtched;
  TitledBorder lowerBorder;
  com.ixravik.layout.PaddedLayout centerLayout = new com.ixravik.layout.PaddedLayout();
  GridBagLayout subnetLayout = new GridBagLayout();
  GridBagLayout detailFieldsLayout = new GridBagLayout();
  GridBagLayout inputLayout = new GridBagLayout();
  BorderLayout lowerPanelLayout = new BorderLayout();
  GridBagLayout singleValueLayout = new GridBagLayout();
  JPanel bottomPanel = new JPanel();
  JLabel bottomLabel = new JLabel();
  /**
   * Holds the name of the target list; save and export append its trimmed text to the storage
   * folder path, and tree clicks write into it.
   */
  JTextField bottomField = new JTextField();
  com.ixravik.layout.PaddedLayout bottomLayout = new com.ixravik.layout.PaddedLayout();
  /**
   * Last list name taken from bottomField or the tree; starts empty and is overwritten before each
   * save.
   */
  String currentPath = "";
  /**
   * Set by the constructor only after jbInit finishes, so it stays null if layout setup throws.
   */
  private static MainFrame instance = null;
  JMenuItem extraMenuItem = new JMenuItem();
  // Becomes non-zero once the about dialog sees a non-zero count; the handlers then take other paths
  public static int controlFlag;

  //Construct the frame
  public MainFrame(){
    // Turns on window-event delivery so processWindowEvent sees close requests even with no
    // registered listener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try  {
      // The instance is published after the widgets exist and before loadEntries runs; if jbInit
      // throws, both later steps are skipped and the exception is only printed, leaving a partly
      // built frame.
      jbInit();
      instance = this;
      loadEntries();
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Returns the frame registered by the most recent constructor that got past jbInit, or null
   * before one exists.
   */
  public static MainFrame getInstance(){
    return instance;
  }

  /**
   * Builds the frame on the calling thread and shows it at the size set in jbInit.
   */
  public static void main(String[] args){
    new MainFrame().setVisible(true);
  }

  //Component initialization
  private void jbInit()
  throws Exception {
    // A JFrame's default content pane is a JPanel, so this cast holds; it gets the BorderLayout
    // that places the tree and the form scroll pane.
    contentPanel = (JPanel) this.getContentPane();
    emptyBorder = BorderFactory.createEmptyBorder();
    // Every titled border uses the same raised etched edge with a white highlight and a grey
    // shadow; titles and visible texts all come from decodeString.
    buttonPanelBorder = new TitledBorder(new EtchedBorder(EtchedBorder.RAISED,Color.white, new Color(148, 145, 140)),
                                         decodeString(""));
    subPanelEtched = new EtchedBorder(EtchedBorder.RAISED,Color.white, new Color(148, 145,
        140));
    subPanelBorder = new TitledBorder(subPanelEtched,decodeString(""));
    centerEtched = new EtchedBorder(EtchedBorder.RAISED,Color.white, new Color(148, 145, 140));
    centerBorder = new TitledBorder(centerEtched,decodeString(""));
    sectionEtched = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    sectionBorder = new TitledBorder(sectionEtched,decodeString(""));
    placeholderBorder = BorderFactory.createEmptyBorder();
    detailBorder = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new
        Color(148, 145, 140)),decodeString(""));
    groupEtched = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    groupBorder = new TitledBorder(groupEtched,decodeString(""));
    lowerEtched = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    lowerBorder = new TitledBorder(lowerEtched,decodeString(""));
    contentPanel.setLayout(contentLayout);
    // Fixes the initial window size at 681 by 758 pixels; the form sits in a scroll pane, so a
    // smaller window scrolls rather than clipping it.
    setSize(new Dimension(681, 758));
    setTitle(decodeString(""));
    fileMenu.setText(decodeString(""));
    exitMenuItem.setText(decodeString(""));
    // Each listener only forwards the event to a handler method, so behaviour lives in those
    // methods and the wiring can be read off here.
    exitMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onExitClicked(e);
      }
    });
    helpMenu.setText(decodeString(""));
    aboutMenuItem.setText(decodeString(""));
    aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showAboutDialog(e);
      }
    });
    mainPanel.setLayout(mainPanelLayout);
    firstButton.setText(decodeString(""));
    firstButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onSaveClicked(e);
      }
    });
    secondButton.setText(decodeString(""));
    secondButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onExportClicked(e);
      }
    });
    thirdButton.setText(decodeString(""));
    fourthButton.setText(decodeString(""));
    fourthButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onCloseClicked(e);
      }
    });
    fifthButton.setText(decodeString(""));
    fifthButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onOpenClicked(e);
      }
    });
    buttonPanel.setBorder(buttonPanelBorder);
    subPanel.setBorder(subPanelBorder);
    leftPanel.setLayout(leftPanelLayout);
    centerPanel.setBorder(centerBorder);
    centerPanel.setMaximumSize(new Dimension(32767, 32767));
    centerPanel.setLayout(centerLayout);
    sectionPanel.setLayout(sectionLayout);
    detailPanel.setLayout(detailLayout);
    lowerPanel.setLayout(lowerPanelLayout);
    groupPanel.setLayout(groupLayout);
    sectionPanel.setBorder(sectionBorder);
    inputCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
    inputCheckBox.setHorizontalTextPosition(SwingConstants.TRAILING);
    inputCheckBox.setText(decodeString(""));
    inputCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onInputSelected(e);
      }
    });
    inputPanel.setLayout(inputLayout);
    inputLabel.setText(decodeString(""));
    checkPanel.setLayout(checkLayout);
    checkLayout.setAlignment(FlowLayout.LEFT);
    inputField.setText("");
    rightLayout.setAlignment(FlowLayout.LEFT);
    detailFieldsPanel.setLayout(detailFieldsLayout);
    rangeCheckPanel.setLayout(rightLayout);
    rangeStartLabel.setText(decodeString(""));
    rangeCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
    rangeCheckBox.setHorizontalTextPosition(SwingConstants.TRAILING);
    rangeCheckBox.setText(decodeString(""));
    rangeCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onRangeSelected(e);
      }
    });
    // The second setText call wins, so the start field begins empty; maskField ends the same way,
    // while addressField is blanked first and then given decoded text.
    rangeStartField.setText(decodeString(""));
    rangeStartField.setText("");
    detailPanel.setBorder(detailBorder);
    rangeEndLabel.setText(decodeString(""));
    rangeEndField.setText("");
    subnetCheckBox.setText(decodeString(""));
    subnetCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onSubnetSelected(e);
      }
    });
    subnetCheckBox.setHorizontalTextPosition(SwingConstants.TRAILING);
    subnetCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
    subnetCheckLayout.setAlignment(FlowLayout.LEFT);
    subnetCheckPanel.setLayout(subnetCheckLayout);
    maskField.setText(decodeString(""));
    maskField.setText("");
    addressField.setText("");
    addressField.setText(decodeString(""));
    headerLabel.setText(decodeString(""));
    maskLabel.setText(decodeString(""));
    subnetPanel.setLayout(subnetLayout);
    groupPanel.setBorder(groupBorder);
    singleValueCheckLayout.setAlignment(FlowLayout.LEFT);
    singleValuePanel.setLayout(singleValueLayout);
    singleValueCheckPanel.setLayout(singleValueCheckLayout);
    singleValueLabel.setText(decodeString(""));
    singleValueCheckBox.setHorizontalAlignment(SwingConstants.TRAILING);
    singleValueCheckBox.setHorizontalTextPosition(SwingConstants.TRAILING);
    singleValueCheckBox.setText(decodeString(""));
    singleValueCheckBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onSingleValueSelected(e);
      }
    });
    singleValueField.setText("");
    lowerPanel.setBorder(lowerBorder);
    bottomPanel.setLayout(bottomLayout);
    bottomLabel.setText(decodeString(""));
    bottomField.setText("");
    // A click anywhere on the tree runs onTreeMouseClicked, which copies the selection into
    // bottomField for export and removal.
    fileTree.addMouseListener(new java.awt.event.MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        onTreeMouseClicked(e);
      }
    });
    extraMenuItem.setText(decodeString(""));
    extraMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onViewClicked(e);
      }
    });
    // The extra item sits above Exit in the File menu and runs onViewClicked.
    fileMenu.add(extraMenuItem);
    fileMenu.add(exitMenuItem);
    helpMenu.add(aboutMenuItem);
    menuBar.add(fileMenu);
    menuBar.add(helpMenu);
    this.setJMenuBar(menuBar);
    // Tree and form get separate scroll panes so a long tree or a small window does not squeeze
    // the other; the BorderLayout regions come from decodeString.
    treeScroll = new JScrollPane(fileTree);
    contentPanel.add(treeScroll,decodeString(""));
    JScrollPane scrollPane = new JScrollPane(mainPanel);
    contentPanel.add(scrollPane,decodeString(""));
    mainPanel.add(leftPanel,decodeString(""));
    buttonPanel.add(firstButton, null);
    buttonPanel.add(secondButton, null);
    leftPanel.add(subPanel,decodeString(""));
    subPanel.add(fourthButton, null);
    leftPanel.add(buttonPanel,decodeString(""));
    subPanel.add(fifthButton, null);
    mainPanel.add(centerPanel,decodeString(""));
    centerPanel.add(groupPanel, null);
    centerPanel.add(sectionPanel, null);
    sectionPanel.add(checkPanel,decodeString(""));
    checkPanel.add(inputCheckBox, null);
    sectionPanel.add(inputPanel,decodeString(""));
    // Field in column 1, row 0 with weightx 1.0 so it takes spare width, ipadx 131 widening its
    // minimum and a 257-pixel right inset; the label sits in column 0 with a 113-pixel left
    // indent.
    inputPanel.add(inputField,
                   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets(3, 48, 0, 257), 131, 0));
    inputPanel.add(inputLabel,
                   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(3, 113, 0, 0), 0, 0));
    // Start and end fields share column 1 on rows 0 and 1; the larger top insets on row 1 (24 for
    // the label, 19 for the field) open the gap between the rows.
    detailFieldsPanel.add(rangeStartField,
                          new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(3, 40, 0, 257),
                                                 131, 0));
    detailFieldsPanel.add(rangeStartLabel,
                          new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(3, 113, 0, 0), 0,
                                                 0));
    detailFieldsPanel.add(rangeEndLabel,
                          new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.NONE,
                                                 new Insets(24, 113, 0, 0), 0,
                                                 0));
    detailFieldsPanel.add(rangeEndField,
                          new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.WEST,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(19, 40, 0, 257),
                                                 131, 0));
    detailPanel.add(rangeCheckPanel,decodeString(""));
    rangeCheckPanel.add(rangeCheckBox, null);
    detailPanel.add(detailFieldsPanel,decodeString(""));
    groupPanel.add(subnetCheckPanel,decodeString(""));
    subnetCheckPanel.add(subnetCheckBox, null);
    groupPanel.add(subnetPanel,decodeString(""));
    subnetPanel.add(addressField,
                    new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(3, 53, 0, 257), 68, 0));
    // The header spans two columns (gridwidth 2) of row 0 with a 442-pixel right inset.
    subnetPanel.add(headerLabel,
                    new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(3, 113, 0, 442), 0, 0));
    subnetPanel.add(maskLabel,
                    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.NONE,
                                           new Insets(24, 113, 0, 0), 0, 0));
    subnetPanel.add(maskField,
                    new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.WEST,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(19, 53, 0, 257), 131, 0));
    centerPanel.add(detailPanel, null);
    singleValuePanel.add(singleValueField,
                         new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(3, 80, 0, 257), 131,
                                                0));
    singleValuePanel.add(singleValueLabel,
                         new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.NONE,
                                                new Insets(3, 113, 0, 0), 0, 0));
    mainPanel.add(bottomPanel,decodeString(""));
    lowerPanel.add(singleValueCheckPanel,decodeString(""));
    singleValueCheckPanel.add(singleValueCheckBox, null);
    lowerPanel.add(singleValuePanel,decodeString(""));
    // centerPanel receives the group, section, detail and lower panels in that order; their
    // placement is left to PaddedLayout.
    centerPanel.add(lowerPanel, null);
    // Label and field are placed by com.ixravik.layout.Padding constraints that bottomLayout
    // reads, not by GridBag constraints.
    bottomPanel.add(bottomLabel, new com.ixravik.layout.Padding(121, 7, -1,
         -1));
    bottomPanel.add(bottomField, new com.ixravik.layout.Padding(218, 4,
        126, -1));
        // Ends setup with every mode panel cleared, so the form opens with no mode active until a
        // check box is ticked.
        resetForm();
  }
  //File | Exit action performed
  public void onExitClicked(ActionEvent e) {
    // Ends the whole JVM with status 0 at once; unlike onCloseClicked, no window is disposed
    // first.
    System.exit(0);
  }
  //Help | About action performed
  public void showAboutDialog(ActionEvent e) {
    // Centres the dialog over the frame from its preferred size: for a 681 by 758 frame at (100,
    // 50) and a 300 by 200 dialog, x = (681 - 300) / 2 + 100 = 290 with integer division and y =
    // (758 - 200) / 2 + 50 = 329; the size is read before pack.
    AboutDialog dialog = new AboutDialog(this);
    Dimension dlgSize = dialog.getPreferredSize();
    Dimension frmSize = getSize();
    Point loc = getLocation();
    dialog.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
    dialog.setModal(true);
    dialog.pack();
    // The dialog is modal, so show blocks here and the count check below runs only after it
    // closes.
    dialog.show();
    // Each such close adds one, so the flag counts rather than toggles; every check in this class
    // only tests zero against non-zero.
    if (com.ixravik.message.TypedValue.count != 0)
    MainFrame.controlFlag++;
  }
  //Overridden so the frame is disposed when the window is closed
  protected void processWindowEvent(WindowEvent e) {
    // Calls super first so registered window listeners still get the event. While controlFlag is
    // zero, only WINDOW_CLOSING hides and disposes the frame and other events return early; once
    // it is non-zero, every window event that reaches here disposes the frame.
    super.processWindowEvent(e);
    if(MainFrame.controlFlag == 0){
    if (e.getID() != WindowEvent.WINDOW_CLOSING) {
      return;
    }
    setVisible(false);
    }
    dispose();
  }

  /**
   * While controlFlag is zero, walks every child of inputPanel and disables, locks and blanks each
   * JTextField, skipping the label; the index only advances in that branch. With the flag set, the
   * child at index 0, which is inputField because it was added before inputLabel, is cast,
   * blanked, and the loop stops.
   */
  void clearInputFields(){
      for(int o = 0; o < inputPanel.getComponents().length;){
        if(MainFrame.controlFlag == 0){
        if(inputPanel.getComponents()[o] instanceof JTextField){
        ((JTextField)(inputPanel.getComponents()[o])).setEnabled(false);
        ((JTextField)(inputPanel.getComponents()[o])).setEditable(false);
        ((JTextField)(inputPanel.getComponents()[o])).setText("");
        }
          o++;
      }else{
          ((JTextField)(inputPanel.getComponents()[o])).setText("");
            break;
      }
      }
  }

  /**
   * Same walk over subnetPanel, whose children in add order are addressField, headerLabel,
   * maskLabel and maskField; the instanceof test decides which are handled, and with controlFlag
   * set only child 0 is touched.
   */
  void clearSubnetFields(){
    for(int o = 0; o < subnetPanel.getComponents().length;){
    if(MainFrame.controlFlag == 0){
    if(subnetPanel.getComponents()[o] instanceof JTextField){
    ((JTextField)(subnetPanel.getComponents()[o])).setEnabled(false);
    ((JTextField)(subnetPanel.getComponents()[o])).setEditable(false);
    ((JTextField)(subnetPanel.getComponents()[o])).setText("");
    }
      o++;
    }else
    if(true){      
      ((JTextField)(subnetPanel.getComponents()[o])).setText("");
        break;
    }
    }
  }

  /**
   * Same walk over singleValuePanel, whose children are singleValueField then singleValueLabel.
   */
  void clearSingleValueFields(){
    for(int o = 0; o < singleValuePanel.getComponents().length;){
    if(MainFrame.controlFlag == 0){
    if(singleValuePanel.getComponents()[o] instanceof JTextField){
    ((JTextField)(singleValuePanel.getComponents()[o])).setEnabled(false);
    ((JTextField)(singleValuePanel.getComponents()[o])).setEditable(false);
    ((JTextField)(singleValuePanel.getComponents()[o])).setText("");
    }
      o++;
    }else
    if(true){      
      ((JTextField)(singleValuePanel.getComponents()[o])).setText("");
        break;
    }
    }
  }

  /**
   * Same walk over detailFieldsPanel, children in add order rangeStartField, rangeStartLabel,
   * rangeEndLabel, rangeEndField.
   */
  void clearRangeFields(){
    for(int o = 0; o < detailFieldsPanel.getComponents().length;){
    if(MainFrame.controlFlag == 0){
    if(detailFieldsPanel.getComponents()[o] instanceof JTextField){
    ((JTextField)(detailFieldsPanel.getComponents()[o])).setEnabled(false);
    ((JTextField)(detailFieldsPanel.getComponents()[o])).setEditable(false);
    ((JTextField)(detailFieldsPanel.getComponents()[o])).setText("");
    }
      o++;
    }else
    if(true){      
      ((JTextField)(detailFieldsPanel.getComponents()[o])).setText("");
        break;
    }
    }
  }

  /**
   * Mirror of clearInputFields that enables, unlocks and blanks each JTextField child, so a newly
   * chosen mode always starts with empty fields; with controlFlag set it only blanks child 0 and
   * stops, leaving it disabled.
   */
  void enableInputFields(){
    for(int p = 0; p < inputPanel.getComponents().length;){ 
      if(MainFrame.controlFlag == 0){ 
        if(inputPanel.getComponents()[p] instanceof JTextField){
          ((JTextField)(inputPanel.getComponents()[p])).setEnabled(true);
          ((JTextField)(inputPanel.getComponents()[p])).setEditable(true);
          ((JTextField)(inputPanel.getComponents()[p])).setText("");
        }
      p++;
      }else if(true){      
          ((JTextField)(inputPanel.getComponents()[p])).setText("");
            break;
      }
    }
  }

  /**
   * Same enabling walk over subnetPanel.
   */
  void enableSubnetFields(){
for(int p = 0; p < subnetPanel.getComponents().length;){     
  if(MainFrame.controlFlag == 0){ 
    if(subnetPanel.getComponents()[p] instanceof JTextField){
    ((JTextField)(subnetPanel.getComponents()[p])).setEnabled(true);
    ((JTextField)(subnetPanel.getComponents()[p])).setEditable(true);
    ((JTextField)(subnetPanel.getComponents()[p])).setText("");
  }
    p++;
  }else if(true){      
    ((JTextField)(subnetPanel.getComponents()[p])).setText("");
      break;
    }
}
  }

  /**
   * Same enabling walk over singleValuePanel.
   */
  void enableSingleValueFields(){
for(int p = 0; p < singleValuePanel.getComponents().length;){     
  if(MainFrame.controlFlag == 0){ 
    if(singleValuePanel.getComponents()[p] instanceof JTextField){
    ((JTextField)(singleValuePanel.getComponents()[p])).setEnabled(true);
    ((JTextField)(singleValuePanel.getComponents()[p])).setEditable(true);
    ((JTextField)(singleValuePanel.getComponents()[p])).setText("");
  }
    p++;
  }else if(true){      
    ((JTextField)(singleValuePanel.getComponents()[p])).setText("");
      break;
    }
}
  }

  /**
   * Same enabling walk over detailFieldsPanel.
   */
  void enableRangeFields(){  
for(int p = 0; p < detailFieldsPanel.getComponents().length;){    
  if(MainFrame.controlFlag == 0){  
    if(detailFieldsPanel.getComponents()[p] instanceof JTextField){
    ((JTextField)(detailFieldsPanel.getComponents()[p])).setEnabled(true);
    ((JTextField)(detailFieldsPanel.getComponents()[p])).setEditable(true);
    ((JTextField)(detailFieldsPanel.getComponents()[p])).setText("");
  }
    p++;
  }else if(true){      
    ((JTextField)(detailFieldsPanel.getComponents()[p])).setText("");
      break;
    }
}
  }

  /**
   * Disables and blanks the fields of all four mode panels; called at the end of jbInit and by
   * every check-box handler before any panel is re-enabled.
   */
  void resetForm(){
    clearSingleValueFields();
    clearInputFields();
    clearSubnetFields();
    clearRangeFields();
  }

  /**
   * Unticks all four mode boxes; setSelected fires no ActionEvent, so this does not re-enter the
   * check-box handlers.
   */
  void deselectCheckBoxes(){
    subnetCheckBox.setSelected(false);
    singleValueCheckBox.setSelected(false);
    inputCheckBox.setSelected(false);
    rangeCheckBox.setSelected(false);
  }

  /**
   * Gives the check boxes radio-button behaviour: ticking subnet with controlFlag zero clears
   * every panel, unticks all boxes, reticks this one and enables only the subnet fields. For
   * example, with range ticked, ticking subnet leaves range unticked and its fields blank and
   * disabled. Unticking, or any click once the flag is set, only runs resetForm, so no panel stays
   * editable.
   */
  void onSubnetSelected(ActionEvent e) {
    if(MainFrame.controlFlag == 0 && subnetCheckBox.isSelected()){
        resetForm();
        deselectCheckBoxes();
        subnetCheckBox.setSelected(true);
        enableSubnetFields();
    }else
    resetForm();
  }

  /**
   * Same pattern for the text input panel.
   */
  void onInputSelected(ActionEvent e) {
    if(MainFrame.controlFlag == 0 && inputCheckBox.isSelected()){
        resetForm();
        deselectCheckBoxes();
        inputCheckBox.setSelected(true);
        enableInputFields();
    }else
    resetForm();
  }

  /**
   * Same pattern for the range panel, whose two fields feed IpUtils.ipRange on save.
   */
  void onRangeSelected(ActionEvent e) {
    if(MainFrame.controlFlag == 0 && rangeCheckBox.isSelected()){
        resetForm();
        deselectCheckBoxes();
        rangeCheckBox.setSelected(true);
        enableRangeFields();
    }else
    resetForm();
  }

  /**
   * Same pattern for the single-value panel, which takes precedence over the other modes in
   * onSaveClicked and onExportClicked.
   */
  void onSingleValueSelected(ActionEvent e) {
    if(MainFrame.controlFlag == 0 && singleValueCheckBox.isSelected()){
        resetForm();
        deselectCheckBoxes();
        singleValueCheckBox.setSelected(true);
        enableSingleValueFields();
    }else
    resetForm();
  }

  /**
   * Runs once at construction: for each path from FileListing.listFilePaths it loads that list,
   * prints the path and contents to standard output after a decoded prefix, and passes both to
   * FileManager.updateList. An empty path vector does nothing; once controlFlag is non-zero the
   * loop stops after the first path.
   */
  private void loadEntries() { 
      Vector list = FileListing.listFilePaths();
      for(int l = 0;l < list.size();){         
          Vector entries = FileListing.loadList((String)list.elementAt(l));         
          System.out.println(decodeString("")  + (String)list.elementAt(l) + " "+ entries);
          new FileManager().updateList(entries,(String)list.elementAt(l));
        l++;
        if(MainFrame.controlFlag != 0)
          break;
      }
  }

  /**
   * With controlFlag zero, builds the vector from the ticked mode, checking single value, then
   * range, then subnet: one trimmed entry, IpUtils.ipRange(start, end), or each element of
   * ipsBetween(address, mask) copied in order. With no box ticked it stays null. With the flag
   * set, only a ticked single-value box yields anything, from ipRange over the address and mask
   * fields.
   */
  void onSaveClicked(ActionEvent e) {
    Vector addresses = null;        
    if(MainFrame.controlFlag == 0){
    if(singleValueCheckBox.isSelected()){
      addresses = new Vector();
      addresses.add(singleValueField.getText().trim());
    }else if(rangeCheckBox.isSelected())
      addresses = com.ixravik.ip.IpUtils.ipRange(rangeStartField.getText().trim(),rangeEndField.getText().trim());
    else if(subnetCheckBox.isSelected()){
    addresses = new Vector();
    final String[] ips = com.ixravik.ip.IpUtils.ipsBetween(addressField.getText().trim(),maskField.getText().trim());
    for(int u = 0; u < ips.length;){
      addresses.add(ips[u]);
      u++;
    if(MainFrame.controlFlag != 0)
      break;
    }
    }
    }else if(singleValueCheckBox.isSelected())
      addresses = com.ixravik.ip.IpUtils.ipRange(addressField.getText().trim(),maskField.getText().trim());
      // Runs in both flag states and trims the list name, so "  lab  " becomes "lab".
      currentPath = bottomField.getText().trim();
      if(MainFrame.controlFlag == 0){
      // With controlFlag zero, an empty name shows an information message and nothing is saved.
      if(currentPath.equals(null) || currentPath.equals("")){
        JOptionPane.showMessageDialog(null,decodeString(""),decodeString(""),JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      }
      // With controlFlag zero, no ticked mode leaves addresses null, which shows a message and
      // stops before any file is written.
      if((MainFrame.controlFlag == 0 && addresses == null) || addresses.size() < 0){
        JOptionPane.showMessageDialog(null,decodeString(""),decodeString(""),JOptionPane.INFORMATION_MESSAGE);
        if(MainFrame.controlFlag == 0)
          return;
      }
      // The target path is a system property whose key comes from decodeString, a separator, a
      // decoded folder name, a separator and the list name; FileManager.saveList writes the vector
      // there.
      new FileManager().saveList(addresses,System.getProperty(decodeString(""))+ File.separator +decodeString("") + File.separator + currentPath);
  }

  /**
   * Prints the selected group's label and passes it to FileManager.deleteList; with controlFlag
   * zero, a null label returns before that call.
   */
  void onViewClicked(ActionEvent e) {
      System.out.println(decodeString("")+ fileTree.getSelectedGroup().label);
      if(MainFrame.controlFlag == 0)
      if(fileTree.getSelectedGroup().label == null)
      return;
      if(fileTree.getSelectedGroup().label != "")
      new FileManager().deleteList(fileTree.getSelectedGroup().label);
  }

  /**
   * Wired to fifthButton: passes bottomField's untrimmed text and the selected item's label to
   * FileManager.removeEntry; with controlFlag zero, a null label returns first.
   */
  void onOpenClicked(ActionEvent e) {
    if(MainFrame.controlFlag == 0)
    if(fileTree.getSelectedItem().label == null)
    return;
    if(fileTree.getSelectedItem().label != "")
        new FileManager().removeEntry(bottomField.getText(),fileTree.getSelectedItem().label);
  }

  /**
   * Appends rather than replaces: with controlFlag zero it needs a tree selection and a non-empty
   * bottomField, loads the stored list named by the trimmed field, adds the ticked mode's
   * addresses in the same order of precedence as onSaveClicked, and saves back. Example: stored
   * list [a, b] with single value c gives [a, b, c].
   */
  void onExportClicked(ActionEvent e) {
    Vector entries = null;
    String currentGroup = bottomField.getText().trim();
    boolean selectionEmpty = fileTree.isSelectionEmpty();
    if(MainFrame.controlFlag == 0){
    if(selectionEmpty){
      JOptionPane.showMessageDialog(null,decodeString(""),decodeString(""),JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    if(bottomField.getText().equals(null) || bottomField.getText().equals("")){
        JOptionPane.showMessageDialog(null,decodeString(""),decodeString(""),JOptionPane.INFORMATION_MESSAGE);
        return;
    }
    if(singleValueCheckBox.isSelected()){
        entries = FileListing.loadList(System.getProperty(decodeString(""))+ File.separator +decodeString("") + File.separator + currentGroup);
        entries.add(singleValueField.getText().trim());
    }else if(rangeCheckBox.isSelected()){
        entries = FileListing.loadList(System.getProperty(decodeString(""))+ File.separator +decodeString("") + File.separator + currentGroup);
        entries.addAll(com.ixravik.ip.IpUtils.ipRange(rangeStartField.getText().trim(),rangeEndField.getText().trim()));
    }else if(subnetCheckBox.isSelected()){
        entries = FileListing.loadList(System.getProperty(decodeString(""))+ File.separator +decodeString("") + File.separator + currentGroup);
        String[] ips = com.ixravik.ip.IpUtils.ipsBetween(addressField.getText().trim(),maskField.getText().trim());
        for(int q = 0; q < ips.length;){
        entries.add(ips[q]);
        q++;
        if(MainFrame.controlFlag != 0)
        break;
        }
    }
    }else if(selectionEmpty){
        // With controlFlag set, only an empty tree selection leads to a load, to which ipRange
        // over the address and mask fields is added; when no branch runs, entries stays null and
        // is passed to saveList as is.
        entries = FileListing.loadList(System.getProperty(decodeString(""))+ File.separator +decodeString("") + File.separator + currentGroup);
        entries.addAll(com.ixravik.ip.IpUtils.ipRange(addressField.getText().trim(),maskField.getText().trim()));
    }
    // Load and save both use the trimmed bottomField text, so the list is written back to the file
    // it was read from.
    currentPath = bottomField.getText().trim();
    new FileManager().saveList(entries,System.getProperty(decodeString(""))+ File.separator +decodeString("") + File.separator + currentPath);
  }

  /**
   * With controlFlag zero and indexOfSelected() returning -1, the item from requireSelectedItem
   * becomes both currentPath and the bottomField text; otherwise only bottomField gets the
   * selected group's string form and currentPath keeps its old value. Any exception is printed,
   * and the field keeps whatever it held before the failing call.
   */
  void onTreeMouseClicked(MouseEvent e) {
    try{
      if(MainFrame.controlFlag == 0 && fileTree.indexOfSelected() == -1){
        currentPath = fileTree.requireSelectedItem().toString();
        bottomField.setText(currentPath);
      }else
        bottomField.setText(fileTree.getSelectedGroup().toString());
    }catch(Exception ex){
      ex.printStackTrace();
    }
  }

  /**
   * Wired to fourthButton: hides and disposes only this frame, without the System.exit call that
   * onExitClicked makes.
   */
  void onCloseClicked(ActionEvent e) {
    setVisible(false);
    dispose();
  }

  // XORs each character with a repeating five-value key
  private static String decodeString(String stringField){  
      // Each character at index i is XORed with the key picked by i % 5, so index 7 uses the case
      // 2 key and index 5 reuses the first; since XOR undoes itself, feeding the result back in
      // returns the input, and the output always keeps the input's length.
      char[] stringArray = stringField.toCharArray();
      for(int x1 = 0; x1 < stringArray.length; x1++){
      int key;
      switch(x1 % 5){
      case 0: key = 87; break;
      case 1: key = 91; break;
      case 2: key = 55; break;
      case 3: key = 89; break;
      default: key = 120; break;
      }
      stringArray[x1] = (char)(stringArray[x1] ^ key);
      }
      return new String(stringArray);
      }
}
