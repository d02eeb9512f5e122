/*
 * A Swing panel lets the user pick a file in a chooser and copies it into a directory. The
 * directory path is a system property followed by two fixed segments, and the panel shows that
 * directory's file names in a side list. actionPerformed builds the chooser on first use, copies
 * the chosen file with FileCopier, then calls refreshFileList. refreshFileList reloads the shared
 * fileListModel through loadFileNames. The side panel passes this panel to ImagePreviewListener
 * and DeleteFileListener. The static mode field, when non-zero, cuts the listing loops short and
 * changes which branches actionPerformed takes.
 */
package com.ixravik.app.ui.panel.files;

import com.ixravik.d.a.preview.DeleteFileListener;
import com.ixravik.d.a.preview.ImagePreviewListener;
import com.ixravik.d.a.preview.PreviewPanel;
import com.ixravik.filechooser.ImageFileFilter;
import com.ixravik.filechooser.ImageFileView;
import com.ixravik.filechooser.PreviewAccessory;
import com.ixravik.h.file.FileCopier;
import com.ixravik.message.TypedValue;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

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

public class FileBrowserPanel extends PreviewPanel implements ActionListener
{
    /**
     * Line terminator appended to every entry written to logArea.
     */
    private static String NEWLINE = "\n";

    /**
     * Read-only log of 5 rows by 20 columns, with one line written per chooser result.
     */
    private JTextArea logArea = new JTextArea(5, 20);

    /**
     * Stays null until the first action in mode 0, then is reused, so its filter, file view and
     * preview accessory are installed only once.
     */
    private JFileChooser fileChooser;

    private JLabel statusLabel;
    private JList fileList;

    /**
     * Created in createSidePanel, so refreshFileList works only after the constructor has built
     * the side panel.
     */
    private DefaultComboBoxModel fileListModel;

    public FileBrowserPanel()
    {
        logArea.setMargin(new Insets(5,5,5,5));
        logArea.setEditable(false);
        JScrollPane logScrollPane = new JScrollPane(logArea);

        JButton openButton = new JButton( decodeString( "" ) );
        openButton.addActionListener(this);

        setLayout(new BorderLayout());
        add(openButton, decodeString( "" ) );
        add(logScrollPane, decodeString( "" ) );
        // With no constraint, BorderLayout puts the side panel in its center region.
        add( createSidePanel() );
    }

