/*
 * Builds a family of modal Swing forms on one JDialog and turns the user's choices into work: jobs
 * scheduled through the JobScheduler singleton, a BatchJob or BatchTask run directly, or row
 * updates through DatabaseHelper. Each show method lays out the same skeleton, a BorderLayout main
 * panel with a left-aligned content panel holding one vertical Box of horizontal rows, an optional
 * icon label and a centered OK and Cancel row. It stores the widgets it creates in instance fields
 * and hands each button a relay object bound to this dialog. The submit and on methods read those
 * same fields back, so each works only after the show or init method that built its widgets has
 * run on the same instance; fields left over from another form, or still null, are not reset. The
 * dates, idList, category and sourceName fields carry data from the show methods to the submit
 * methods, and the public static flag, copied into a local at the start of most methods, moves
 * many of them onto other branches.
 */
package com.ixravik.ui.editor;

import app.dialogs.MainFrame;
import app.domain.AccountSettings;
import app.domain.ExportSettings;
import app.domain.HostSettings;
import app.domain.KeyValueTask;
import app.domain.ReportJob;
import app.domain.ServerSettings;
import app.domain.SessionSettings;
import app.jobs.JobScheduler;
import com.ixravik.layout.CenterFlowLayout;
import com.ixravik.message.TypedValue;
import com.ixravik.state.Registry;
import com.ixravik.ui.batch.BatchJob;
import com.ixravik.w.batch.BatchTask;
import com.ixravik.text.DatabaseHelper;
import com.ixravik.w.b.ReportBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

//****************************************************************************/
//*                                                                          *
//*           EntryDialog2                                                   *
//*                                                                          *
//*        This modal dialog offers several forms for selecting entries      *
//*        and submitting jobs for them.                                     *
//*                                                                          *
//***************************************************************************/
public class EntryDialog2 extends JDialog
{
    /**
     * Holds one JCheckBox per item name, appended by layoutCheckBoxes and read back in order by
     * submitChecked and onSubmit. Nothing in this class clears it, so running both init methods on
     * one instance leaves every name in it twice.
     */
    Vector                  checkBoxes              = new Vector();     
    /**
     * These five widgets belong only to the checkbox layouts built by initFirstLayout and
     * initAlternateLayout. The show methods declare local buttons named okButton and cancelButton
     * that shadow the cancelButton field, so the field button is never placed on their forms.
     */
    JPanel                  buttonPanel             = new JPanel();     
    JButton                 confirmButton           = new JButton();        
    JButton                 cancelButton            = new JButton();        
    JScrollPane             scrollPane              = new JScrollPane();    
    JPanel                  checkPanel              = new JPanel();     
    /**
     * The layout set on checkPanel, so the checkboxes added by layoutCheckBoxes flow inside the
     * titled border rather than stacking in a single column.
     */
    CenterFlowLayout        layout                  = new CenterFlowLayout();       
    Border                  border;                             
    TitledBorder            titledBorder;                           
    /**
     * Registry singleton whose echo method wraps the radio captions and most message texts before
     * they are shown. It is fetched once per dialog instance, when the fields are initialised.
     */
    Registry                translator              = Registry.getInstance();
    /**
     * Mirrors the entries of targetCombo in the tag dialog, in the same order. addSelectedItem
     * uses it to refuse duplicates, and removeSelectedItem removes from it by the combo's index,
     * so the two must always be changed together. It is not reset when showTagDialog runs again.
     */
    Vector                  items                   = new Vector();     
    JComboBox               sourceCombo             = null;          
    JComboBox               targetCombo             = null;          
    JButton                 addButton               = null;     
    JButton                 removeButton            = null;     
    JComboBox               limitCombo              = null;      
    JList                   itemList                = null;     
    DefaultListModel        listModel               = new DefaultListModel();
    /**
     * submitList appends every entry of targetCombo here and passes the vector on as the job's
     * idList. It is never emptied, so a second submitList on the same instance sends the earlier
     * entries again.
     */
    Vector                  selectedValues          = new Vector();     
    /**
     * Created by showThreeListDialog, one per row of that form. Each one decides in submitCombos
     * whether its row's combos are read or replaced by a fixed constant.
     */
    JCheckBox               firstCheck;            
    JCheckBox               secondCheck;            
    JCheckBox               thirdCheck;         
    /**
     * Set by showEditDialog from its popupSource argument and used by confirmSelection as the
     * report job's progress caption.
     */
    String                  category                = null;
    /**
     * Read once, when the instance is created, from a system property whose key is decoded at that
     * time.
     */
    String                  userHome                = System.getProperty( decode("") );     
    String                  fileSeparator           = File.separator;
    /**
     * Ends with a separator, so the icon file names decoded in the show methods can be appended to
     * it directly. A missing file does not throw in ImageIcon; the label simply shows no image.
     */
    String                  iconDir                 = userHome + fileSeparator + decode("") + fileSeparator;
    /**
     * Loaded at construction and shown only by showEditDialog and showTagDialog; the other forms
     * each load their own waitIcon from the same directory.
     */
    Icon                    icon                    = new ImageIcon( iconDir + decode("") );
    /**
     * Rebuilt with five entries by showTypeDialog, showThreeListDialog and showNameDialog. It is
     * read by submitNewEntry, submitCombos and submitName, and enabled and disabled by the target
     * combo helpers, so it reflects whichever of those forms ran last.
     */
    JComboBox               typeCombo               = null;        
    /**
     * NumericField created by showTypeDialog, whose text submitNewEntry reads, and also recreated
     * by showEditDialog.
     */
    NumericField    textInput               = null;              
    /**
     * Stored by showDateDialog, showTypeDialog and showEditDialog from their ReportBuilder
     * argument.
     */
    ReportBuilder           entry                   = null;
    /**
     * Built by createDateCombo from the same dates vector, so a selected index in either combo is
     * also an index into the dates field.
     */
    JComboBox               startCombo;
    JComboBox               endCombo;
    /**
     * Timestamps kept by showDateDialog and showEditDialog, so that submitRange and
     * confirmSelection can turn combo indexes back into the original values.
     */
    Vector                  dates                   = null;
    /**
     * Assigned only by showEditDialog. Every job built by the submit methods receives it as is, so
     * on an instance where showEditDialog never ran it is still null.
     */
    Vector                  idList                  = null;
    JComboBox               nameCombo               = null;         
    /**
     * Radio captions are set by each show method. firstRadio is selected before it joins the
     * group, so each form starts with it as the group's choice.
     */
    JRadioButton            altRadio                = null;
    JRadioButton            firstRadio              = null;
    JRadioButton            extraRadio              = null;
    JRadioButton            secondRadio             = null;
    JRadioButton            thirdRadio              = null;     
    /**
     * countCombo and amountCombo are reused by showThreeListDialog and showPlaceDialog with
     * different contents. leftCombo and rightCombo belong only to the three-list form, and
     * placeCombo belongs only to the place form.
     */
    JComboBox               countCombo              = null;         
    JComboBox               unitCombo               = null;         
    JComboBox               leftCombo               = null;         
    JComboBox               placeCombo              = null;         
    JComboBox               rightCombo              = null;         
    JComboBox               amountCombo             = null;         
    /**
     * Recreated by every show method that has radio buttons. getSelectedRadioText walks it, so it
     * must come from the form being submitted.
     */
    ButtonGroup             radioGroup;     
    /**
     * Walked by getSecondGroupSelection in the same way that radioGroup is walked by
     * getSelectedRadioText.
     */
    ButtonGroup             secondGroup;        
    /**
     * Session name kept by showNameDialog and sent by submitName as the job's category.
     */
    String                  sourceName              = null;
    /**
     * Name field and option combo of showAmountDialog. submitWithKind reads both of them.
     */
    JTextField              nameField               = null;             
    JComboBox               optionCombo             = null;         
    /**
     * Keeps the key vector given to showTagDialog, the same vector that fills sourceCombo.
     */
    Vector                  choices                 = null;         
    /**
     * NumericField of the select and tag-edit forms. In the tag-edit form its text is both the tag
     * limit used by onAddItem and the value stored by onSaveAll.
     */
    NumericField    amountField             = null;     
    JButton                 addItemButton           = null;     
    /**
     * Tag widgets of showTagEditDialog. They start disabled, onToggleEnable switches them as a
     * group, and tagList mirrors tagCombo so onAddItem can refuse duplicates.
     */
    JTextField              tagField                = null;         
    JCheckBox               tagEnableBox            = null;     
    JComboBox               tagCombo                = null;         
    JButton                 tagAddButton            = null;     
    JButton                 tagRemoveButton         = null;     
    Vector                  tagList                 = null;
    /**
     * Static, so every instance shares it. Most methods copy it into a local dbgFlag at the start,
     * so a change made while a method runs does not affect that call. When it is true, many
     * methods skip validation, stop loops after the first element, or skip state updates.
     */
    public static          boolean flag;
    //***************************************************************************/
    //*                                                                          *
    //*         ShowDateDialog                                                   *
    //*                                                                          *
    //*        This method displays the dialog and two combo boxes with          *
    //*        date choices.                                                     *
    //*                                                                          *
    //***************************************************************************/
    public void showDateDialog( ReportBuilder entry, Vector dates )
    {
        // Builds the date-range form from a vector of millisecond timestamps. With flag false, an
        // empty vector shows a message and returns before any widget exists. With flag true, the
        // empty check and the entry assignment are both skipped.
        boolean                 dbgFlag                         = flag;
        String                  title;
        JLabel                  dataLabel1;
        Box[]                   horizontalBox;          
        Box[]                   verticalBox;            
        FlowLayout              centerLayout;           
        JPanel                  mainPanel;              
        JButton                 okButton;       
        JButton                 cancelButton;
        JPanel                  buttonControlPanel;         
        FlowLayout              buttonPanelLayout;
        ImageIcon               waitIcon;

        title = decode("");
        setTitle( title );
        // Modal is set before setVisible, so the setVisible call further down blocks until a
        // button handler hides or disposes the dialog.
        setModal( true );
        // Stored before the empty check so that submitRange, which indexes into this field, always
        // sees the vector behind the combos.
        this.dates = dates;

        if (dbgFlag == false )
        {
            if( dates.size() == 0 )
            {
                JOptionPane.showMessageDialog( null, translator.echo( decode("") ),
                    decode(""), JOptionPane.INFORMATION_MESSAGE );
                return;
            }
            this.entry = entry;
        }

        // Loaded per call from the directory built at construction. Only the label added to the
        // main panel uses it.
        waitIcon   = new ImageIcon( iconDir + decode("") );

        //*********************** 
        //*     LAYOUTS         * 
        //*********************** 
        mainPanel               = new JPanel( new BorderLayout() );
        // Both combos come from the same vector and list its elements in the same order, so their
        // indexes line up with this.dates and submitRange can treat them as a from and to pair.
        startCombo              = createDateCombo( dates );
        endCombo                = createDateCombo( dates );

        //******************************** 
        //   CREATE THE GRID              *
        //******************************** 
        dataLabel1              = new JLabel( decode("") );
        JPanel dataPanel        = new JPanel(  );
        // Three rows: the heading label, an empty spacer label, and the two date combos side by
        // side.
        horizontalBox           = new Box[3];
        verticalBox             = new Box[1];
        verticalBox[0]          = Box.createVerticalBox();

        horizontalBox[0]        = Box.createHorizontalBox();
        horizontalBox[0].add( dataLabel1 );
        // A 15 pixel vertical strut in a horizontal box gives the row a minimum height even when
        // its label is empty.
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        horizontalBox[1]        = Box.createHorizontalBox();
        horizontalBox[1].add( new JLabel() );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2]        = Box.createHorizontalBox();
        horizontalBox[2].add( startCombo );
        horizontalBox[2].add( endCombo );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        dataPanel.add( verticalBox[0] );
        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        JPanel centerPanel = new JPanel(centerLayout);
        centerPanel.add( dataPanel );

