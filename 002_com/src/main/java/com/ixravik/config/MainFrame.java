/*
 * Builds the main Swing window of a configuration editor. A tree navigator sits on one side and a
 * scrollable content area on the other, and the content area shows one settings panel at a time.
 * Each load method sets currentMode, refills the tree from a freshly created store, and shows a
 * blank editor. Selecting a tree node clears the content area and builds the panel that matches
 * currentMode, filled from that store. The fields currentMode, selectedKey and the store and panel
 * fields carry state between these handlers, so a load method has to run before the selection,
 * back or open handlers compare currentMode. Most methods read the static abortFlag at entry and
 * stop early when it is set.
 */
package com.ixravik.config;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import com.ixravik.applet.util.ConfigBundle;
import com.ixravik.gui.tree2.NodeData;
import com.ixravik.gui.tree2.ProjectTree;
import com.ixravik.layout.CenterFlowLayout;

/**
 * Keeps every widget, store and editor panel in a field so that the handler methods can reach the
 * tree, the content holder and the current panel without passing them around.
 */
public class MainFrame extends JFrame
{
    /**
     * Editor panels built by onMouseSelect; in this class they are assigned nowhere else, and
     * onBackAction calls methods on them.
     */
    AccountEditPanel chapterPanel;
    RecordEditPanel sectionPanel;
    AccountAddPanel exercisePanel;
    AccountPanel summaryPanel;
    /**
     * Key of the tree node last read by onMouseSelect or onOpenAction; onOpenAction passes it to
     * the store removal calls.
     */
    String selectedKey;
    /**
     * Set by each load and show method. Every mode test calls equalsIgnoreCase on it, so it must
     * be non-null before a node is selected or a back or open action runs.
     */
    String currentMode;
    JPanel mainPanel = new JPanel();
    JScrollPane mainScroll = new JScrollPane();
    BorderLayout mainLayout = new BorderLayout();
    JPanel navPanel = new JPanel();
    JPanel contentPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JButton refreshButton = new JButton();
    ProjectTree navigator = new ProjectTree();
    /**
     * Scanned by the find methods.
     */
    Vector<ConfigBundle> chapterItems;
    Vector<ConfigBundle> sectionItems;
    Vector<ConfigBundle> exerciseItems;
    JPopupMenu contextMenu = new JPopupMenu();
    JMenuItem contextMenuItem = new JMenuItem();
    /**
     * Store objects are replaced with new instances each time their load method runs, so panels
     * built afterwards see the fresh data.
     */
    AccountFile chapterSource;
    AccountFileHolder sectionSource;
    XmlSettingsStore summarySource;
    AccountStore moduleSource;
    JButton exitButton = new JButton();
    BorderLayout southLayout = new BorderLayout();
    Border etchedBorder;
    TitledBorder titledBorder;
    Border etchedBorder2;
    TitledBorder titledBorder2;
    Border etchedBorder3;
    TitledBorder titledBorder3;
    JScrollPane contentScroll = new JScrollPane();
    BorderLayout contentLayout = new BorderLayout();
    JPanel contentHolder = new JPanel();
    /**
     * Lays out the panels added to contentHolder; fill is switched on in initComponents.
     */
    CenterFlowLayout contentView = new CenterFlowLayout();
    BorderLayout holderLayout = new BorderLayout();
    /**
     * Raw Vector that collects every Properties object passed to addProperties, in call order,
     * duplicates included.
     */
    Vector listeners = new Vector();
    JButton chapterButton = new JButton();
    JButton sectionButton = new JButton();
    JPanel toolPanel = new JPanel();
    JButton tipButton = new JButton();
    JToolBar topToolBar = new JToolBar();
    JButton printButton = new JButton();
    JButton searchButton = new JButton();
    JButton backButton = new JButton();
    JButton forwardButton = new JButton();
    JButton homeButton = new JButton();
    JButton noteButton = new JButton();
    JButton helpButton = new JButton();
    JToolBar bottomToolBar = new JToolBar();