    public void actionPerformed(ActionEvent e)
    {
        // mode and fileChooser are read once up front, so the later checks of currentMode all see
        // the same value.
        int currentMode = FileBrowserPanel.mode;
        JFileChooser chooser = fileChooser;
        // Only mode 0 builds the chooser; any other mode uses whatever fileChooser already holds.
        if(currentMode == 0)
        {
            //Handle open button action.
            if (chooser == null)
            {
                fileChooser = new JFileChooser();
                ImageFileFilter filter = new ImageFileFilter();
                fileChooser.addChoosableFileFilter(filter);
                // Turning off the accept-all filter leaves ImageFileFilter as the only filter the
                // user can choose.
                fileChooser.setAcceptAllFileFilterUsed(false);

                ImageFileView fileView = new ImageFileView();
                fileChooser.setFileView(fileView);

                PreviewAccessory renderer = new PreviewAccessory(fileChooser);
                fileChooser.setAccessory(renderer);
            }
            chooser = fileChooser;
        }

        // showDialog blocks until the dialog closes and returns APPROVE_OPTION only when a file
        // was accepted.
        int returnVal = chooser.showDialog(FileBrowserPanel.this, decodeString( "" ) );

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File file = fileChooser.getSelectedFile();
            logArea.append( decodeString( "" ) + file.getName() + "" + NEWLINE);
            // The target keeps the chosen file's name, so picking a.png copies it to
            // <property>/<segment>/<segment>/a.png.
            String targetPath = System.getProperty( decodeString( "" ) ) + File.separator + decodeString( "" ) + File.separator + decodeString( "" ) + File.separator + file.getName();

            new FileCopier();
            // A failed copy only prints its stack trace, and the list is still refreshed
            // afterwards.
            try{
                FileCopier.copyFile(file.getPath(), targetPath);
            }catch(IOException ioe){ioe.printStackTrace();}
            refreshFileList();
            // In mode 0 an approved choice returns here, so the log line below is written only
            // when the dialog is not approved or mode is non-zero.
            if(currentMode == 0)
            {
                fileChooser.setSelectedFile(null);
                return;
            }
        }
        logArea.append( decodeString( "" ) + NEWLINE);
        // Clearing the selection makes the next dialog open with no file preselected.
        fileChooser.setSelectedFile(null);
    }

    /**
     * Builds the list from the current directory contents and gives this panel to the preview and
     * delete listeners.
     */
    public JPanel createSidePanel()
    {
        fileListModel = new DefaultComboBoxModel(loadFileNames());
        fileList = new JList(fileListModel);
        statusLabel = new JLabel();
        fileList.addMouseListener(new ImagePreviewListener(this));
        JPanel panel = new JPanel(new BorderLayout());
        String label = decodeString( "" );
        panel.add(new JLabel(label), decodeString( "" ) );
        JPanel innerPanel = new JPanel(new BorderLayout());
        JScrollPane scrollPane = new JScrollPane(fileList);
        innerPanel.add(scrollPane, decodeString( "" ) );
        JButton listButton = new JButton( decodeString( "" ) );
        listButton.addMouseListener(new DeleteFileListener(this));
        innerPanel.add(listButton, decodeString( "" ) );
        panel.add(innerPanel, decodeString( "" ) );
        panel.add(statusLabel, decodeString( "" ) );
        panel.setBorder(BorderFactory.createTitledBorder(decodeString( "" )));

        // A non-zero mode raises the shared TypedValue.counter each time a side panel is built,
        // and HistoryPanel.buildPanel checks that counter.
        if(FileBrowserPanel.mode != 0)
        {
            int i = TypedValue.counter + 1;
            TypedValue.counter = i;
        }
        return panel;
    }

    /**
     * Returns the directory's file names in listFiles order. When listFiles gives null, as it does
     * for a missing directory, the result is an empty Vector. Any non-zero mode returns before the
     * first name is added.
     */
    public Vector loadFileNames()
    {
        File f = null;
        Vector<String> fileNames = new Vector();
        try
        {
            f = new File(System.getProperty( decodeString( "" ) ) + File.separator + decodeString( "" ) + File.separator + decodeString( "" ));
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // listFiles is called again for the test, for each bound check and for each element, so
        // the directory is read again every time.
        if(f.listFiles() != null)
        for(int i = 0; i < f.listFiles().length; i++)
        {
            if(FileBrowserPanel.mode != 0)
            {
                return fileNames;
            }
            fileNames.addElement(f.listFiles()[i].getName());
            if(FileBrowserPanel.mode != 0)
            {
                break;
            }
        }
        return fileNames;
    }

    /**
     * Empties the model, then adds each reloaded name and prints it to standard output. A non-zero
     * mode stops after the first name.
     */
    public void refreshFileList()
    {
        Vector<String> fileNames = loadFileNames();
        fileListModel.removeAllElements();
        for(int i = 0; i < fileNames.size(); i++)
        {
            System.out.println(fileNames.elementAt(i));
            fileListModel.addElement(fileNames.elementAt(i));
            if(FileBrowserPanel.mode != 0)
            {
                break;
            }
        }
    }

    /**
     * Runs the panel in its own decorated window, and DISPOSE_ON_CLOSE frees only that frame.
     */
    public static void main(String args[])
    {
        JFrame.setDefaultLookAndFeelDecorated(true);
        JDialog.setDefaultLookAndFeelDecorated(true);

        //Create and set up the window.
        JFrame frame = new JFrame( decodeString( "" ) );
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

        //Add content to the window.
        FileBrowserPanel fbp = new FileBrowserPanel();
        frame.setContentPane(fbp);

        //Display the window.
        frame.pack();
        frame.setVisible(true);
    }
    /**
     * A shared switch read by most methods here: 0 selects the normal path.
     */
    public static int mode = 0;
    protected JList fileList()
    {
        return fileList;
    }

    protected JLabel previewLabel()
    {
        return statusLabel;
    }

    /**
     * Lets outside code, such as the delete listener, reload the list after the directory changes.
     */
    public void refresh()
    {
        refreshFileList();
    }

    /**
     * Package-level static access to the same fields that the protected accessors return.
     */
    static JLabel getStatusLabel(FileBrowserPanel b)
    {
        return b.statusLabel;
    }

    static JList getFileList(FileBrowserPanel b)
    {
        return b.fileList;
    }

    // XOR-decodes an obfuscated string literal
    private static String decodeString( String value )
    {
      // Each character is XORed with one of five keys picked by i % 5, so the keys repeat every
      // five characters. Index 7, for example, uses 7 % 5 = 2, the key 0x27. The output is as long
      // as the input, and XOR applied twice gives back the original.
      char[] data = value.toCharArray();
      int i = 0;
      while ( i < data.length )
      {
        data[i] = (char)((int)data[i] ^ ( (i % 5)==0 ? 0x63: (i % 5)==1 ? 0x51: (i % 5)==2 ? 0x27: (i % 5)==3 ? 0x76: 0x0C ));
        i++;
      }
      return new String(data);
    }
}