        //******************************** 
        //   CREATE THE CONTROL PANEL     *
        //******************************** 
        okButton                = new JButton( decode("") );
        // The OK button gets a SubmitRangeRelay bound to this dialog, and Cancel gets a
        // CancelRelay; both listeners are new for each call.
        okButton.addActionListener( new SubmitRangeRelay(this) );
        cancelButton            = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel      = new JPanel(  );
        buttonPanelLayout       = new FlowLayout();
        buttonPanelLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( buttonPanelLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //******************************** 
        //   ADD PANELS TO MAIN PANEL     *
        //******************************** 
        mainPanel.add( centerPanel, decode("") );
        mainPanel.add( new JLabel( waitIcon ), decode("") );
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        setResizable( false );
        // Fixed at 400 by 150 and not resizable, so long date strings in the 200 pixel wide combos
        // are cut off rather than widening the dialog.
        setSize( 400, 150 );
        setVisible( true );
        toFront();

        // Runs only after the modal dialog has been closed, because setVisible does not return
        // before then.
        if (dbgFlag == true )
        {
            JOptionPane.showMessageDialog( null,
                translator.echo( decode("") ),
                decode(""), JOptionPane.INFORMATION_MESSAGE );
        }
    }
    //***************************************************************************/
    //*                                                                          *
    //*     CreateDateCombo                                                      *
    //*                                                                          *
    //*        This method creates a JComboBox with the given timestamps         *
    //*        shown as dates.                                                   *
    //*                                                                          *
    //***************************************************************************/
    public JComboBox createDateCombo (Vector v )
    {
        // Converts each element's toString into a long and shows it as java.util.Date text in the
        // default time zone. For example the element "0" becomes the epoch instant shown in local
        // time. A non-numeric element throws NumberFormatException from parseLong, and an empty
        // vector gives an empty combo with no selection.
        boolean         dbgFlag   = flag;
        String          dataString;
        DefaultComboBoxModel     comboModel;
        JComboBox               returnCombo;

        comboModel = new DefaultComboBoxModel();

        // Items are added in vector order, which keeps combo index i equal to vector index i for
        // the callers that index back into the vector.
        for ( int i = 0; i < v.size(); i++ )
        {
            dataString = v.elementAt( i ).toString();
            Date t1 = new Date( Long.parseLong( dataString ) );
            String comboItem = t1.toString();

            comboModel.addElement( comboItem );

            // With flag true the loop stops after the first element, so the combo holds at most
            // one date.
            if (dbgFlag == true )
            {
                break;
            }
        }
        returnCombo = new JComboBox( comboModel );
        // The preferred size is set only after the model is filled and applies to every date
        // combo.
        returnCombo.setPreferredSize( new Dimension( 200, 20 ) );

        return returnCombo;
    }
    //***************************************************************************/
    //*                                                                          *
    //*     CreateSizedCombo                                                     *
    //*                                                                          *
    //***************************************************************************/
    public JComboBox createSizedCombo (Vector v, int width, int height )
    {
        // Copies each element's toString into a new combo and then applies the requested preferred
        // size. For example a vector of "a", "b" and "c" with 100 and 10 gives three items, "a"
        // selected, the tooltip "c" and a 100 by 10 preferred size. An empty vector gives an empty
        // combo whose selected item is null.
        boolean           dbgFlag  = flag;
        String                  dataString;
        DefaultComboBoxModel     comboModel;
        JComboBox               returnCombo;

        comboModel = new DefaultComboBoxModel();
        returnCombo = new JComboBox();

        for ( int i = 0; i < v.size(); i++ )
        {
            dataString = v.elementAt( i ).toString();
            // addItem on an empty JComboBox selects the first item, so the combo starts on the
            // vector's first element.
            returnCombo.addItem( dataString );
            // Each pass overwrites the tooltip, so after the loop it shows the text of the last
            // element.
            returnCombo.setToolTipText( dataString );

            // With flag true the method returns after the first element, before the preferred size
            // is applied, so the combo keeps its default size.
            if (dbgFlag == true )
            {
                return returnCombo;
            }

            if (dbgFlag == true )
            {
                break;
            }
        }
        returnCombo.setPreferredSize( new Dimension( width, height ) );

        return returnCombo;
    }
    //***************************************************************************/
    //*                                                                          *
    //*     CreateSmallCombo                                                     *
    //*                                                                          *
    //***************************************************************************/
    public JComboBox createSmallCombo (Vector v )
    {
        // Does the same as createSizedCombo with a fixed 100 by 20 preferred size. With flag true
        // it likewise returns after one item without setting the size.
        boolean     dbgFlag  = flag;
        String                  dataString;
        DefaultComboBoxModel     comboModel;
        JComboBox               returnCombo;

        comboModel = new DefaultComboBoxModel();
        returnCombo = new JComboBox();

        for ( int i = 0; i < v.size(); i++ )
        {
            dataString = v.elementAt( i ).toString();
            returnCombo.addItem( dataString );
            returnCombo.setToolTipText( dataString );

            if (dbgFlag == true )
            {
                return returnCombo;
            }

            if (dbgFlag == true )
            {
                break;
            }
        }
        returnCombo.setPreferredSize( new Dimension( 100, 20 ) );

        return returnCombo;
    }
    //***************************************************************************/
    //*                                                                          *
    //*     CreateSizedLabel                                                     *
    //*                                                                          *
    //***************************************************************************/
    public JLabel createSizedLabel (String text, int width, int height )
    {
        JLabel              returnLabel;

        // The preferred size only takes effect inside layouts that honour it, such as the Box rows
        // used throughout this dialog.
        returnLabel = new JLabel( text );
        returnLabel.setPreferredSize( new Dimension( width, height ) );

        return returnLabel;
    }
    //***************************************************************************/
    //*                                                                          *
    //*     CreateDefaultLabel                                                   *
    //*                                                                          *
    //***************************************************************************/
    public JLabel createDefaultLabel (String text )
    {
        JLabel              returnLabel;

        // Gives every default label the same 80 by 20 footprint, so the rows in the forms that use
        // it line up in one column.
        returnLabel = new JLabel( text );
        returnLabel.setPreferredSize( new Dimension( 80, 20 ) );

        return returnLabel;
    }
    //***************************************************************************/
    //*                                                                          *
    //*         ShowTypeDialog                                                   *
    //*                                                                          *
    //*        This method displays the dialog with a combobox and field         *
    //*        for entering new type entries.                                    *
    //*                                                                          *
    //***************************************************************************/
    public void showTypeDialog( ReportBuilder entry, String category )
    {
        // Builds the form for a new typed entry: a five-entry type combo next to a numeric text
        // field. It keeps the ReportBuilder in the entry field, and its OK button gets a
        // SubmitNewEntryRelay.
        DefaultComboBoxModel cModel;
        JLabel              dataLabel1;
        Box[]               horizontalBox;  
        Box[]               verticalBox;    
        JPanel              mainPanel;  
        JButton             okButton;   
        JButton             cancelButton;
        JPanel              buttonControlPanel;                                                             
        FlowLayout          flowLayout;
        JPanel              centerPanel;                            
        FlowLayout          centerLayout;                   
        JPanel              contentPanel;                           
        String              title;
        ImageIcon           waitIcon;

        title = decode("");
        setTitle( title );
        setModal( true );
        this.entry = entry;

        waitIcon = new ImageIcon( iconDir + decode("") );
        mainPanel = new JPanel( new BorderLayout() );
        cModel = new DefaultComboBoxModel();
        // A DefaultComboBoxModel selects its first added element, so the type combo starts on the
        // decoded first entry rather than on an empty string.
        cModel.addElement( decode("") );
        cModel.addElement( "" );
        cModel.addElement( decode("") );
        cModel.addElement( "" );
        cModel.addElement( "" );
        typeCombo = new JComboBox( cModel );
        typeCombo.setPreferredSize( new Dimension( 70, 20 ) );
        // The text field sits in the same row as the type combo. submitNewEntry reads both of them
        // as one pair.
        textInput = new NumericField(  );
        textInput.setPreferredSize( new Dimension( 150, 20 ) );

        //******************************** 
        //*         CREATE THE GRID      * 
        //******************************** 
        dataLabel1 = new JLabel( decode("") );
        centerPanel = new JPanel(  );
        horizontalBox = new Box[3];
        verticalBox = new Box[1];
        verticalBox[0] = Box.createVerticalBox();

        horizontalBox[0] = Box.createHorizontalBox();
        horizontalBox[0].add( dataLabel1 );
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        horizontalBox[1] = Box.createHorizontalBox();
        horizontalBox[1].add( new JLabel() );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2] = Box.createHorizontalBox();
        horizontalBox[2].add( typeCombo );
        horizontalBox[2].add( textInput );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        centerPanel.add( verticalBox[0] );

        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        contentPanel = new JPanel(centerLayout);
        contentPanel.add( centerPanel );