    /**
     * Each icon path is a system property value joined to two path parts with the platform
     * separator; initComponents rebuilds all of these icons the same way before any button uses
     * them.
     */
    ImageIcon iconOpen = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );
    
    ImageIcon iconSave = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );
    
    ImageIcon iconBack = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );
    
    ImageIcon iconHelp = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );
    
    ImageIcon iconTip = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );
    
    ImageIcon iconNote = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );
    
    ImageIcon iconSearch = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );
    
    ImageIcon iconPrint = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );

    ImageIcon iconHome = new ImageIcon
    (
      System.getProperty(decodeString("")) + 
      File.separator + 
      decodeString("") + 
      File.separator + 
      decodeString("")
    );

    FlowLayout topLayout = new FlowLayout();
    FlowLayout bottomLayout = new FlowLayout();
    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = new JMenu();
    JMenuItem openMenuItem = new JMenuItem();
    JMenuItem exitMenuItem = new JMenuItem();

    /**
     * Any exception from building the UI is printed and swallowed, so the frame can come up only
     * partly built and without its close listener.
     */
    public MainFrame() throws HeadlessException {
        try {
            initComponents();
            addWindowListener(new WindowCloseListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the window ends the whole JVM, not just this frame.
     */
    public void onWindowClosing(WindowEvent e) {
        System.exit(0);
    }

    public void addProperties(Properties properties) {
        listeners.add(properties);
    }

    /**
     * The size set here, 750 by 500, replaces the 700 by 500 set inside initComponents because it
     * runs after the constructor.
     */
    public static void main(String[] args) throws HeadlessException {
        MainFrame frame = new MainFrame();
        frame.setSize(750, 500);
        frame.setVisible(true);
    }

    /**
     * Builds icons and borders first, then sets texts and listeners, then nests the panels. Only
     * after that does it set the tree root and its first node, the size, and the tool panel. The
     * tool panel is added to the content pane before its toolbars are filled, which Swing allows
     * because children can be added later.
     */
    private void initComponents() throws Exception {
        System.getProperty(decodeString(""));
        iconOpen = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        iconSave = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        iconBack = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        iconHelp = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        iconTip = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        iconNote = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        iconSearch = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        iconPrint = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        iconHome = new ImageIcon
        (
          System.getProperty(decodeString("")) + 
          File.separator + 
          decodeString("") + 
          File.separator + 
          decodeString("")
        );
        
        // Three etched borders share the same highlight and shadow colours; only titledBorder3 is
        // attached to a panel here.
        etchedBorder = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder = new TitledBorder(etchedBorder, decodeString(""));
        etchedBorder2 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder2 = new TitledBorder(etchedBorder2, decodeString(""));
        etchedBorder3 = BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140));
        titledBorder3 = new TitledBorder(etchedBorder3, decodeString(""));
        mainPanel.setLayout(southLayout);
        navPanel.setLayout(holderLayout);
        refreshButton.setText(decodeString(""));
        refreshButton.addActionListener(new RefreshListener(this));
        navigator.addMouseListener(new MouseSelectListener(this));
        contextMenuItem.setText(decodeString(""));
        contextMenuItem.addActionListener(new ContextItemListener(this));
        exitButton.setText(decodeString(""));
        exitButton.addActionListener(new ExitListener(this));
        contentPanel.setLayout(contentLayout);
        contentPanel.setBorder(titledBorder3);
        contentHolder.setLayout(contentView);
        // Turns on fill mode in the layout that arranges contentHolder.
        contentView.fill = true;
        chapterButton.setText(decodeString(""));
        chapterButton.addActionListener(new ChapterListener(this));
        toolPanel.setLayout(bottomLayout);
        tipButton.setToolTipText(decodeString(""));
        tipButton.setIcon(iconTip);
        tipButton.addActionListener(new TipListener(this));
        tipButton.addActionListener(new TipListener(this));
        printButton.setToolTipText(decodeString(""));
        printButton.setIcon(iconPrint);
        printButton.addActionListener(new PrintListener(this));
        searchButton.setToolTipText(decodeString(""));
        searchButton.setIcon(iconSearch);
        searchButton.addActionListener(new SearchListener(this));
        searchButton.addActionListener(new SearchListener(this));
        backButton.setToolTipText(decodeString(""));
        backButton.setIcon(iconBack);
        backButton.addActionListener(new BackListener(this));
        backButton.addActionListener(new BackListener(this));
        forwardButton.setToolTipText(decodeString(""));
        forwardButton.setIcon(iconOpen);
        forwardButton.addActionListener(new ForwardListener(this));
        forwardButton.addActionListener(new ForwardListener(this));
        homeButton.setToolTipText(decodeString(""));
        homeButton.setIcon(iconHome);
        homeButton.addActionListener(new HomeListener(this));
        noteButton.setToolTipText(decodeString(""));
        noteButton.setIcon(iconNote);
        noteButton.addActionListener(new NoteListener(this));
        noteButton.addActionListener(new NoteListener(this));
        helpButton.setVerifyInputWhenFocusTarget(true);
        helpButton.setToolTipText(decodeString(""));
        helpButton.setIcon(iconHelp);
        helpButton.addActionListener(new HelpListener(this));
        helpButton.addActionListener(new HelpListener(this));
        bottomLayout.setAlignment(FlowLayout.LEFT);
        fileMenu.setText(decodeString(""));
        openMenuItem.setText(decodeString(""));
        exitMenuItem.setText(decodeString(""));
        exitMenuItem.addActionListener(new ExitMenuListener(this));
        setJMenuBar(menuBar);
        getContentPane().add(mainPanel, decodeString(""));
        mainPanel.add(mainScroll, decodeString(""));
        // The tree goes into the viewport of mainScroll, and contentHolder goes into
        // contentScroll. The handler methods later detach contentHolder from that viewport and
        // attach it again.
        mainScroll.getViewport().add(navigator, null);
        mainPanel.add(navPanel, decodeString(""));
        navPanel.add(contentPanel, decodeString(""));
        contentPanel.add(contentScroll, decodeString(""));
        contentScroll.getViewport().add(contentHolder, null);
        mainPanel.add(buttonPanel, decodeString(""));
        buttonPanel.add(exitButton, null);
        buttonPanel.add(chapterButton, null);
        buttonPanel.add(refreshButton, null);
        contextMenu.add(contextMenuItem);
        // Assigns the context menu straight into the tree's popupMenu field instead of going
        // through a listener on this frame.
        navigator.popupMenu = contextMenu;
        setTitle(decodeString(""));
        navigator.setRoot(decodeString(""));
        navigator.addNode(decodeString(""), decodeString(""), decodeString(""));
        // The size must be set before main applies its own; the later call wins.
        setSize(new Dimension(700, 500));
        layoutContent();
        topToolBar.add(helpButton, null);
        topToolBar.add(tipButton, null);
        topToolBar.add(noteButton, null);
        topToolBar.add(searchButton, null);
        topToolBar.add(printButton, null);
        toolPanel.add(bottomToolBar, null);
        bottomToolBar.add(forwardButton, null);
        bottomToolBar.add(backButton, null);
        toolPanel.add(topToolBar, null);
        menuBar.add(fileMenu);
        fileMenu.add(openMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
    }

    /**
     * Clears the tree's nodes and rebuilds it, then revalidates so the old nodes disappear. Each
     * load method calls this before adding the nodes for its store.
     */
    void refreshContent() {
        navigator.clearNodes();
        navigator.refreshTree();
        navigator.revalidate();
        navigator.validate();
    }

    /**
     * Adds toolPanel to the content pane under a decoded layout constraint. It is called once from
     * initComponents; calling it again would re-add the same panel.
     */
    void layoutContent() {
        navigator.revalidate();
        navigator.validate();
        getContentPane().add(toolPanel, decodeString(""));
    }

    /**
     * Linear search returning the first chapter bundle whose stored value equals the argument, or
     * null if none matches. The value is cast to String and equals is called on it, so a null
     * value there throws. When abortFlag is set at entry the loop stops after the first element
     * without comparing anything.
     */
    public ConfigBundle findChapter(String chapter) {
        boolean abort = abortFlag;
        for (int a = 0; a < chapterItems.size(); a++) {
            ConfigBundle config = (ConfigBundle) chapterItems.elementAt(a);
            if (!abort) {
                if (((String) config.values.get(decodeString(""))).equals(chapter)) {
                    return config;
                }
            }
            if (abort) {
                break;
            }
        }
        return null;
    }

    /**
     * Works like findChapter, except that the key is read and cast before the abort check, so that
     * read happens even for the single element visited when aborting.
     */
    public ConfigBundle findSection(String section) {
        boolean abort = abortFlag;
        for (int a = 0; a < sectionItems.size(); a++) {
            ConfigBundle config = (ConfigBundle) sectionItems.elementAt(a);
            String key = (String) config.values.get(decodeString(""));
            if (!abort) {
                if (key.equals(section)) {
                    return config;
                }
            }
            if (abort) {
                break;
            }
        }
        return null;
    }

    /**
     * Same first-match scan over exerciseItems. It returns null when nothing matches or the loop
     * is aborted.
     */
    public ConfigBundle findExercise(String exercise) {
        boolean abort = abortFlag;
        for (int a = 0; a < exerciseItems.size(); a++) {
            ConfigBundle config = (ConfigBundle) exerciseItems.elementAt(a);
            String key = (String) config.values.get(decodeString(""));
            if (!abort) {
                if (key.equals(exercise)) {
                    return config;
                }
            }
            if (abort) {
                break;
            }
        }
        return null;
    }

    /**
     * Takes a snapshot of the holder's children before removing any, so the loop is not upset by
     * the array shrinking. It detaches contentHolder from the scroll viewport and leaves it
     * detached, so callers must add it back. Only JPanel children are removed. When aborting it
     * returns before removing any and skips the final revalidate.
     */
    private void clearContentPanels() {
        boolean abort = abortFlag;
        Component[] components = contentHolder.getComponents();
        contentScroll.getViewport().remove(contentHolder);
        contentScroll.revalidate();
        for (int a = 0; a < components.length; a++) {
            if (abort) {
                return;
            }
            if (components[a] instanceof JPanel) {
                contentHolder.remove(components[a]);
            }
            if (abort) {
                break;
            }
        }
        contentHolder.revalidate();
    }

    /**
     * Called for a mouse event on the tree. It first strips the content area, then builds at most
     * one editor per mode test for the selected node, and at the end always re-attaches
     * contentHolder. The source is cast to ProjectTree, so the listener may only be registered on
     * a ProjectTree; the selection itself is read from navigator.
     */
    void onMouseSelect(MouseEvent e) {
        boolean abort = abortFlag;
        Component[] components = contentHolder.getComponents();
        contentScroll.getViewport().remove(contentHolder);
        contentScroll.revalidate();
        for (int a = 0; a < components.length; a++) {
            if (components[a] instanceof JPanel) {
                contentHolder.remove(components[a]);
            }
            // Unlike clearContentPanels, this loop removes the current child before checking
            // abort, so one panel may already be gone when it breaks.
            if (abort) {
                break;
            }
        }
        contentHolder.revalidate();
        if (abort) {
            return;
        }
        if (((ProjectTree) e.getSource()).getSelectedNode() != null) 
        {
            // The node's user object must be a NodeData; its key picks the record that each store
            // loads below.
            selectedKey = ((NodeData) navigator.getSelectedNode().getUserObject()).key;

            if (!abort)
            {
              // Each mode test below is re-evaluated on its own instead of chained with else. A
              // panel is built for every test that matches, and each one is wired to its store
              // field before its values are loaded.
              boolean custody = currentMode.equalsIgnoreCase(decodeString(""));
              
                if (custody) 
                {
                    sectionPanel = new RecordEditPanel();
                    // The panel needs its store reference before loadSettings so that it can later
                    // write back to the same store.
                    sectionPanel.recordHolder = moduleSource;
                    sectionPanel.loadSettings(moduleSource.getProperties(selectedKey));
                    contentHolder.add(sectionPanel, null);
                }
                
                custody = currentMode.equalsIgnoreCase(decodeString(""));

                if (!abort) 
                {
                    if (custody) 
                    {
                        chapterPanel = new AccountEditPanel();
                        chapterPanel.owner = chapterSource;
                        chapterPanel.loadValues(chapterSource.getEntry(selectedKey));
                        contentHolder.add(chapterPanel, null);
                    }
                    custody = currentMode.equalsIgnoreCase(decodeString(""));

                    if (!abort) 
                    {
                        if (custody) 
                        {
                            exercisePanel = new AccountAddPanel();
                            exercisePanel.owner = sectionSource;
                            exercisePanel.loadValues(sectionSource.getProperties(selectedKey));
                            contentHolder.add(exercisePanel, null);
                        }
                        if (!abort) 
                        {
                          custody = currentMode.equalsIgnoreCase(decodeString(""));

                          if (custody) 
                          {
                                summaryPanel = new AccountPanel();
                                summaryPanel.connection = summarySource;
                                summaryPanel.loadSettings(summarySource.getProperties(selectedKey));
                                contentHolder.add(summaryPanel, null);
                          }
                        }
                    }
                }
            }
        }
        contentScroll.getViewport().add(contentHolder, null);
    }

    /**
     * Same steps as clearContentPanels, but public. It too leaves contentHolder detached from the
     * viewport until reloadSubPanels or another method adds it back.
     */
    public void clearSubPanels() {
        boolean abort = abortFlag;
        Component[] components = contentHolder.getComponents();
        contentScroll.getViewport().remove(contentHolder);
        contentScroll.revalidate();
        for (int a = 0; a < components.length; a++) {
            if (abort) {
                return;
            }
            if (components[a] instanceof JPanel) {
                contentHolder.remove(components[a]);
            }
            if (abort) {
                break;
            }
        }
        contentHolder.revalidate();
    }

    /**
     * Adds editors for the current mode that are wired to their store but loaded with no record,
     * then re-attaches contentHolder. Callers are expected to clear the holder first, as
     * onSectionAction does, or older panels stay beside the new ones.
     */
    public void reloadSubPanels() {
        boolean abort = abortFlag;
        boolean custody = currentMode.equalsIgnoreCase(decodeString(""));

        if (!abort) 
        {
            if (custody) 
            {
                RecordEditPanel recordPanel = new RecordEditPanel();
                recordPanel.recordHolder = moduleSource;
                contentHolder.add(recordPanel, null);
            }
            custody = currentMode.equalsIgnoreCase(decodeString(""));
        }
        if (!abort) 
        {
            if (custody) 
            {
                AccountEditPanel accountEditPanel = new AccountEditPanel();
                accountEditPanel.owner = chapterSource;
                contentHolder.add(accountEditPanel, null);
            }
            custody = currentMode.equalsIgnoreCase(decodeString(""));
        }
        if (!abort) 
        {
            if (custody) 
            {
                AccountAddPanel accountAddPanel = new AccountAddPanel();
                accountAddPanel.owner = sectionSource;
                contentHolder.add(accountAddPanel, null);
            }
            custody = currentMode.equalsIgnoreCase(decodeString(""));
        }
        // This last mode test has no abort guard. With abortFlag set, custody still holds the
        // result of the first test, so this branch can add a summary panel in that case.
        if (custody) 
        {
            AccountPanel accountPanel = new AccountPanel();
            accountPanel.connection = summarySource;
            contentHolder.add(accountPanel, null);
        }

        contentScroll.getViewport().add(contentHolder, null);
    }


    /**
     * Only clears the content area and does not re-attach contentHolder, so the content area stays
     * empty until another handler adds it back.
     */
    void onChapterAction(ActionEvent e) {
        clearSubPanels();
    }


    /**
     * Clearing and then reloading shows a single blank editor for the current mode. Every load
     * method ends by calling this.
     */
    void onSectionAction(ActionEvent e) {
        clearSubPanels();
        reloadSubPanels();
    }


    /**
     * Removes the selected entry from the store that matches currentMode and reloads that list
     * into the tree. With no selected node it returns at once. The reload methods ignore the
     * synthetic ActionEvent built here.
     */
    void onOpenAction(ActionEvent e) 
    {
        boolean abort = abortFlag;

        if (!abort) 
        {
            if (navigator.getSelectedNode() == null) {
                return;
            }
            selectedKey = ((NodeData) navigator.getSelectedNode().getUserObject()).key;
        }
        // When aborting, selectedKey is not refreshed and no store is touched, but control still
        // falls through to the loadSummaries call at the end.
        boolean custody = currentMode.equalsIgnoreCase(
                        decodeString(""));

        if (!abort) 
        {
            if (custody) 
            {
                chapterSource.removeEntry(selectedKey);
                loadChapters(new ActionEvent(decodeString(""), 1, decodeString("")));
            }
            custody = currentMode.equalsIgnoreCase(decodeString(""));
        }
        if (!abort) 
        {
            if (custody) {
                moduleSource.remove(selectedKey);
                loadModules(new ActionEvent(decodeString(""), 1, decodeString("")));
            }

            custody = currentMode.equalsIgnoreCase(decodeString(""));
        }
        if (!abort) 
        {
            if (custody) 
            {
                sectionSource.removeEntry(selectedKey);
                loadSections(new ActionEvent(decodeString(""), 1, decodeString("")));
            }
            custody = currentMode.equalsIgnoreCase(decodeString(""));
        }
        // If the last mode test fails the method returns, so the summaries list is reloaded only
        // when the summary store matched or abortFlag was set.
        if (!abort) {
            if (!custody) {
                return;
            }
            summarySource.removeEntry(selectedKey);
        }
        loadSummaries(new ActionEvent(decodeString(""), 1,
                        decodeString("")));
    }

    /**
     * Sets the mode, empties the content area and tree, then creates a new AccountFile and adds
     * one tree node per entry. The entry's name property is used as both the second and third
     * argument of addNode. It finishes with a blank editor. When aborting it returns after the
     * first node and skips the blank editor.
     */
    void loadChapters(ActionEvent e) {
        boolean abort = abortFlag;
        currentMode = decodeString("");
        clearContentPanels();
        refreshContent();
        chapterSource = new AccountFile();
        Vector properties = chapterSource.listAllEntries();
        for (int a = 0; a < properties.size(); a++) {
            Properties config = (Properties)properties.elementAt(a);
            String name = config.getProperty(decodeString(""));
            navigator.addNode(
                            decodeString(""), 
                            name, 
                            name);
            if (abort) {
                return;
            }
            if (abort) {
                break;
            }
        }
        onSectionAction((ActionEvent)null);
    }


    /**
     * Makes the open editor's fields editable for the current mode. The matching panel must
     * already have been built by onMouseSelect; while it is null the call throws
     * NullPointerException.
     */
    void onBackAction(ActionEvent e) {
        boolean abort = abortFlag;
        boolean custody = currentMode.equalsIgnoreCase(
                        decodeString(""));

        // The labelled block lets the first branch jump past the second test after unlocking the
        // chapter panel. The tests after the block still run with the recomputed custody value.
        checks: {
            if (!abort) {
                if (custody) {
                    chapterPanel.unlockFields();
                    if (!abort) {
                        custody = currentMode.equalsIgnoreCase(decodeString(""));
                        break checks;
                    }
                }
                custody = currentMode.equalsIgnoreCase(
                                decodeString(""));
            }

            if (!abort) {

                if (custody) {
                    sectionPanel.setFieldsEditable();
                }
                custody = currentMode.equalsIgnoreCase(
                                decodeString(""));
            }
        }

        if (!abort) {

            if (custody) {
                sectionPanel.setFieldsEditable();
            }
            custody = currentMode.equalsIgnoreCase(
                            decodeString(""));
        }
        if (!abort) {

            if (custody) {
                exercisePanel.unlockFields();
            }
            custody = currentMode.equalsIgnoreCase(
                            decodeString(""));
        }
        if (custody) {
            summaryPanel.enableFields();
        }
    }


    /**
     * Same sequence as loadChapters, using a new AccountStore and its loadDefault list.
     */
    void loadModules(ActionEvent e) {
        boolean abort = abortFlag;
        currentMode = decodeString("");
        clearContentPanels();
        refreshContent();
        moduleSource = new AccountStore();
        Vector properties = moduleSource.loadDefault();
        for (int a = 0; a < properties.size(); a++) {
            Properties config = (Properties)
                            properties.elementAt(a);
            String name = config.getProperty(
                            decodeString(""));
            navigator.addNode(
                            decodeString(""), 
                            name, 
                            name);
            if (abort) {
                return;
            }
            if (abort) {
                break;
            }
        }
        onSectionAction((ActionEvent)null);
    }


    /**
     * Sets the mode and clears the tree and content, then strips any remaining JPanel children
     * from the detached holder. It loads a LogPanel from HostConfigLoader's properties and
     * re-attaches contentHolder. Unlike the list loaders it adds no tree nodes.
     */
    void showGlossary(ActionEvent e) {
        boolean abort = abortFlag;
        currentMode = decodeString("");
        clearContentPanels();
        refreshContent();
        Component[] components = contentHolder.getComponents();
        contentScroll.getViewport().remove(contentHolder);
        contentScroll.revalidate();
        // Here the abort check comes before any removal, so an abort leaves every child in place.
        // The new panel is still added after the loop.
        for (int a = 0; a < components.length; a++) 
        {
            if (abort) {
                break;
            }
            if (components[a] instanceof JPanel) {
                contentHolder.remove(components[a]);
            }
            if (abort) {
                break;
            }
        }
        contentHolder.revalidate();
        LogPanel logPanel = new LogPanel();
        HostConfigLoader hostConfig = new HostConfigLoader();
        Properties config = hostConfig.loadProperties();
        logPanel.loadSettings(config);
        contentHolder.add(logPanel, null);
        contentScroll.getViewport().add(contentHolder, null);
    }

    /**
     * Same pattern as loadChapters over a new AccountFileHolder. setRoot is called once per entry
     * before its node is added; with no entries it is never called and the tree keeps only what
     * refreshContent left.
     */
    void loadSections(ActionEvent e) {
        boolean abort = abortFlag;
        currentMode = decodeString("");
        clearContentPanels();
        refreshContent();
        sectionSource = new AccountFileHolder();
        Vector properties = sectionSource.getAllEntries();
        for (int a = 0; a < properties.size(); a++) {
            Properties config = (Properties)properties.elementAt(a);
            String name = config.getProperty(decodeString(""));
            navigator.setRoot(decodeString(""));
            navigator.addNode(
                            decodeString(""), 
                            name, 
                            name);
            if (abort) {
                return;
            }
            if (abort) {
                break;
            }
        }
        onSectionAction((ActionEvent)null);
    }


    /**
     * Shows a single UserEditPanel filled from ProxyConfigLoader's properties, after clearing the
     * tree and content the same way as showGlossary.
     */
    void showIndex(ActionEvent e) {
        boolean abort = abortFlag;
        currentMode = decodeString("");
        clearContentPanels();
        refreshContent();
        Component[] components = contentHolder.getComponents();
        contentScroll.getViewport().remove(contentHolder);
        contentScroll.revalidate();
        for (int a = 0; a < components.length; a++) {
            if (abort) {
                break;
            }
            if (components[a] instanceof JPanel) {
                contentHolder.remove(components[a]);
            }
            if (abort) {
                break;
            }
        }
        contentHolder.revalidate();
        UserEditPanel userEditPanel = new UserEditPanel();
        ProxyConfigLoader proxyConfig = new ProxyConfigLoader();
        Properties config = proxyConfig.loadProperties();
        userEditPanel.loadSettings(config);
        contentHolder.add(userEditPanel, null);
        contentScroll.getViewport().add(contentHolder, null);
    }

    /**
     * Shows a single ServerSettingsPanel filled from PortConfigLoader's properties, using the same
     * clear-then-add sequence.
     */
    void showHelp(ActionEvent e) {
        boolean abort = abortFlag;
        currentMode = decodeString("");
        clearContentPanels();
        refreshContent();
        Component[] components = contentHolder.getComponents();
        contentScroll.getViewport().remove(contentHolder);
        contentScroll.revalidate();
        for (int a = 0; a < components.length; a++) {
            if (abort) {
                break;
            }
            if (components[a] instanceof JPanel) {
                contentHolder.remove(components[a]);
            }
            if (abort) {
                break;
            }
        }
        contentHolder.revalidate();
        ServerSettingsPanel serverSettingsPanel
                        = new ServerSettingsPanel();
        PortConfigLoader configLoader = new PortConfigLoader();
        Properties config = configLoader.loadProperties();
        serverSettingsPanel.loadSettings(config);
        contentHolder.add(serverSettingsPanel, null);
        contentScroll.getViewport().add(contentHolder, null);
    }


    /**
     * Shows a single ConfigPanel2 filled from DisplayConfigLoader's properties. Note that this
     * panel is loaded with loadValues rather than loadSettings.
     */
    void showResults(ActionEvent e) {
        boolean abort = abortFlag;
        currentMode = decodeString("");
        clearContentPanels();
        refreshContent();
        Component[] components = contentHolder.getComponents();
        contentScroll.getViewport().remove(contentHolder);
        contentScroll.revalidate();
        for (int a = 0; a < components.length; a++) {
            if (abort) {
                break;
            }
            if (components[a] instanceof JPanel) {
                contentHolder.remove(components[a]);
            }
            if (abort) {
                break;
            }
        }
        contentHolder.revalidate();
        ConfigPanel2 configPanel2 = new ConfigPanel2();
        DisplayConfigLoader displayConfig =
                        new DisplayConfigLoader();
        Properties config = displayConfig.loadProperties();
        configPanel2.loadValues(config);
        contentHolder.add(configPanel2, null);
        contentScroll.getViewport().add(contentHolder, null);
    }

    /**
     * Deliberately empty handler; wiring an action to it makes that action do nothing.
     */
    void onEmptyAction(ActionEvent e) {
    }


    /**
     * Same pattern as loadSections over a new XmlSettingsStore; onOpenAction also calls it to
     * refresh after a removal.
     */
    void loadSummaries(ActionEvent e) {
        boolean abort = abortFlag;
        currentMode = decodeString("");
        clearContentPanels();
        refreshContent();
        summarySource = new XmlSettingsStore();
        Vector properties = summarySource.getEntries();
        for (int a = 0; a < properties.size(); a++) {
            Properties config = (Properties)
                            properties.elementAt(a);
            String name = config.getProperty(decodeString(""));
            navigator.setRoot(decodeString(""));
            navigator.addNode(
                            decodeString(""), 
                            name, 
                            name);
            if (abort) {
                return;
            }
            if (abort) {
                break;
            }
        }
        onSectionAction((ActionEvent)null);
    }

    /**
     * Ends the JVM, the same as closing the window.
     */
    void onExitAction(ActionEvent e) {
        System.exit(0);
    }

    // XOR-decodes a string constant with a repeating five-value key
    private static String decodeString(String input) {
        // toCharArray gives a fresh array, so the in-place XOR below does not touch the argument.
        // XOR is its own inverse, so applying this twice returns the input.
        char[] d = input.toCharArray();
        int l = d.length;
        int k = 0;
        // The custody flag alternates between the bounds check and one XOR step. Each pass of the
        // inner loop handles one character and then breaks back to the check, because l is
        // non-zero whenever that loop is reached.
        boolean custody = true;
        while (true) {
            if (custody) {
                if (k >= l) {
                    return new String(d);
                }
                custody = false;
                continue;
            }
            char[] da = d;
            int j = k;
            while (true) {
                char c = da[j];
                int key;

                // The key depends only on the position k. For example, in a 7-character input,
                // positions 0 to 6 give k % 5 values 0, 1, 2, 3, 4, 0, 1, so the fifth key is used
                // once and the first two keys are used twice.
                switch ((k % 5)) {
                case 0: {
                    key = 0x63;
                    break;
                }
                case 1: {
                    key = 0x4b;
                    break;
                }
                case 2: {
                    key = 0x7e;
                    break;
                }
                case 3: {
                    key = 0x0d;
                    break;
                }
                default: {
                    key = 0x52;
                }
                }
                da[j] = (char)(c ^ key);
                k++;
                if (l != 0) {
                    custody = true;
                    break;
                }
                da = d;
                j = l;
            }
        }
    }

  /**
   * Static and public, so every MainFrame and any other class share one flag. Methods copy it into
   * a local at entry, so a change made while a method is running is not seen until the next call.
   */
  static public boolean abortFlag = false;

  }
