/*
 * Builds a Swing panel that lets the user pick an image file, copies it into a folder whose path
 * is a system property plus fixed segments, and lists the names of the files in that folder. The
 * constructor lays out an open button, a read-only log and the list panel from createListPanel.
 * actionPerformed runs the chooser, copies the chosen file with FileCopier and then calls
 * refreshList, which refills the shared list model from getFileNames. The list and its label are
 * handed to the preview and delete listeners through the accessors, and the static state field
 * changes several of these steps when it is nonzero.
 */
package com.ixravik.file2;

import com.ixravik.d.a.preview.DeleteFileListener;
import com.ixravik.d.a.preview.ImagePreviewListener;
import com.ixravik.d.a.preview.PreviewPanel;
import com.ixravik.filecopy.FileCopier;
import com.ixravik.message.TypedValue;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import com.ixravik.ui.filechooser.FilePreview;
import com.ixravik.ui.filechooser.ImageFileFilter;
import com.ixravik.ui.filechooser.ImageFileView;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FilePanel extends PreviewPanel implements ActionListener {

	/**
	 * Shared by all instances; when nonzero the chooser is not built, getFileNames returns an
	 * empty vector, refreshList keeps at most one name, and extra log lines and counter increments
	 * happen.
	 */
	public static int state;
	
	private JTextArea logArea;
	private static String newline = "\n";
    /**
     * Built on the first click and kept, so its filter, file view and preview accessory are set up
     * once and reused by later dialogs.
     */
    private JFileChooser fileChooser;
    private JList fileList;
    private JLabel selectedLabel;
	/**
	 * Backs fileList and is assigned in createListPanel during construction; refreshList empties
	 * and refills this same model, so the JList updates without being replaced.
	 */
	private DefaultComboBoxModel listModel;
    
    public FilePanel() {
        super();
        
        logArea = new JTextArea(5,20);
        
        logArea.setMargin(new Insets(5,5,5,5));
        // Only actionPerformed writes to the log.
        logArea.setEditable(false);
        
        JScrollPane logScrollPane = new JScrollPane(logArea);
        
        JButton openButton = new JButton(decodeString(""));
        openButton.addActionListener(this);
        
        setLayout(new BorderLayout());
        add(openButton, decodeString(""));
        add(logScrollPane, decodeString(""));
        
        JPanel listContent = createListPanel();
        
        // Added without a constraint, which BorderLayout places in its center region.
        add(listContent);
    }
    
    /**
     * Shows the chooser on each open-button click; on approval it logs the name, copies the file,
     * reloads the list and clears the selection so the next dialog starts empty, and on any other
     * result it only logs and clears.
     */
    public void actionPerformed(ActionEvent e) {
    	
        if (FilePanel.state == 0) {
			
        	if (fileChooser == null) {
        		fileChooser = new JFileChooser();
        		fileChooser.addChoosableFileFilter(new ImageFileFilter());
        		// With the accept-all filter turned off, ImageFileFilter is the only filter
        		// offered, so the dialog lists only what it accepts.
        		fileChooser.setAcceptAllFileFilterUsed(false);
        		
        		fileChooser.setFileView(new ImageFileView());
        		fileChooser.setAccessory(new FilePreview(fileChooser));
        	}
		}
        	
        int returnVal = fileChooser.showDialog(FilePanel.this,
                decodeString("")); //show the chooser dialog
		
        // Covers both cancel and error or close results, which are treated the same way.
        if (returnVal != JFileChooser.APPROVE_OPTION) { //dialog was not approved
        	
            logArea.append(decodeString("") + newline);
            fileChooser.setSelectedFile(null);
            
        } else {
        	
        	File file = fileChooser.getSelectedFile();
			logArea.append(decodeString("")+ file.getName() + "" + newline);
			
			// The target keeps the source file's name under the same folder that getFileNames
			// reads; for example, a property value of /home/u and a chosen a.png give
			// /home/u/<segment>/<segment>/a.png on a system whose separator is a slash.
			String newFile = System.getProperty(decodeString("")) + File.separator + decodeString("") + File.separator + decodeString("") + File.separator + file.getName();
		
			FileCopier copyFile = new FileCopier();
			// A failed copy is only printed, and the list is still refreshed so it shows whatever
			// the folder currently holds.
			try {
				
				copyFile.copyFile(file.getPath(), newFile);
				
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			refreshList();
			
			if (FilePanel.state != 0) {
				logArea.append(decodeString("") + newline);
			}
			fileChooser.setSelectedFile(null);
		}
    }
    
    /**
     * Must run before refreshList, because it creates listModel; clicks on the list go to
     * ImagePreviewListener and the remove button goes to DeleteFileListener, both holding this
     * panel.
     */
    public JPanel createListPanel() {
    	
 	   // create components
    	listModel = new DefaultComboBoxModel(getFileNames());
	   fileList = new JList(listModel);
	   selectedLabel = new JLabel();
	   fileList.addMouseListener(new ImagePreviewListener(this));
 	   
 	   // create sub panels
 	   JPanel panel = new JPanel(new BorderLayout());
 	   panel.add(new JLabel(decodeString("")), decodeString(""));
 	   JPanel panel1 = new JPanel(new BorderLayout());
 	   panel1.add(new JScrollPane(fileList), decodeString(""));
 	   JButton removeButton = new JButton(decodeString(""));
 	   removeButton.addMouseListener(new DeleteFileListener(this));
 	   panel1.add(removeButton, decodeString(""));
 	   panel.add(panel1, decodeString(""));
 	   panel.add(selectedLabel, decodeString(""));
 	   
 	   panel.setBorder(BorderFactory.createTitledBorder(decodeString("")));
	   
 	   if (FilePanel.state != 0) {
 		  TypedValue.count++;
 	   }
 	   return panel;
    }
    
    /**
     * Returns the entry names in the order listFiles gives them, or an empty vector when the
     * folder cannot be listed; each loop pass lists the directory again.
     */
    public Vector getFileNames() {
    	
	   //the vector that will be used as list model
	   Vector names = new Vector();
	   
	   File fileDir = null;
	   
	   //get path of the files
	   try {
		   // Same folder as the copy target in actionPerformed, without the file name.
		   fileDir = new File(System.getProperty(decodeString("")) + File.separator + decodeString("") + File.separator + decodeString(""));
	   } catch (Exception e){
		   e.printStackTrace();
	   }
	   
	   //loop through the files in the fileDir; a missing fileDir lists as null
	   if (fileDir.listFiles() != null)
	   for (int i=0;i<fileDir.listFiles().length;i++) {
		   if (FilePanel.state != 0) {
			   return names;
		   }
		   names.addElement(fileDir.listFiles()[i].getName()); //use the name of the files
	   }
	   
	   return names; //return the names of the files in fileDir
    }
    
    /**
     * Replaces the model's contents with a fresh listing and also prints each name to standard
     * output.
     */
    public void refreshList() {
    	
    	Vector newList = getFileNames();
 	   
		//remove all items
		listModel.removeAllElements();
	    
		//add items in list
		for (int i=0; i<newList.size(); i++) {
	    	
			System.out.println(newList.elementAt(i));
			
			listModel.addElement(newList.elementAt(i));
			if (FilePanel.state != 0) {
				break;
			}
		}
    }

    /**
     * Runs the panel alone in a decorated frame that is disposed when closed.
     */
    public static void main(String[] args) {
    	
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);
        JFrame frame = new JFrame(decodeString(""));
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setContentPane(new FilePanel());
        frame.pack();
        frame.setVisible(true);
        
    }
    
	/**
	 * Lets subclasses reach the list that the preview and delete listeners act on.
	 */
	protected JList fileList() {
		return fileList;
	}

	protected JLabel previewLabel() {
		return selectedLabel;
	}

	public void refresh() {
		refreshList();
	}

	/**
	 * Package-level static access to the same fields for other classes in this package.
	 */
	static JLabel getSelectedLabel(FilePanel fPanel) {
		return fPanel.selectedLabel;
	}
	
	static JList getFileList(FilePanel fPanel) {
		return fPanel.fileList;
	}

    //xor each character with a repeating five-value key
    private static String decodeString(String define) {
        // Index i uses key slot i % 5, so index 7 uses slot 2 (0x51); the length is unchanged, and
        // running the result through again restores the input.
        char[] string = define.toCharArray();
        int n  = string.length;
        int i = 0;
        while (i < n) {
            switch(i%5) {
                case 0:
                    string[i] ^= 0x10;
                    break;
                case 1:
                    string[i] ^= 0x3e;
                    break;
                case 2:
                    string[i] ^= 0x51;
                    break;
                case 3:
                    string[i] ^= 0x0b;
                    break;
                default:
                    string[i] ^= 0x46;
                    break;
            }
            ++i;
        }
        return new String(string);
    }
    
}