        //********************************      
        //************* CONTROL PANEL           
        //********************************      
        okButton = new JButton( decode("") );
        okButton.addActionListener( new SubmitNewEntryRelay(this) );
        cancelButton = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel = new JPanel(  );
        flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( flowLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //******************************** 
        //*         ADD PANELS TO MAIN   * 
        //******************************** 
        mainPanel.add( contentPanel, decode("") );
        mainPanel.add( new JLabel( waitIcon ), decode("") );
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        setResizable( false );
        // A fixed 400 by 150 size; the layout is not packed, so added rows would fall outside the
        // visible area.
        setSize( 400, 150 );
        setVisible( true );
        toFront();
    }
    //***************************************************************************/
    //*                                                                          *
    //*     TypeChoices                                                          *
    //*                                                                          *
    //***************************************************************************/
    private Vector typeChoices (  )
    {
        // Two decoded choices. showThreeListDialog, showPlaceDialog and showTagDialog use them for
        // countCombo, unitCombo and limitCombo, each time as a fresh vector.
        Vector returnVector = new Vector();

        returnVector.addElement( decode("") );
        returnVector.addElement( decode("") );

        return returnVector;
    }
    //***************************************************************************/
    //*                                                                          *
    //*     UnitChoices                                                          *
    //*                                                                          *
    //***************************************************************************/
    private Vector unitChoices (  )
    {
        // Three decoded choices that fill optionCombo in showAmountDialog. Their text is sent as
        // oldText by submitWithKind.
        Vector returnVector = new Vector();

        returnVector.addElement( decode("") );
        returnVector.addElement( decode("") );
        returnVector.addElement( decode("") );

        return returnVector;
    }
    //***************************************************************************/
    //*          S H O W    A M O U N T    D I A L O G                            *
    //*                                                                          *
    //***************************************************************************/
    public void showAmountDialog(  )
    {
        // Builds the form that submitWithKind reads: an option combo, a name text field and three
        // radio buttons. Nothing here touches idList, so the job gets whatever value that field
        // already holds.
        JLabel              dataLabel1;
        JLabel              textLabel1;
        JPanel              centerPanel;                           
        FlowLayout          centerLayout;                  
        JPanel              contentPanel;                          
        Box[]               horizontalBox;  
        Box[]               verticalBox;    
        JPanel              mainPanel;  
        JButton             okButton;   
        JButton             cancelButton;
        JPanel              buttonControlPanel;                                                             
        FlowLayout          flowLayout;                     
        String              title;
        ImageIcon           waitIcon;

        title = decode("");
        setTitle( title );
        setModal( true );
        mainPanel = new JPanel( new BorderLayout() );

        centerPanel = new JPanel(  );

        waitIcon = new ImageIcon( iconDir + decode("") );
        dataLabel1 = new JLabel( decode("") );
        textLabel1 = createDefaultLabel( decode("") );

        JLabel testLabel2 = createDefaultLabel( decode("") );
        // Requested height 10, the same as the three-list combos. BoxLayout may still stretch it
        // to the height of the row's other components.
        optionCombo = createSizedCombo( unitChoices(), 100, 10 );
        nameField = new JTextField(  );
        nameField.setPreferredSize( new Dimension( 100, 20 ) );

        firstRadio = new JRadioButton( translator.echo( decode("") ) );
        secondRadio = new JRadioButton( translator.echo( decode("") ) );
        thirdRadio = new JRadioButton( translator.echo( decode("") ) );

        firstRadio.setSelected( true );
        // The buttons join the group in the order second, third, first. getSelectedRadioText walks
        // the group in that order, and with flag true it returns secondRadio's text.
        radioGroup = new ButtonGroup();
        radioGroup.add( secondRadio );
        radioGroup.add( thirdRadio );
        radioGroup.add( firstRadio );

        //******************************** 
        //*         CREATE THE GRID      * 
        //******************************** 
        horizontalBox = new Box[5];
        verticalBox = new Box[1];
        verticalBox[0] = Box.createVerticalBox();

        horizontalBox[0] = Box.createHorizontalBox();
        horizontalBox[0].add( dataLabel1 );
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        horizontalBox[1] = Box.createHorizontalBox();
        horizontalBox[1].add( createDefaultLabel( "" ) );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2] = Box.createHorizontalBox();
        horizontalBox[2].add( testLabel2 );
        horizontalBox[2].add( optionCombo );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        horizontalBox[3] = Box.createHorizontalBox();
        horizontalBox[3].add( textLabel1 );
        horizontalBox[3].add( nameField );
        horizontalBox[3].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[3] );

        horizontalBox[4] = Box.createHorizontalBox();
        horizontalBox[4].add( firstRadio );
        horizontalBox[4].add( secondRadio );
        horizontalBox[4].add( thirdRadio );
        horizontalBox[4].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[4] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        centerPanel.add( verticalBox[0] );

        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        contentPanel = new JPanel(centerLayout);
        contentPanel.add( centerPanel );

        //********************************      
        //*********** CREATE CONTROL PANEL  * 
        //********************************      
        okButton = new JButton( decode("") );
        okButton.addActionListener( new SubmitWithKindRelay(this) );
        cancelButton = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel = new JPanel(  );
        flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( flowLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //******************************** 
        //*         ADD PANELS TO MAIN   * 
        //******************************** 
        mainPanel.add( contentPanel, decode("") );
        mainPanel.add( new JLabel( waitIcon ), decode("") );
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        setResizable( false );
        // This form is 20 pixels taller than the date and type forms because it has five rows
        // instead of three.
        setSize( 400, 170 );
        setVisible( true );
        toFront();
    }
    //***************************************************************************/
    //*                                                                          *
    //*     s h o w   T h r e e   L i s t   D i a l o g                          *
    //*                                                                          *
    //*                                                                          *
    //***************************************************************************/
    public void showThreeListDialog( Vector nameList, Vector accountList, Vector dateList )
    {
        // Builds the three-row filter form. Each row starts disabled behind its own checkbox, and
        // submitCombos reads only the rows whose checkbox is ticked.
        boolean     dbgFlag               = flag;
        DefaultComboBoxModel cModel;
        JLabel              dataLabel1;
        Box[]               horizontalBox;  
        Box[]               verticalBox;    
        JPanel              mainPanel;  
        JButton             okButton;   
        JButton             cancelButton;
        JPanel              buttonControlPanel;                                                             
        FlowLayout          flowLayout;                     
        JPanel              centerPanel;                            
        FlowLayout          centerLayout;                   
        JPanel              contentPanel;                           
        String              title;
        ImageIcon           waitIcon;

        firstCheck = new JCheckBox(  );
        // Each checkbox gets its own item listener bound to this dialog. The combos they control
        // are created below, before any user action can fire the listeners.
        firstCheck.addItemListener(new    SourceCheckBoxListener( this ) );
        secondCheck = new JCheckBox(  );
        secondCheck.addItemListener(new    TargetCheckBoxListener( this ) );
        thirdCheck = new JCheckBox(  );
        thirdCheck.addItemListener(new    RangeCheckBoxListener( this ) );
        title = decode("");
        setTitle( title );
        setModal( true );

        waitIcon = new ImageIcon( iconDir + decode("") );
        mainPanel = new JPanel( new BorderLayout() );
        centerPanel = new JPanel(  );
        dataLabel1 = new JLabel( decode("") );
        dataLabel1.setPreferredSize( new Dimension( 160, 20 ) );
        // countCombo and unitCombo share the two fixed choices, while leftCombo, rightCombo and
        // amountCombo show the three vectors passed in.
        countCombo = createSizedCombo( typeChoices(), 100, 10 );
        unitCombo = createSizedCombo( typeChoices(), 100, 10 );
        leftCombo = createSizedCombo( nameList, 100, 10 );
        rightCombo = createSizedCombo( accountList, 100, 10 );
        // Editable, so the user can type an account that is not in accountList. submitCombos reads
        // the typed text through getSelectedItem.
        rightCombo.setEditable( true );
        amountCombo = createSizedCombo( dateList, 100, 10 );

        // A five-entry model with empty strings in the first, third and fifth places, so this
        // form's type combo starts on an empty string.
        cModel = new DefaultComboBoxModel();
        cModel.addElement( "" );
        cModel.addElement( decode("") );
        cModel.addElement( "" );
        cModel.addElement( decode("") );
        cModel.addElement( "" );
        typeCombo = new JComboBox( cModel );
        typeCombo.setPreferredSize( new Dimension( 70, 20 ) );

        firstRadio = new JRadioButton( translator.echo( decode("") ) );
        secondRadio = new JRadioButton( translator.echo( decode("") ) );
        thirdRadio = new JRadioButton( translator.echo( decode("") ) );

        firstRadio.setSelected( true );
        radioGroup = new ButtonGroup();
        radioGroup.add( secondRadio );
        radioGroup.add( thirdRadio );
        radioGroup.add( firstRadio );

        //******************************** 
        //    MAKE COMPONENTS INACTIVE    *
        //******************************** 
        disableSourceCombos(  );
        disableTargetCombos(  );
        disableRangeCombo(  );

        //******************************** 
        //* CREATE THE GRID              * 
        //******************************** 
        horizontalBox               = new Box[5];
        verticalBox                 = new Box[1];
        verticalBox[0]              = Box.createVerticalBox();

        horizontalBox[0]            = Box.createHorizontalBox();
        horizontalBox[0].add( dataLabel1 );
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        // Row layout: checkbox, name combo and count combo; then checkbox, type combo, account
        // combo and unit combo; then checkbox and date combo; then the radio buttons.
        horizontalBox[1]            = Box.createHorizontalBox();
        horizontalBox[1].add( firstCheck );
        horizontalBox[1].add( leftCombo );
        horizontalBox[1].add( countCombo );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2]            = Box.createHorizontalBox();
        horizontalBox[2].add( secondCheck );
        horizontalBox[2].add( typeCombo );
        horizontalBox[2].add( rightCombo );
        horizontalBox[2].add( unitCombo );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        horizontalBox[3]            = Box.createHorizontalBox();
        horizontalBox[3].add( thirdCheck );
        horizontalBox[3].add( amountCombo );
        horizontalBox[3].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[3] );

        horizontalBox[4]            = Box.createHorizontalBox();
        horizontalBox[4].add( firstRadio );
        horizontalBox[4].add( secondRadio );
        horizontalBox[4].add( thirdRadio );
        horizontalBox[4].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[4] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        centerPanel.add( verticalBox[0] );
        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        contentPanel = new JPanel(centerLayout);
        contentPanel.add( centerPanel );

        //********************************      
        //*******   CONTROL PANEL           
        //********************************       
        okButton = new JButton( decode("") );
        okButton.addActionListener( new SubmitCombosRelay(this) );
        cancelButton = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel = new JPanel(  );
        flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( flowLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //******************************** 
        //*         ADD PANELS TO MAIN   * 
        //******************************** 
        mainPanel.add( contentPanel, decode("") );
        mainPanel.add( new JLabel( waitIcon ), decode("") );
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        setResizable( false );
        // Taller than the other forms (200 pixels) to fit five rows.
        setSize( 400, 200 );
        setVisible( true );
        toFront();

        // Runs after the modal dialog has closed; with flag true it increments the static
        // TypedValue.counter once per call.
        if (dbgFlag == true )
        {
            TypedValue.counter++;
        }
    }
    //***************************************************************************/
    //*                                                                          *
    //*         ShowNameDialog                                                   *
    //*                                                                          *
    //*        This method displays the dialog with an editable name             *
    //*        combobox.                                                         *
    //*                                                                          *
    //***************************************************************************/
    public void showNameDialog( Vector nameVector, String sessionName )
    {
        // Builds the name form for a session. An editable name combo is preceded by a label and,
        // for one session value, by the type combo. sessionName must be non-null, because it is
        // concatenated into the title and compared with equals.
        boolean     dbgFlag               = flag;
        DefaultComboBoxModel cModel;
        JLabel              dataLabel1;
        Box[]               horizontalBox;  
        Box[]               verticalBox;    
        JPanel              mainPanel;  
        JButton             okButton;   
        JButton             cancelButton;
        JPanel              buttonControlPanel;                                                             
        FlowLayout          flowLayout;                                              
        JPanel              centerPanel;                            
        FlowLayout          centerLayout;                   
        JPanel              contentPanel;                           
        String              title;

        title = decode("")
            + sessionName;
        setTitle( title );
        // Prints the session name to standard output each time the form opens.
        System.out.println( sessionName );
        setModal( true );
        // Kept for submitName, which sends it as the job's category.
        sourceName = sessionName;
        mainPanel = new JPanel( new BorderLayout() );
        centerPanel = new JPanel(  );
        cModel = new DefaultComboBoxModel();
        cModel.addElement( "" );
        cModel.addElement( decode("") );
        cModel.addElement( decode("") );
        cModel.addElement( "" );
        cModel.addElement( "" );
        typeCombo = new JComboBox( cModel );
        typeCombo.setPreferredSize( new Dimension( 70, 20 ) );
        // The 100 by 20 size passed in is replaced straight away by 230 by 20. Being editable, the
        // combo accepts names that are not in nameVector.
        nameCombo = createSizedCombo( nameVector, 100, 20 );
        nameCombo.setEditable( true );
        nameCombo.setPreferredSize( new Dimension( 230, 20 ) );
        firstRadio = new JRadioButton( translator.echo( decode("") ) );
        secondRadio = new JRadioButton( translator.echo( decode("") ) );
        thirdRadio = new JRadioButton( translator.echo( decode("") ) );

        firstRadio.setSelected( true );
        radioGroup = new ButtonGroup();
        radioGroup.add( secondRadio );
        radioGroup.add( thirdRadio );
        radioGroup.add( firstRadio );

        //********************************      
        //***********CREATE THE GRID       * 
        //********************************      
        dataLabel1 = new JLabel( decode("") );
        horizontalBox = new Box[7];
        verticalBox = new Box[1];
        verticalBox[0] = Box.createVerticalBox();

        horizontalBox[0] = Box.createHorizontalBox();
        horizontalBox[0].add( dataLabel1 );
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        horizontalBox[1] = Box.createHorizontalBox();
        horizontalBox[1].add( createDefaultLabel( "" ) );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2] = Box.createHorizontalBox();

        // the label in front of the name combo depends on the session
        boolean t1 = sessionName.equals( decode("") );

        // With flag false, the first matching session constant decides the row: the first adds a
        // label and typeCombo, the second or third adds only a label, and no match adds nothing
        // before the name combo. With flag true the comparisons are not repeated, so a
        // first-constant match falls through to the third branch and adds only its label.
        if( dbgFlag == false && t1 == true )
        {
            horizontalBox[2].add( new JLabel( decode("") ) );
            horizontalBox[2].add( typeCombo );
        }
        else
        {
            if (dbgFlag == false )
            {
                t1 = sessionName.equals( decode("") );
            }

            if( dbgFlag == false && t1 == true )
            {
                horizontalBox[2].add( new JLabel( decode("") ) );
            }
            else
            {
                if (dbgFlag == false )
                {
                    t1 = sessionName.equals( decode("") );
                }

                if( t1 == true )
                {
                    horizontalBox[2].add( new JLabel( decode("") ) );
                }
            }
        }
        // Only the first branch places typeCombo on screen, but submitName reads it in every case.
        // For other sessions it still returns the model's first element.
        horizontalBox[2].add( nameCombo );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        horizontalBox[3] = Box.createHorizontalBox();
        horizontalBox[3].add( firstRadio );
        horizontalBox[3].add( secondRadio );
        horizontalBox[3].add( thirdRadio );
        horizontalBox[3].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[3] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        centerPanel.add( verticalBox[0] );
        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        contentPanel = new JPanel(centerLayout);
        contentPanel.add( centerPanel );

        //********************************      
        //********* CONTROL PANEL   
        //********************************      
        okButton = new JButton( decode("") );
        okButton.addActionListener( new SubmitNameRelay(this) );
        cancelButton = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel = new JPanel(  );
        flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( flowLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //********************************      
        //*************ADD PANELS TO MAIN      
        //********************************      
        mainPanel.add( contentPanel, decode("") );
        // Unlike most forms, this one adds no icon label, only the content and the button row.
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        setResizable( false );
        setSize( 400, 150 );
        setVisible( true );
        toFront();
    }
    //***************************************************************************/
    //*                                                                          *
    //*         SubmitNewEntry                                                   *
    //*                                                                          *
    //*        This method runs a batch job with the selected type and the       *
    //*        entered text.                                                     *
    //*                                                                          *
    //***************************************************************************/
    public void submitNewEntry (  )
    {
        // The type combo always has a selection here, because its model selected its first element
        // when it was filled; getSelectedItem is therefore not null.
        String                  returnString                    = typeCombo.getSelectedItem(  )
            .toString();
        String                  dataString                      = textInput.getText(  );
        BatchJob               dataEntry;

        // An empty text shows a message and creates no job. The hide and dispose at the end still
        // run, so the form closes in both cases.
        if( dataString.equalsIgnoreCase( "" ) == false )
        {
            // Built with the current idList, configured with the chosen type and the entered text,
            // and executed from this handler before the dialog closes.
            dataEntry = new BatchJob( this.idList );
            dataEntry.configure( returnString, dataString );
            dataEntry.execute(  );

            setVisible( false );
            dispose(  );

            // Runs only after a job was executed.
            if (flag == true )
            {
                JOptionPane.showMessageDialog( null,
                    translator.echo( decode("") ),
                    decode(""), JOptionPane.INFORMATION_MESSAGE );
            }
        }
        else
        {
            JOptionPane.showMessageDialog( null,
                translator.echo( decode("") ),
                decode(""), JOptionPane.INFORMATION_MESSAGE );
        }

        // Reached on both paths. After the non-empty path it repeats the earlier hide and dispose,
        // which has no further effect on a disposed dialog.
        setVisible( false );
        dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*         ShowPlaceDialog                                                  *
    //*                                                                          *
    //*        This method displays the dialog with three combo boxes            *
    //*        for placing a job.                                                *
    //*                                                                          *
    //***************************************************************************/
    public void showPlaceDialog( Vector positionVector, Vector jobVector )
    {
        // Builds the placement form: a job combo, a count combo and a position combo, plus three
        // radio buttons. submitTransfer reads all of them.
        JLabel              dataLabel1;
        Box[]               horizontalBox;  
        Box[]               verticalBox;    
        JPanel              mainPanel;  
        JButton             okButton;   
        JButton             cancelButton;
        JPanel              buttonControlPanel;                                                             
        FlowLayout          flowLayout;                     
        JPanel              centerPanel;                            
        FlowLayout          centerLayout;                   
        JPanel              contentPanel;                           
        String              title;
        ImageIcon           waitIcon;

        title = decode("");
        setTitle( title );
        setModal( true );

        waitIcon = new ImageIcon( iconDir + decode("") );
        mainPanel = new JPanel( new BorderLayout() );
        centerPanel = new JPanel(  );
        dataLabel1 = new JLabel( decode("") );
        dataLabel1.setPreferredSize( new Dimension( 160, 20 ) );

        amountCombo = createSizedCombo( positionVector, 100, 20 );
        countCombo = createSizedCombo( typeChoices(), 100, 20 );
        // Wider than the other two combos (230 pixels) to fit job names. Its mouse listener is
        // bound to this dialog.
        placeCombo = createSizedCombo( jobVector, 230, 20 );
        placeCombo.addMouseListener(new ComboEnterListener(this));
        firstRadio = new JRadioButton( translator.echo( decode("") ) );
        secondRadio = new JRadioButton( translator.echo( decode("") ) );
        thirdRadio = new JRadioButton( translator.echo( decode("") ) );

        firstRadio.setSelected( true );
        radioGroup = new ButtonGroup();
        radioGroup.add( secondRadio );
        radioGroup.add( thirdRadio );
        radioGroup.add( firstRadio );

        //********************************      
        //********** CREATE THE GRID        * 
        //********************************      
        horizontalBox = new Box[3];
        verticalBox = new Box[1];
        verticalBox[0] = Box.createVerticalBox();

        horizontalBox[0] = Box.createHorizontalBox();
        horizontalBox[0].add( dataLabel1 );
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        horizontalBox[1] = Box.createHorizontalBox();
        // The combos are placed in the order job, count, position, which differs from the order in
        // which they are created above.
        horizontalBox[1].add( placeCombo );
        horizontalBox[1].add( countCombo );
        horizontalBox[1].add( amountCombo );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2] = Box.createHorizontalBox();
        horizontalBox[2].add( firstRadio );
        horizontalBox[2].add( secondRadio );
        horizontalBox[2].add( thirdRadio );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        centerPanel.add( verticalBox[0] );

        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        contentPanel = new JPanel(centerLayout);
        contentPanel.add( centerPanel );

        //********************************      
        //********** CONTROL PANEL          *
        //********************************      
        okButton = new JButton( decode("") );
        okButton.addActionListener( new SubmitTransferRelay(this) );
        cancelButton = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel = new JPanel(  );
        flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( flowLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //******************************** 
        //*        ADD PANELS TO MAIN    * 
        //******************************** 
        mainPanel.add( contentPanel, decode("") );
        mainPanel.add( new JLabel( waitIcon ), decode("") );
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        setResizable( false );
        // 500 pixels wide to fit the 230 pixel job combo next to the two 100 pixel combos.
        setSize( 500, 150 );
        setVisible( true );
        toFront();
    }
    //***************************************************************************/
    //*                                                                          *
    //*         ShowEditDialog                                                   *
    //*                                                                          *
    //*        This method displays the edit dialog with a different title       *
    //*        depending on the popup source.                                    *
    //*                                                                          *
    //***************************************************************************/
    public void showEditDialog( ReportBuilder entry, Vector dateVector, Vector selectedVector, String popupSource )
    {
        // Opens a start and end date form for report jobs. popupSource is compared before anything
        // else, so a null popupSource throws at once.
        boolean     dbgFlag                         = flag;
        JLabel      dataLabel1;
        Box[]       horizontalBox;  
        Box[]       verticalBox;    
        JPanel      mainPanel;  
        JButton     okButton;   
        JButton     cancelButton;
        JPanel      buttonControlPanel;                                                             
        FlowLayout  flowLayout;                     
        JPanel      centerPanel;                            
        FlowLayout  centerLayout;                   
        JPanel      contentPanel;                           
        int         dateSize;
        boolean     t1                              = popupSource.equals( decode("") );

        // With flag false, the title comes from the first matching popup constant (no match keeps
        // the current title), and category, dates, idList and entry are stored for
        // confirmSelection. With flag true none of these fields change, and dateSize is 1 if the
        // first constant matched and 0 otherwise.
        if (dbgFlag == false )
        {
            if( t1 == true )
            {
                setTitle( decode("") );
            }
            else if( popupSource.equals( decode("") ) == true )
            {
                setTitle( decode("") );
            }
            else if( popupSource.equals( decode("") ) == true )
            {
                setTitle( decode("") );
            }
            setModal( true );
            this.category = popupSource;
            this.dates = dateVector;
            this.idList = selectedVector;
            this.entry = entry;
            dateSize = dateVector.size(  );
        }
        else
        {
            dateSize = t1 ? 1 : 0;
        }

        // A zero date count skips the whole form and goes straight to the message below.
        if( dateSize != 0 )
        {
            mainPanel = new JPanel( new BorderLayout() );
            // Both combos follow dateVector's order, which confirmSelection relies on when it maps
            // their indexes back into the dates field.
            startCombo = createDateCombo( dateVector );
            endCombo = createDateCombo( dateVector );
            // Created with an empty initial text and stored in the shared textInput field.
            textInput = new NumericField( "" );
            textInput.setPreferredSize( new Dimension( 150, 20 ) );

            //********************************      
            //************* CREATE THE GRID         * 
            //********************************      
            dataLabel1 = new JLabel( decode("") );
            centerPanel = new JPanel(  );
            horizontalBox = new Box[3];
            verticalBox = new Box[1];
            verticalBox[0] = Box.createVerticalBox();

            horizontalBox[0] = Box.createHorizontalBox();
            horizontalBox[0].add( dataLabel1 );
            horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
            verticalBox[0].add( horizontalBox[0] );

            horizontalBox[1] = Box.createHorizontalBox();
            horizontalBox[1].add( new JLabel() );
            horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
            verticalBox[0].add( horizontalBox[1] );

            horizontalBox[2] = Box.createHorizontalBox();
            horizontalBox[2].add( startCombo );
            horizontalBox[2].add( endCombo );
            horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
            verticalBox[0].add( horizontalBox[2] );

            verticalBox[0].add( Box.createVerticalStrut( 15 ) );
            centerPanel.add( verticalBox[0] );

            centerLayout = new FlowLayout();
            centerLayout.setAlignment(FlowLayout.LEFT);
            contentPanel = new JPanel(centerLayout);
            contentPanel.add( centerPanel );

            //********************************      
            //**** CREATE THE CONTROL PANEL  * 
            //********************************      
            okButton = new JButton( decode("") );
            // The OK button gets a ConfirmSelectionRelay bound to this dialog; Cancel gets the
            // shared CancelRelay.
            okButton.addActionListener( new ConfirmSelectionRelay(this) );
            cancelButton = new JButton( decode("") );
            cancelButton.addActionListener( new CancelRelay(this) );

            buttonControlPanel = new JPanel(  );
            flowLayout = new FlowLayout();
            flowLayout.setAlignment(FlowLayout.CENTER);
            buttonControlPanel.setLayout( flowLayout );
            buttonControlPanel.add( okButton );
            buttonControlPanel.add( cancelButton );

            //********************************      
            //********** ADD PANELS TO MAIN     * 
            //********************************      
            mainPanel.add( contentPanel, decode("") );
            // Uses the icon loaded at construction, not a per-call waitIcon.
            mainPanel.add( new JLabel( icon ), decode("") );
            mainPanel.add( buttonControlPanel, decode("") );
            getContentPane(  ).add( mainPanel );

            setResizable( false );
            setSize( 500, 150 );
            setVisible( true );
            toFront();

            // With flag false the method ends once the modal form closes. With flag true it falls
            // through and also shows the message below.
            if (dbgFlag == false )
            {
                return;
            }
        }

        // Shown when there are no dates (flag false), and after the form in the flag true case.
        JOptionPane.showMessageDialog( null,
            translator.echo( decode("") ),
            decode(""), JOptionPane.INFORMATION_MESSAGE );
    }
    //***************************************************************************/
    //*                                                                          *
    //*         ShowTagDialog                                                    *
    //*                                                                          *
    //*        This method displays the dialog for moving items from a          *
    //*        source list into a target list.                                   *
    //*                                                                          *
    //***************************************************************************/
    public void showTagDialog( Vector keyVector )
    {
        // Builds the two-list tag picker. Entries move from sourceCombo into the initially empty
        // targetCombo with the add and remove buttons, and limitCombo supplies a limit value.
        // Unlike the other show methods, this one never calls setModal or setResizable.
        JLabel                  dataLabel1;
        Box[]                   horizontalBox;      
        Box[]                   verticalBox;    
        FlowLayout              centerLayout;                   
        JPanel                  contentPanel;                           
        JPanel                  mainPanel;      
        JButton                 okButton;       
        JButton                 cancelButton;
        JPanel                  buttonControlPanel;                                                             
        FlowLayout              flowLayout;                     
        JPanel                  centerPanel;    

        this.choices = keyVector;
        // The 120 pixel width from the helper is replaced by 200 on the next line for both source
        // and target.
        sourceCombo = createSizedCombo( keyVector, 120, 20 );
        sourceCombo.addMouseMotionListener( new ComboMoveListener( this ) );
        sourceCombo.setPreferredSize( new Dimension( 200, 20 ) );

        targetCombo = createSizedCombo( new Vector(  ), 120, 20 );
        targetCombo.setPreferredSize( new Dimension( 200, 20 ) );
        targetCombo.addMouseMotionListener( new MouseTipHandler( this ) );
        addButton = new JButton( decode("") );
        removeButton = new JButton( decode("") );

        // The add button gets an AddSelectedItemRelay and the remove button a
        // RemoveSelectedItemRelay, both bound to this dialog.
        addButton.addActionListener( new AddSelectedItemRelay( this ) );
        removeButton.addActionListener( new RemoveSelectedItemRelay( this ) );
        limitCombo = createSizedCombo( typeChoices(), 50, 20 );

        mainPanel = new JPanel( new BorderLayout() );
        centerPanel = new JPanel(  );

        firstRadio = new JRadioButton( translator.echo( decode("") ) );
        secondRadio = new JRadioButton( translator.echo( decode("") ) );
        thirdRadio = new JRadioButton( translator.echo( decode("") ) );
        firstRadio.setSelected( true );
        radioGroup = new ButtonGroup();
        radioGroup.add( secondRadio );
        radioGroup.add( thirdRadio );
        radioGroup.add( firstRadio );

        //********************************      
        // CREATE THE GRID                * 
        //********************************      
        dataLabel1 = new JLabel( decode("") );
        // Seven boxes are allocated, but rows are filled only at indexes 0, 1, 2, 3 and 5.
        horizontalBox = new Box[7];
        verticalBox = new Box[1];
        verticalBox[0] = Box.createVerticalBox();

        horizontalBox[0] = Box.createHorizontalBox();
        horizontalBox[0].add( dataLabel1 );
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        horizontalBox[1] = Box.createHorizontalBox();
        horizontalBox[1].add( createDefaultLabel( "" ) );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2] = Box.createHorizontalBox();

        JLabel testLabel2 = new JLabel( decode("") );
        horizontalBox[2].add( testLabel2 );
        horizontalBox[2].add( limitCombo );
        horizontalBox[2].add( new JLabel( decode("") ) );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        horizontalBox[3] = Box.createHorizontalBox();

        horizontalBox[3].add( sourceCombo );
        horizontalBox[3].add( addButton );
        horizontalBox[3].add( targetCombo );
        horizontalBox[3].add( removeButton );
        horizontalBox[3].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[3] );

        // Index 4 is skipped, which leaves that slot empty; only created boxes are added to the
        // vertical box.
        horizontalBox[5] = Box.createHorizontalBox();
        horizontalBox[5].add( firstRadio );
        horizontalBox[5].add( secondRadio );
        horizontalBox[5].add( thirdRadio );
        horizontalBox[5].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[5] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        centerPanel.add( verticalBox[0] );
        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        contentPanel = new JPanel(centerLayout);
        contentPanel.add( centerPanel );

        //********************************      
        // CONTROL PANEL                    * 
        //********************************       
        okButton = new JButton( decode("") );
        okButton.addActionListener( new SubmitListRelay(this) );
        cancelButton = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel = new JPanel(  );
        flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( flowLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //********************************       
        // ADD PANELS TO MAIN                * 
        //********************************       
        mainPanel.add( contentPanel, decode("") );
        mainPanel.add( new JLabel( icon ), decode("") );
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        // The size is set without setResizable(false), so this form stays resizable unless the
        // dialog was configured otherwise elsewhere.
        setSize( 600, 180 );
        setVisible( true );
        toFront();
    }
    //***************************************************************************/
    //*                                                                          *
    //*         InitFirstLayout                                                  *
    //*                                                                          *
    //*        This method lays out the GUI of this dialog.                      *
    //*                                                                          *
    //***************************************************************************/
    private void initFirstLayout( ) throws Exception
    {
        // Lays out the checkbox form: an etched, titled border around checkPanel inside the scroll
        // pane, with the field buttons in buttonPanel. Each call adds another listener to the
        // field buttons, so a second call would fire each handler twice.
        border                  = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        titledBorder            = new TitledBorder(border,decode(""));
        confirmButton.setText(decode(""));
        confirmButton.addActionListener( new SubmitActionListener(this) );

        cancelButton.setText(decode(""));
        cancelButton.addActionListener( new CancelActionListener(this) );

        checkPanel.setLayout(layout);
        checkPanel.setBorder(titledBorder);
        getContentPane(  ).add(buttonPanel,decode(""));
        // Cancel is added before confirm, so in the panel's flow layout it sits to the left.
        buttonPanel.add(cancelButton,                   null                        );
        buttonPanel.add(confirmButton,null);
        getContentPane(  ).add(scrollPane,decode(""));
        scrollPane.getViewport(  ).add(checkPanel,                null                        );
        // layoutCheckBoxes computes and applies a size, but the setSize that follows replaces it
        // with 600 by 180.
        layoutCheckBoxes(                       );

        setSize( 600, 180 );
        setVisible( true );
        toFront();

    }
    //***************************************************************************/
    //*                                                                          *
    //*     SubmitChecked                                                        *
    //*                                                                          *
    //*        This method gathers checkbox states and submits the selected      *
    //*        and unselected names.                                             *
    //*                                                                          *
    //***************************************************************************/
    void submitChecked( )
    {
        // Splits the checkboxes by state: the texts of ticked boxes go to exportList and the
        // others to errorList, and the two lists are wrapped together as one idList. For example
        // boxes a, b and c with only b ticked give [b] and [a, c], so exactly one entry is ticked
        // and the job is scheduled. With flag true nothing is collected and nothing happens.
        boolean                  dbgFlag             = flag;
        Vector            exportList                  = new Vector(  );
        Vector            errorList                   = new Vector(  );
        JCheckBox         target                      = null;
        Vector            element_1                   = null;
        String            exportString;
        String            errorString;
        boolean           state                       = false;

        for( int i1 = 0; i1 < this.checkBoxes.size(); i1++ )
        {
            target = (JCheckBox)checkBoxes.elementAt( i1 );
            state = target.isSelected();
            if (dbgFlag == false )
            {
                if( state == true )
                {
                    exportString = target.getText(  );
                    exportList.add( exportString );

                    // Inside the flag-false branch, so this test is always false there.
                    if (dbgFlag == true )
                    {
                        errorString = target.getText();
                        errorList.add( errorString );
                    }
                }
                else
                {
                    errorString = target.getText(  );
                    errorList.add( errorString );
                }
            }
        }
        // The job's idList is this two-element vector, the ticked list first and the unticked list
        // second, not a flat list of names.
        element_1 = new Vector(  );
        element_1.addElement( exportList );
        element_1.addElement( errorList );

        if (dbgFlag == false )
        {
            // Only exactly one ticked box schedules the job. Zero or several ticked boxes show the
            // message and leave the dialog open.
            if( exportList.size(  ) == 1 )
            {
                // The dialog is hidden and disposed before the ReportJob is built, so closing does
                // not depend on the scheduling.
                this.setVisible( false );
                this.dispose(  );
                ReportJob batch = new ReportJob();
                batch.progressCaption = decode("");
                batch.idList = element_1;
                batch.setHost( decode("") );
                batch.text = "";
                batch.targetPath = "";
                // The job goes to scheduleExport with 0 as its second argument, the same call used
                // by onSubmit and confirmSelection.
                JobScheduler.getInstance().scheduleExport( batch, 0 );

                if (dbgFlag == false )
                {
                    return;
                }
            }
            JOptionPane.showMessageDialog(null, decode(""));
        }

    }
    //***************************************************************************/
    //*                                                                          *
    //*     InitDialog                                                           *
    //*                                                                          *
    //***************************************************************************/
    public void initDialog(  )
    {
        try
        {
            // Any exception during layout is printed and swallowed, which can leave a partly built
            // dialog on screen.
            initFirstLayout(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
    }
    //***************************************************************************/
    //*                                                                          *
    //*     InitAlternateDialog                                                  *
    //*                                                                          *
    //***************************************************************************/
    public void initAlternateDialog(  )
    {
        try
        {
            // Same wrapper for the alternate layout: the exception is printed and not rethrown.
            initAlternateLayout(  );
        }
        catch( Exception ex )
        {
            ex.printStackTrace(  );
        }
    }
    //***************************************************************************/
    //*                                                                          *
    //*     InitAlternateLayout                                                  *
    //*                                                                          *
    //*        This method lays out the GUI of this dialog.                      *
    //*                                                                          *
    //***************************************************************************/
    private void initAlternateLayout( ) throws Exception
    {
        // Identical to initFirstLayout except that the cancel button gets a RefreshActionListener
        // instead of a CancelActionListener.
        border                  = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
        titledBorder            = new TitledBorder(border,decode(""));
        confirmButton.setText(decode(""));
        confirmButton.addActionListener( new SubmitActionListener(this) );

        cancelButton.setText(decode(""));
        cancelButton.addActionListener( new RefreshActionListener(this) );

        checkPanel.setLayout(layout);
        checkPanel.setBorder(titledBorder);
        getContentPane(  ).add(buttonPanel,decode(""));
        buttonPanel.add(cancelButton,                   null                        );
        buttonPanel.add(confirmButton,                  null                        );
        getContentPane(  ).add(scrollPane,decode(""));
        scrollPane.getViewport(  ).add(checkPanel,                null                        );
        // As in initFirstLayout, the computed size is replaced by the fixed setSize right after.
        layoutCheckBoxes(                       );

        setSize( 600, 180 );
        setVisible( true );
        toFront();

    }
    //***************************************************************************/
    //*                                                                          *
    //*     LayoutCheckBoxes                                                     *
    //*                                                                          *
    //*        This method adds a checkbox for each entry and sizes the dialog   *
    //*                                                                          *
    //***************************************************************************/
    private void layoutCheckBoxes(  )
    {
        // Adds one checkbox per name from MainFrame.tree.getItemNames and sizes the dialog from
        // the boxes' preferred sizes, starting at 50 by 30.
        boolean dbgFlag                     = flag;
        double  previousWidth               = 50;
        double  previousHeight              = 30;
        Vector  entryVector      = MainFrame.tree.getItemNames();

        for( int i1 = 0; i1 < entryVector.size(); i1++ )
        {
            String  exportName           = (String)entryVector.elementAt( i1 );
            JCheckBox checkBox           = new JCheckBox( exportName );
            checkPanel.add( checkBox );
            checkBoxes.add( checkBox );
            Dimension   checkDimension   = checkBox.getPreferredSize(  );

            // With flag true the boxes are still created and registered, but the size stays at 50
            // by 30.
            if (dbgFlag == false )
            {
                // The width grows only when a box is wider than the running total, and then by
                // that box's full width. For example boxes 100 and 80 wide give 50, then 150, then
                // 150 (80 is not greater than 150). With heights of 20 the height goes 30, 75,
                // 120.
                if( checkDimension.getWidth(  ) > previousWidth )
                {
                    previousWidth += checkBox.getPreferredSize(  )
                        .getWidth(  );
                }
                // Each box adds its own height plus 25 pixels of spacing.
                previousHeight += checkBox.getPreferredSize(  )
                    .getHeight(  );
                previousHeight += 25;
            }
        }
        Dimension mainDimension = new Dimension(  );
        mainDimension.setSize( previousWidth, previousHeight );
        // Applied here, but both callers call setSize again afterwards, so this size is only in
        // effect between the two calls.
        setSize( mainDimension );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     OnSubmit                                                             *
    //*                                                                          *
    //*        This method cycles through the checkboxes and submits             *
    //*        the selected names.                                               *
    //*                                                                          *
    //***************************************************************************/
    void onSubmit( ActionEvent e )
    {
        // Collects the texts of ticked boxes and schedules a report job only if exactly two are
        // ticked, passing the two names directly as idList. The dialog closes before that check in
        // every case, so a wrong count shows the message with the form already gone. With flag
        // true the list stays empty and only the message appears.
        boolean dbgFlag         = flag;
        Vector exportList       = new Vector(  );
        JCheckBox exportCheck   = null;
        String exportString;
        boolean selectedFlag    = false;

        for( int i1 = 0; i1 < this.checkBoxes.size(); i1++ )
        {
            exportCheck = (JCheckBox)checkBoxes.elementAt( i1 );
            selectedFlag = exportCheck.isSelected(  );

            if (dbgFlag == false )
            {
                if( selectedFlag == true )
                {
                    exportString = exportCheck.getText(  );
                    exportList.add( exportString );
                }
            }
        }
        // Closing first means that when the count is wrong, the user cannot correct the selection
        // and has to open the form again.
        this.setVisible( false );
        this.dispose(  );

        if( exportList.size(  ) == 2 )
        {
            ReportJob batch = new ReportJob();
            batch.progressCaption = decode("");
            batch.idList = exportList;
            batch.setHost( decode("") );
            batch.text = "";
            batch.targetPath = "";
            JobScheduler.getInstance().scheduleExport( batch, 0 );

            if (dbgFlag == false )
            {
                return;
            }
        }
        JOptionPane.showMessageDialog(null, decode("") );

    }
    //***************************************************************************/
    //*                                                                          *
    //*     OnCancel                                                             *
    //*                                                                          *
    //***************************************************************************/
    void onCancel( ActionEvent e )
    {
        // The same as cancel(); one version takes the ActionEvent for listener use and the other
        // takes no argument.
        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     ConfirmSelection                                                     *
    //*                                                                          *
    //*        This method submits a report job for the two dates selected       *
    //*        in the start and end combos.                                      *
    //*                                                                          *
    //***************************************************************************/
    public void confirmSelection (  )
    {
        // The dialog is disposed before its combos are read. The component objects remain usable
        // after dispose, so the selected indexes are still there.
        this.setVisible( false );
        this.dispose(  );

        // The combo index is used as an index into the dates field, which works because
        // createDateCombo kept the vector's order. An empty combo returns -1, and elementAt then
        // throws ArrayIndexOutOfBoundsException.
        String date1 = dates.elementAt( this.startCombo.getSelectedIndex(  ) )
            .toString();
        String date2 = dates.elementAt( this.endCombo.getSelectedIndex(  ) )
            .toString();

        ReportJob batch = new ReportJob();
        // The report job carries the popup source as its caption, the selected ids, the start
        // value in text and the end value in targetPath.
        batch.progressCaption = category;
        batch.idList = idList;
        batch.setHost( decode("") );
        batch.text = date1;
        batch.targetPath = date2;
        JobScheduler.getInstance().scheduleExport( batch, 0 );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     SubmitCombos                                                         *
    //*                                                                          *
    //*        This method grabs selected items from the enabled combos and      *
    //*        builds an amount entry from them.                                 *
    //*                                                                          *
    //***************************************************************************/
    public void submitCombos (  )
    {
        // Builds an ExportSettings job from the three optional rows of showThreeListDialog. An
        // unticked row puts a decoded constant in its key value, and a ticked row reads its combos
        // and appends them, each with a decoded prefix, to the summary string in inquiryString.
        String inquirySource = "";
        String inquirySource1 = "";
        String inquirySource2 = "";
        String inquirySource3;
        String inquirySource4 = "";
        String inquirySource5;
        String inquiryString = "";
        // Read before validation, so even a rejected submission has already read the radio group.
        String inquiryText   = getSelectedRadioText(  );

        if( firstCheck.isSelected(  ) == false )
        {
            // The unticked case keeps inquirySource1 as an empty string, so the job's input field
            // is empty whenever this row is off.
            inquirySource = decode("");
        }
        else
        {
            inquirySource = leftCombo.getSelectedItem(  )
                .toString();
            inquirySource1 = countCombo.getSelectedItem(  )
                .toString();

            inquiryString += decode("")
                + inquirySource
                + " "
                + inquirySource1;
        }

        if( secondCheck.isSelected(  ) == false )
        {
            inquirySource3 = decode("");
        }
        else
        {
            inquirySource2 = typeCombo.getSelectedItem(  )
                .toString();
            inquirySource3 = rightCombo.getSelectedItem(  )
                .toString();

            inquiryString += decode("")
                + inquirySource2
                + inquirySource3;
        }

        if( thirdCheck.isSelected(  ) == false )
        {
            inquirySource5 = decode("");
        }
        else
        {
            inquirySource4 = unitCombo.getSelectedItem(  )
                .toString();
            inquirySource5 = amountCombo.getSelectedItem(  )
                .toString();

            // The third row's summary text depends on the second row: with the second row ticked
            // it appends the unit and the date with a separator, otherwise only a prefix and the
            // date.
            if( secondCheck.isSelected(  ) == true )
            {
                inquiryString += " "
                    + inquirySource4
                    + decode("")
                    + inquirySource5;
            }
            else
            {
                inquiryString += decode("")
                    + inquirySource5;
            }
        }

        //******************************** 
        //   VALIDATE THE SELECTION       *
        //******************************** 
        if( inquirySource.equalsIgnoreCase( decode("") ) == false )
        {
            if( inquirySource3.equalsIgnoreCase( decode("") ) == false )
            {
                if( inquirySource5.equalsIgnoreCase( decode("") ) == true )
                {
                    inquirySource5 = decode("");
                }
            }
            else
            {
                if( inquirySource5.equalsIgnoreCase( decode("") ) == true )
                {
                    JOptionPane.showMessageDialog(null,
                        decode(""));
                    return;
                }
                inquirySource3 = decode("");
            }
        }
        else
        {
            if( inquirySource3.equalsIgnoreCase( decode("") ) == false )
            {
                if( inquirySource5.equalsIgnoreCase( decode("") ) == true )
                {
                    JOptionPane.showMessageDialog(null,
                        decode(""));
                    return;
                }
            }
            else if( inquirySource5.equalsIgnoreCase( decode("") ) == false )
            {
                JOptionPane.showMessageDialog(null, decode(""));
                return;
            }
            else
            {
                JOptionPane.showMessageDialog(null, decode(""));
                return;
            }
        }

        // Field mapping: the name goes to procedure, the count to input, the unit to subject, the
        // type to relation, the account to court and the date to amount. The radio text and
        // summary string go to justice and formMessage.
        ExportSettings    batch       = new ExportSettings();
        batch.procedure = inquirySource;
        batch.input = inquirySource1;
        batch.subject = inquirySource4;
        batch.relation = inquirySource2;
        batch.court = inquirySource3;
        batch.amount = inquirySource5;
        batch.justice = inquiryText;
        batch.idList = idList;
        batch.formMessage = inquiryString;
        batch.setHost( decode(""));
        JobScheduler.getInstance().scheduleSync( batch, 0 );

        // Closed only after scheduling, so each early return above leaves the form open.
        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     SubmitWithKind                                                       *
    //*                                                                          *
    //*        This method submits the entered text for the selected option.     *
    //*                                                                          *
    //***************************************************************************/
    public void submitWithKind(  )
    {
        // Sends the name field's text as newText, the option combo's choice as oldText and the
        // radio text as justice in an AccountSettings job. With flag false, an empty name field
        // shows a message and closes the dialog without scheduling anything.
        boolean     dbgFlag              = flag;
        String              radioString             = getSelectedRadioText(  );
        String              targetString            = nameField.getText(  );
        String              comboString             = optionCombo.getSelectedItem(  )
            .toString();

        if (dbgFlag == false )
        {
            // getText returns a string, and String.equals(null) is false, so only the empty-string
            // test can match here.
            if( targetString.equals( "" ) == true || targetString.equals( null ) == true )
            {
                JOptionPane.showMessageDialog( null,
                    translator.echo( decode("") ),
                    decode(""), JOptionPane.INFORMATION_MESSAGE );

                // Unlike the validation in submitCombos, this branch closes the form as well as
                // showing the message.
                this.setVisible( false );
                this.dispose(  );
                return;
            }
        }
        AccountSettings batch        = new AccountSettings();
        batch.justice = radioString;
        batch.newText = targetString;
        batch.oldText = comboString;
        batch.idList = idList;
        batch.setHost( decode("") );
        // The job goes to scheduleUpdate with the current idList, which stays null unless
        // showEditDialog ran on this instance.
        JobScheduler.getInstance().scheduleUpdate( batch, 0 );

        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*         getSecondGroupSelection                                          *
    //*                                                                          *
    //*        This method returns text of the selected radiobutton              *
    //*        or null if none is selected.                                      *
    //*                                                                          *
    //***************************************************************************/
    public String getSecondGroupSelection (  )
    {
        // Walks secondGroup in the order its buttons were added. With flag false it returns the
        // text of the selected button, or null if none is selected. With flag true it returns the
        // first button's text whatever the selection. A ButtonGroup allows at most one selected
        // button, so the loop finds at most one match.
        boolean   dbgFlag       = flag;
        String         returnText  = null;

        JRadioButton         thisRadio;
        String               tempText;

        for( Enumeration e = secondGroup.getElements(  ); e.hasMoreElements(  ); )
        {
            thisRadio = (JRadioButton)e.nextElement();

            if (dbgFlag == false )
            {
                if( thisRadio.isSelected(  ) == true )
                {
                    tempText = thisRadio.getText(  );
                    returnText = tempText;
                }
            }
            else
            {
                tempText = thisRadio.getText(  );
                returnText = tempText;
                break;
            }
        }
        return returnText;
    }
    //***************************************************************************/
    //*                                                                          *
    //*         getSelectedRadioText                                             *
    //*                                                                          *
    //*        This method returns text of the selected radiobutton              *
    //*        or null if none is selected.                                      *
    //*                                                                          *
    //***************************************************************************/
    public String getSelectedRadioText (  )
    {
        // The same walk over radioGroup. In forms that add buttons in the order second, third,
        // first and start with firstRadio selected, the flag-false result is firstRadio's caption
        // until the user picks another; with flag true it is secondRadio's caption.
        boolean dbgFlag                  = flag;
        String  returnText               = null;
        JRadioButton          thisRadio;
        String                tempText;

        for( Enumeration e = radioGroup.getElements(  ); e.hasMoreElements(  ); )
        {
            thisRadio = (JRadioButton)e.nextElement();

            if (dbgFlag == false )
            {
                if( thisRadio.isSelected(  ) == true )
                {
                    tempText = thisRadio.getText(  );
                    returnText = tempText;
                }
            }
            else
            {
                tempText = thisRadio.getText(  );
                returnText = tempText;
                break;
            }
        }
        return returnText;
    }
    //***************************************************************************/
    //*                                                                          *
    //*     SubmitTransfer                                                       *
    //*                                                                          *
    //*        This method grabs selected index from each combo and builds       *
    //*        a place entry from them.                                          *
    //*                                                                          *
    //***************************************************************************/
    public void submitTransfer (  )
    {
        // Reads the place form and sends a SessionSettings job through scheduleArchive. Each
        // combo's selected item must be non-null, so an empty jobVector or positionVector throws
        // on toString.
        String  inquiryText                     = getSelectedRadioText(  );
        String  inquirySource                   = placeCombo.getSelectedItem(  )
            .toString();
        String  inquirySource1                  = countCombo.getSelectedItem(  )
            .toString();
        String  inquirySource2                  = amountCombo.getSelectedItem(  )
            .toString();
        SessionSettings batch                           = new SessionSettings();
        batch.justice = inquiryText;
        batch.jobString = inquirySource;
        // The position combo's value goes to placement and the count combo's value to amount, the
        // reverse of the order in which they are read above.
        batch.placement = inquirySource2;
        batch.amount = inquirySource1;
        batch.idList = idList;
        batch.setHost( decode("") );
        JobScheduler.getInstance().scheduleArchive( batch, 0 );

        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     SubmitName                                                           *
    //*                                                                          *
    //*        This method collects values from a form and submits them as       *
    //*        a backup job.                                                     *
    //*                                                                          *
    //***************************************************************************/
    public void submitName (  )
    {

        // The name combo is editable, so this may be text typed by the user rather than an entry
        // from the vector.
        String  nameString                   = nameCombo.getSelectedItem(  )
            .toString();
        String  typeString                   = typeCombo.getSelectedItem(  )
            .toString();
        String  amountString                 = getSelectedRadioText(  );

        ServerSettings batch                         = new ServerSettings();
        batch.namePath = nameString;
        batch.groupName = typeString;
        batch.formString = amountString;
        // The host string is a decoded prefix followed by the radio text, so a different radio
        // choice sends the job to a different host string.
        batch.setHost( decode("")
            + amountString );
        batch.idList = idList;
        // The session name saved by showNameDialog, which ties the backup job to the form's
        // session.
        batch.category = sourceName;

        JobScheduler.getInstance().scheduleBackup( batch, 0 );

        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     SubmitRange                                                          *
    //*                                                                          *
    //*        This method runs a batch task for the dates between the           *
    //*        start and end selection.                                          *
    //*                                                                          *
    //***************************************************************************/
    public void submitRange (  )
    {
        // Copies the timestamps from the start index to the end index, both included, and runs a
        // BatchTask on them. For example start 1 and end 3 copy elements 1, 2 and 3. If the start
        // is after the end the loop does not run and the task gets an empty vector. With flag true
        // only the start element is copied.
        boolean   dbgFlag         = flag;
        int startItem             = startCombo.getSelectedIndex(  );
        int endItem               = endCombo.getSelectedIndex(  );
        // A local vector with the same name as the field; the loop reads from this.dates and
        // writes to this local copy.
        Vector  dates             = new Vector();

        for( int i1 = startItem; i1 <= endItem; i1++ )
        {
            dates.addElement( this.dates.elementAt( i1 ) );

            if (dbgFlag == true )
            {
                break;
            }
        }
        BatchTask batch = new BatchTask( dates );
        // run is called directly rather than through a Thread, so the dialog closes only after it
        // returns.
        batch.run(  );

        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     SubmitList                                                           *
    //*                                                                          *
    //*       This method submits the items collected in the target list.        *
    //*                                                                          *
    //***************************************************************************/
    public void submitList (  )
    {
        // Gathers the entries moved into targetCombo and sends a HostSettings job through
        // scheduleRepeating. The radio text goes to selectedItems, the collected entries to
        // idList, the limit to capacity and the current idList to entryType.
        String requestString        = getSelectedRadioText(  );
        String limitString          = this.limitCombo.getSelectedItem(  )
            .toString();
        int celCount                = this.targetCombo.getItemCount(  );

        for( int i1 = 0; i1 < celCount; i1++ )
        {
            Object listItem = this.targetCombo.getItemAt( i1 );
            // Appends to the shared selectedValues field, which is never emptied, so earlier
            // submissions on the same instance are included again.
            selectedValues.addElement( listItem );
        }
        HostSettings batch = new HostSettings();
        batch.selectedItems = requestString;
        batch.idList = selectedValues;
        batch.capacity = limitString;
        batch.entryType = idList;
        batch.setHost( decode("") );
        JobScheduler.getInstance().scheduleRepeating( batch, 0 );

        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     Cancel                                                               *
    //*                                                                          *
    //***************************************************************************/
    public void cancel (  )
    {
        // Hides the dialog, which ends the blocking setVisible in the modal show methods, then
        // releases its native resources.
        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     Main                                                                 *
    //*                                                                          *
    //***************************************************************************/
    public static void main( String[] args )
    {
    }
    //***************************************************************************/
    //*                                                                          *
    //*     DisableSourceCombos                                                  *
    //*                                                                          *
    //***************************************************************************/
    public void disableSourceCombos (  )
    {
        // Called by showThreeListDialog after both combos exist; on an earlier call the fields are
        // still null and this throws.
        leftCombo.setEnabled( false );
        countCombo.setEnabled( false );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     EnableSourceCombos                                                   *
    //*                                                                          *
    //***************************************************************************/
    public void enableSourceCombos (  )
    {
        // Turns the first row's two combos back on. Neither this nor the other enable methods is
        // called within this class.
        leftCombo.setEnabled( true );
        countCombo.setEnabled( true );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     DisableTargetCombos                                                  *
    //*                                                                          *
    //***************************************************************************/
    public void disableTargetCombos (  )
    {
        // typeCombo is shared with other forms, so after showThreeListDialog this also disables
        // whichever typeCombo that form created.
        typeCombo.setEnabled( false );
        rightCombo.setEnabled( false );
        unitCombo.setEnabled( false );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     EnableTargetCombos                                                   *
    //*                                                                          *
    //***************************************************************************/
    public void enableTargetCombos (  )
    {
        // Turns the second row's three combos back on, including the shared typeCombo.
        typeCombo.setEnabled( true );
        rightCombo.setEnabled( true );
        unitCombo.setEnabled( true );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     DisableRangeCombo                                                    *
    //*                                                                          *
    //***************************************************************************/
    public void disableRangeCombo (  )
    {
        // Disables the date combo of the third row; in the place form the same field holds the
        // position combo.
        amountCombo.setEnabled( false );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     EnableRangeCombo                                                     *
    //*                                                                          *
    //***************************************************************************/
    public void enableRangeCombo (  )
    {
        // Turns the third row's date combo back on.
        amountCombo.setEnabled( true );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     AddSelectedItem                                                      *
    //*                                                                          *
    //***************************************************************************/
    public void addSelectedItem (  )
    {
        // Appends the source combo's selected entry to both items and targetCombo, keeping them
        // index aligned. With flag false a duplicate, found by equals in items, is ignored; with
        // flag true duplicates are added.
        boolean dbgFlag = flag;
        Object listObject = this.sourceCombo.getSelectedItem(  );

        if (dbgFlag == false )
        {
            if( items.contains( listObject ) == true )
            {
                return;
            }
        }
        this.items.addElement( listObject );
        // addItem on an empty combo selects the new entry, so the first added entry becomes the
        // one removeSelectedItem acts on.
        targetCombo.addItem( listObject );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     RemoveSelectedItem                                                   *
    //*                                                                          *
    //***************************************************************************/
    public void removeSelectedItem (  )
    {
        // Removes the target combo's selected entry from both items and the combo at the same
        // index, which depends on addSelectedItem having kept them aligned. With flag true nothing
        // is removed and only the revalidate runs.
        boolean dbgFlag       = flag;
        int selectedIndex     = targetCombo.getSelectedIndex(  );

        if (dbgFlag == false )
        {
            // getSelectedIndex returns -1 when nothing is selected, such as on an empty combo.
            if( selectedIndex <= -1 )
            {
                return;
            }
            items.remove( selectedIndex );
            targetCombo.removeItemAt( selectedIndex );
            targetCombo.repaint(  );
            targetCombo.validate(  );
        }
        targetCombo.revalidate(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*         ShowSimpleSelectDialog                                           *
    //*                                                                          *
    //*        This method displays the dialog to select from a list of          *
    //*        names.                                                            *
    //*                                                                          *
    //***************************************************************************/
    public void showSimpleSelectDialog( Vector nameVector )
    {
        // Builds the save form: an editable name combo and two radio buttons. Its OK button gets a
        // SaveRelay, and onSave reads the name and radio text.
        JLabel              dataLabel1;
        Box[]               horizontalBox;  
        Box[]               verticalBox;    
        JPanel              mainPanel;  
        JButton             okButton;   
        JButton             cancelButton;
        JPanel              buttonControlPanel;                                                             
        FlowLayout          flowLayout;                     
        JPanel              centerPanel;                            
        FlowLayout          centerLayout;                   
        JPanel              contentPanel;                           
        String              title;

        title = decode("");
        setTitle( title );
        setModal( true );
        // Stored in the shared amountField, but this form does not place it in any row.
        amountField = new NumericField(  );
        amountField.setPreferredSize( new Dimension( 230, 20 ) );
        mainPanel = new JPanel( new BorderLayout() );
        centerPanel = new JPanel(  );

        new JButton( decode("") );
        nameCombo = createSizedCombo( nameVector, 100, 20 );
        nameCombo.setEditable( true );
        nameCombo.setPreferredSize( new Dimension( 230, 20 ) );
        firstRadio = new JRadioButton( translator.echo( decode("") ) );
        altRadio = new JRadioButton( translator.echo( decode("") ) );
        firstRadio.setSelected( true );
        radioGroup = new ButtonGroup();
        // altRadio joins first, so with flag true getSelectedRadioText returns altRadio's caption.
        radioGroup.add( altRadio );
        radioGroup.add( firstRadio );

        //********************************      
        //******** CREATE THE GRID          * 
        //********************************      
        dataLabel1 = new JLabel( decode("") );
        horizontalBox = new Box[7];
        verticalBox = new Box[1];
        verticalBox[0] = Box.createVerticalBox();

        horizontalBox[0] = Box.createHorizontalBox();
        horizontalBox[0].add( dataLabel1 );
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        horizontalBox[1] = Box.createHorizontalBox();
        horizontalBox[1].add( createDefaultLabel( "" ) );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2] = Box.createHorizontalBox();
        horizontalBox[2].add( createDefaultLabel( decode("") ) );
        horizontalBox[2].add( nameCombo );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        horizontalBox[3] = Box.createHorizontalBox();
        horizontalBox[3].add( firstRadio );
        horizontalBox[3].add( altRadio );
        horizontalBox[3].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[3] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        centerPanel.add( verticalBox[0] );

        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        contentPanel = new JPanel(centerLayout);
        contentPanel.add( centerPanel );

        //********************************      
        //********* CONTROL PANEL           * 
        //********************************      
        okButton = new JButton( decode("") );
        okButton.addActionListener( new SaveRelay(this) );
        cancelButton = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel = new JPanel(  );
        flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( flowLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //********************************      
        //********* ADD PANELS TO MAIN      * 
        //********************************      
        mainPanel.add( contentPanel, decode("") );
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        setResizable( false );
        setSize( 420, 170 );
        setVisible( true );
        toFront();
    }
    //***************************************************************************/
    //*                                                                          *
    //*         ShowTagEditDialog                                                *
    //*                                                                          *
    //*        This method displays the dialog for editing an entry              *
    //*        together with its tags.                                           *
    //*                                                                          *
    //***************************************************************************/
    public void showTagEditDialog( Vector entryList )
    {
        // Builds the entry-and-tags editor: a name combo with a delete button, a value field, and
        // tag controls that stay disabled until the checkbox is ticked. onAddItem, onRemoveItem,
        // onToggleEnable, onDeleteEntry and onSaveAll work on these widgets.
        Box[]           horizontalBox;          
        Box[]           verticalBox;            
        JPanel          mainPanel;              
        JButton         okButton;               
        JButton         cancelButton;
        JPanel          buttonControlPanel;                                                             
        FlowLayout      flowLayout;                                     
        JPanel          centerPanel;            
        FlowLayout      centerLayout;                   
        JPanel          contentPanel;                           
        String          title;

        title = decode("");
        setTitle( title );
        setModal( true );
        amountField = new NumericField(  );
        amountField.setPreferredSize( new Dimension( 230, 20 ) );
        addItemButton       = new JButton( decode("") );
        addItemButton.setPreferredSize( new Dimension( 100, 20 ) );
        tagAddButton        = new JButton( decode("") );
        tagRemoveButton     = new JButton( decode("") );
        tagAddButton.setPreferredSize( new Dimension( 100, 20 ) );
        tagRemoveButton.setPreferredSize( new Dimension( 100, 20 ) );
        // A new tagList for each call keeps it in step with the new, empty tagCombo.
        tagList             = new Vector();
        tagField            = new JTextField();
        tagEnableBox        = new JCheckBox();
        tagCombo            = new JComboBox();
        // The four tag widgets start disabled; onToggleEnable enables them together when the
        // checkbox is ticked.
        tagField.setEnabled( false );
        tagAddButton.setEnabled( false );
        tagCombo.setEnabled( false );
        tagRemoveButton.setEnabled( false );
        tagEnableBox.setPreferredSize( new Dimension( 100, 20 ) );
        tagCombo.setPreferredSize( new Dimension( 230, 20 ) );
        // Each tag button and the checkbox gets its own relay bound to this dialog. addItemButton
        // gets a DeleteEntryActionListener.
        tagRemoveButton.addActionListener(new RemoveItemRelay(this));
        tagAddButton.addActionListener(new AddItemRelay(this));
        tagEnableBox.addActionListener(new ToggleEnableRelay(this));
        addItemButton.addActionListener(new DeleteEntryActionListener(this));
        mainPanel = new JPanel( new BorderLayout() );
        centerPanel = new JPanel(  );
        new JButton( decode("") );
        // Not editable here, unlike the other name combos, so the name can only be picked from
        // entryList.
        nameCombo = createSizedCombo( entryList, 100, 20 );
        nameCombo.setPreferredSize( new Dimension( 230, 20 ) );

        //********************************      
        //********  CREATE THE GRID         
        //********************************      
        horizontalBox = new Box[7];
        verticalBox = new Box[1];
        verticalBox[0] = Box.createVerticalBox();

        horizontalBox[0] = Box.createHorizontalBox();
        horizontalBox[0].add( createDefaultLabel( decode("") ) );
        horizontalBox[0].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[0] );

        horizontalBox[1] = Box.createHorizontalBox();
        horizontalBox[1].add( createDefaultLabel( "" ) );
        horizontalBox[1].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[1] );

        horizontalBox[2] = Box.createHorizontalBox();

        JLabel dtagLabel = createSizedLabel( decode(""), 100, 20 );
        horizontalBox[2].add( dtagLabel );
        horizontalBox[2].add( nameCombo );
        horizontalBox[2].add( addItemButton );
        horizontalBox[2].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[2] );

        horizontalBox[3] = Box.createHorizontalBox();

        JLabel dataLabel2 = createSizedLabel( decode(""), 100, 20 );
        horizontalBox[3].add( dataLabel2 );
        horizontalBox[3].add( amountField );
        horizontalBox[3].add( createSizedLabel( "", 100, 20 ) );
        horizontalBox[3].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[3] );

        horizontalBox[4] = Box.createHorizontalBox();
        horizontalBox[4].add( tagEnableBox );
        horizontalBox[4].add( tagField );
        horizontalBox[4].add( tagAddButton );
        horizontalBox[4].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[4] );

        horizontalBox[5] = Box.createHorizontalBox();
        horizontalBox[5].add( createSizedLabel( decode(""), 100, 20 ) );
        horizontalBox[5].add( tagCombo );
        horizontalBox[5].add( tagRemoveButton );
        horizontalBox[5].add( Box.createVerticalStrut( 15 ) );
        verticalBox[0].add( horizontalBox[5] );

        verticalBox[0].add( Box.createVerticalStrut( 15 ) );
        centerPanel.add( verticalBox[0] );

        centerLayout = new FlowLayout();
        centerLayout.setAlignment(FlowLayout.LEFT);
        contentPanel = new JPanel(centerLayout);
        contentPanel.add( centerPanel );

        //********************************      
        //********  CONTROL PANEL           * 
        //********************************      
        okButton = new JButton( decode("") );
        okButton.addActionListener( new SaveAllRelay(this) );
        cancelButton = new JButton( decode("") );
        cancelButton.addActionListener( new CancelRelay(this) );

        buttonControlPanel = new JPanel(  );
        flowLayout = new FlowLayout();
        flowLayout.setAlignment(FlowLayout.CENTER);
        buttonControlPanel.setLayout( flowLayout );
        buttonControlPanel.add( okButton );
        buttonControlPanel.add( cancelButton );

        //********************************      
        //********  ADD PANELS TO MAIN      * 
        //********************************      
        mainPanel.add( contentPanel, decode("") );
        mainPanel.add( buttonControlPanel, decode("") );
        getContentPane(  ).add( mainPanel );

        setResizable( false );
        // Six rows give this form the largest fixed height of the show methods, 210 pixels.
        setSize( 450, 210 );
        setVisible( true );
        toFront();
    }
    //***************************************************************************/
    //*                                                                          *
    //*         onAddItem                                                        *
    //*                                                                          *
    //*        Adds the entered tag unless the limit in the amount field         *
    //*        has been reached.                                                 *
    //*                                                                          *
    //***************************************************************************/
    public void onAddItem( ActionEvent e )
    {
        // Adds the tag text to tagCombo and tagList when the value field holds a limit that has
        // not been reached. The checks run in this order: an empty limit shows a message, an empty
        // tag does nothing, a full list shows a message, and a duplicate is ignored.
        boolean dbgFlag         = flag;
        String               tagString           = tagField.getText().toString();
        String               amountString        = amountField.getText(  );

        if( amountString.equalsIgnoreCase( "" ) == true )
        {
            JOptionPane.showMessageDialog( null, decode(""),
                decode(""), JOptionPane.INFORMATION_MESSAGE );

            return;
        }

        if( tagString.equalsIgnoreCase( "" ) == true )
        {
            return;
        }

        // The limit text is parsed as an int, so non-numeric text throws NumberFormatException.
        // For example with limit "3", two tags give 2 < 3 and a third is accepted; with three tags
        // 3 < 3 is false and the full-list message appears.
        if( tagCombo.getItemCount(  ) < new Integer( amountString ).intValue(  ) )
        {
            // Duplicates are found with equals in tagList, which holds the same strings as the
            // combo.
            if( tagList.contains( tagString ) == true )
            {
                return;
            }
            tagCombo.addItem( tagString );
            tagList.addElement( tagString );
            return;
        }

        JOptionPane.showMessageDialog( null, decode(""), "",
            JOptionPane.INFORMATION_MESSAGE );

        // With flag true a second message follows the first.
        if (dbgFlag == false )
        {
            return;
        }

        JOptionPane.showMessageDialog( null,
            decode(""), decode(""),
            JOptionPane.INFORMATION_MESSAGE );
    }
    //***************************************************************************/
    //*                                                                          *
    //*         onRemoveItem                                                     *
    //*                                                                          *
    //***************************************************************************/
    public void onRemoveItem( ActionEvent e )
    {
        // Removes the selected tag from tagCombo and the first equal entry from tagList. With flag
        // false an empty combo returns at once. With flag true the object to remove stays the
        // combo itself, which neither list contains, so nothing is removed.
        boolean dbgFlag             = flag;
        Object     selectedItem     = tagCombo;

        if (dbgFlag == false )
        {
            if( tagCombo.getItemCount(  ) == 0 )
            {
                return;
            }
            selectedItem = tagCombo.getSelectedItem(  );
        }
        Object dobject = selectedItem;
        tagCombo.removeItem( dobject );
        tagList.remove( dobject );
    }
    //***************************************************************************/
    //*                                                                          *
    //*         onToggleEnable                                                   *
    //*                                                                          *
    //***************************************************************************/
    public void onToggleEnable( ActionEvent ae )
    {
        // With flag false, ticking the checkbox enables all four tag widgets and makes the field
        // editable, and unticking disables them. With flag true only the field's editable state is
        // cleared and the enabled states stay as they were.
        boolean dbgFlag         = flag;
        JCheckBox    checkItem          = (JCheckBox)ae.getSource(  );

        if (dbgFlag == false )
        {
            if( checkItem.isSelected(  ) == true )
            {
                tagAddButton.setEnabled( true );
                tagCombo.setEnabled( true );
                tagRemoveButton.setEnabled( true );
                tagField.setEnabled( true );
                tagField.setEditable( true );

                if (dbgFlag == false )
                {
                    return;
                }
            }
            // Reached only when the box is unticked, because the ticked branch returns before
            // these lines.
            tagAddButton.setEnabled( false );
            tagCombo.setEnabled( false );
            tagRemoveButton.setEnabled( false );
            tagField.setEnabled( false );
        }
        tagField.setEditable( false );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     OnDeleteEntry                                                        *
    //*                                                                          *
    //*        Opens the entry dialog for the selected name after the user       *
    //*        confirmed it.                                                     *
    //*                                                                          *
    //***************************************************************************/
    public void onDeleteEntry (  )
    {
        // Collects the fifth column (index 4) of every row that fetchRows returns as the list of
        // known names. The selected name must be in that list, and after the user confirms, the
        // form closes and an EntryDialog editor opens for that name. A row with fewer than five
        // columns throws ArrayIndexOutOfBoundsException.
        String    entryString         = decode("");
        DatabaseHelper    pager       = DatabaseHelper.getInstance();
        Vector entryVector = pager.fetchRows( entryString );
        Vector entryList      = new Vector();

        for( int i1 = 0; i1 < entryVector.size(); i1++ )
        {
            Vector     rowVector           = (Vector)entryVector.elementAt( i1 );
            entryList.addElement( rowVector.elementAt( 4 ) );
        }
        Object test = nameCombo.getSelectedItem(  );

        // The test uses equals between the combo's item and the column values, so they match only
        // if their types and texts are equal.
        if( entryList.contains( test ) == false )
        {
            JOptionPane.showMessageDialog(null, decode(""), decode(""), JOptionPane.PLAIN_MESSAGE );
            return;
        }

        int confirmValue = JOptionPane.showConfirmDialog(null,
            decode(""), decode(""),
            JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE );

        // Cancel or closing the confirmation leaves this dialog open and does nothing else.
        if( confirmValue != JOptionPane.OK_OPTION )
        {
            return;
        }
        this.setVisible( false );
        this.dispose(  );

        EntryDialog gnu = new EntryDialog(  );
        gnu.showEditor( test.toString(  ) );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     OnSave                                                               *
    //*                                                                          *
    //*       This method submits the selected name with the selected option.    *
    //*                                                                          *
    //***************************************************************************/
    public void onSave (  )
    {

        // Sends the selected name as originalString and the radio text as dataString in a
        // KeyValueTask through scheduleMonthly. No idList is set on this job.
        String amountString          = nameCombo.getSelectedItem(  )
            .toString();
        String  entryType            = getSelectedRadioText(  );

        KeyValueTask batch               = new KeyValueTask();

        batch.dataString = entryType;
        batch.originalString = amountString;
        batch.setHost( decode("") );
        JobScheduler.getInstance().scheduleMonthly( batch, 0 );

        this.setVisible( false );
        this.dispose(  );
    }
    //***************************************************************************/
    //*                                                                          *
    //*         onSaveAll                                                        *
    //*                                                                          *
    //*       This method stores the entered value and the tags for the          *
    //*       selected name.                                                     *
    //*                                                                          *
    //***************************************************************************/
    public void onSaveAll (  )
    {
        // Loads the known names from column index 4, as onDeleteEntry does. A known name is first
        // offered to the editor. If the user declines, the update string built from the name is
        // executed and the tag rows are written again. An unknown name writes new rows directly.
        String entryString = decode("");
        DatabaseHelper     pager   = DatabaseHelper.getInstance();
        Vector  entryVector        = pager.fetchRows( entryString );
        Vector  entryList          = new Vector();

        for( int i1 = 0; i1 < entryVector.size(); i1++ )
        {
            Vector    rowVector     = (Vector)entryVector.elementAt( i1 );
            entryList.addElement( rowVector.elementAt( 4 ) );
        }
        Object test = nameCombo.getSelectedItem(  );

        if( entryList.contains( test ) == true )
        {
            int confirmValue = JOptionPane.showConfirmDialog(null,
                decode(""), decode(""),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE );

            // OK hands the name to an EntryDialog editor and returns. Any other answer goes on to
            // rewrite the stored entry below.
            if( confirmValue == JOptionPane.OK_OPTION )
            {
                this.setVisible( false );
                this.dispose(  );

                EntryDialog gnu = new EntryDialog(  );
                gnu.showEditor( test.toString(  ) );
                return;
            }

            // the existing name is replaced by the entered value
            String table         = decode("")
                + test + "";

            Vector    tagVector      = new Vector();
            long            timeValue      = System.currentTimeMillis(  );
            String entryValue = nameCombo.getSelectedItem(  )
                .toString();
            String data           = amountField.getText(  );

            // The value is checked before executeUpdateCount runs, so an empty value shows a
            // message and changes nothing in the database.
            if( data.equalsIgnoreCase( "" ) == true )
            {
                JOptionPane.showMessageDialog( null,
                    decode(""),
                    decode(""), JOptionPane.INFORMATION_MESSAGE );

                return;
            }
            pager.executeUpdateCount( table );

            Vector      rowVector   = new Vector();

            // For a known name the choice depends on whether tagCombo is enabled. Enabled with no
            // tags writes no rows after the update; disabled writes one row with a decoded
            // constant in the tag position.
            if( tagCombo.isEnabled(  ) == true )
            {
                for( int i = 0; i < tagCombo.getItemCount(  ); i++ )
                {
                    // Each row is tag, index, time, time, name, value, with the same timestamp in
                    // both time columns and in every row. For example tags a and b at time T give
                    // [a, 0, T, T, name, value] and [b, 1, T, T, name, value].
                    Object dobject = tagCombo.getItemAt( i );
                    tagVector.addElement( dobject );
                    rowVector.addElement( dobject );
                    rowVector.addElement( String.valueOf( i ) );
                    rowVector.addElement( String.valueOf( timeValue ) );
                    rowVector.addElement( String.valueOf( timeValue ) );
                    rowVector.addElement( entryValue );
                    rowVector.addElement( data );
                    pager.updateValues( decode(""),
                        rowVector );
                    // A fresh vector per row, because the previous one has already been passed to
                    // updateValues.
                    rowVector = new Vector();
                }
            }
            else
            {
                rowVector.addElement( decode("") );
                rowVector.addElement( String.valueOf( 0 ) );
                rowVector.addElement( String.valueOf( timeValue ) );
                rowVector.addElement( String.valueOf( timeValue ) );
                rowVector.addElement( entryValue );
                rowVector.addElement( data );
                pager.updateValues( decode(""), rowVector );
            }

            this.setVisible( false );
            this.dispose(  );
            return;
        }

        Vector     tagVector     = new Vector();
        long            timeValue = System.currentTimeMillis(  );
        String entryValue = nameCombo.getSelectedItem(  )
            .toString(  );
        String data         = amountField.getText(  );

        // For a new name an empty value skips everything and shows the final message, leaving the
        // form open.
        if( data.equalsIgnoreCase( "" ) == false )
        {
            Vector     rowVector     = new Vector();

            // This branch tests the checkbox, not tagCombo.isEnabled. A ticked box with no tags
            // shows a message, writes nothing, and still closes the form below.
            if( tagEnableBox.isSelected(  ) == true )
            {
                int celCount = tagCombo.getItemCount(  );

                if( celCount == 0 )
                {
                    JOptionPane.showMessageDialog( null,
                        decode(""),
                        decode(""),
                        JOptionPane.INFORMATION_MESSAGE );
                }
                else
                {
                    for( int i = 0; i < tagCombo.getItemCount(  ); i++ )
                    {
                        Object dobject = tagCombo.getItemAt( i );
                        tagVector.addElement( dobject );
                        rowVector.addElement( dobject );
                        rowVector.addElement( String.valueOf( i ) );
                        rowVector.addElement( String.valueOf( timeValue ) );
                        rowVector.addElement( String.valueOf( timeValue ) );
                        rowVector.addElement( entryValue );
                        rowVector.addElement( data );
                        pager.updateValues( decode(""),
                            rowVector );
                        rowVector = new Vector();
                    }
                }
            }
            else
            {
                // The single untagged row uses the same six-column order as the tagged rows, with
                // index 0.
                rowVector.addElement( decode("") );
                rowVector.addElement( String.valueOf( 0 ) );
                rowVector.addElement( String.valueOf( timeValue ) );
                rowVector.addElement( String.valueOf( timeValue ) );
                rowVector.addElement( entryValue );
                rowVector.addElement( data );
                pager.updateValues( decode(""), rowVector );
            }

            this.setVisible( false );
            this.dispose(  );
            return;
        }

        JOptionPane.showMessageDialog( null,
            decode(""),
            decode(""), JOptionPane.INFORMATION_MESSAGE );
    }
    //***************************************************************************/
    //*                                                                          *
    //*     Decode                                                               *
    //*                                                                          *
    //*        Restores an obfuscated string constant by XOR-ing each            *
    //*        character with a rotating five-value key.                         *
    //*                                                                          *
    //***************************************************************************/
    private static String decode( String s )
    {
        // Each character is XOR-ed with a key chosen by its position modulo 5. For example index 6
        // gives 6 % 5 = 1 and key 57. XOR is its own inverse, so applying the method twice returns
        // the input, and the length is unchanged.
        char[]  cs      = s.toCharArray();
        int     length  = cs.length;
        int     i       = 0;

        while ( i < length )
        {
            int key;

            // i is never negative, so the default case covers exactly the remainder 4.
            switch( i % 5 )
            {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 57;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 105;
                    break;
            }
            // The XOR is done on the char value and cast back, so only the low bits covered by the
            // key change.
            cs[i] = (char)( cs[i] ^ key );
            i++;
        }

        // Being static, the method can run from the field initialisers before any instance state
        // exists.
        return new String( cs );
    }
}
