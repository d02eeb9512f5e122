/*
 * Shows a window that loads data through a session runner, then lists each parsed section as a
 * titled table tab with export and close buttons. main creates the frame, shows an InputDialog,
 * then uses rawKey to fetch a user name and password from a TextCache before calling buildUi.
 * buildUi runs the loader on the calling thread, builds a FileParser from the loader's merged
 * entries, and turns its sections into tabs through loadTables. tablesByTitle links each tab title
 * to its row data, and exportSelected uses that map.
 */
package com.ixravik.x.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import com.ixravik.cache.TextCache;
import com.ixravik.exec.FileParser;
import com.ixravik.exec.SessionRunner;
import com.ixravik.x.report.ReportViewer;
import com.ixravik.x.table.ReportTable;
import com.ixravik.x.table.ReportTableModel;
import com.ixravik.message.TypedValue;
import com.ixravik.util.Strings;

public class MainFrame extends JFrame {
   /**
    * Root directory for the export path that exportSelected builds.
    */
   String baseDir = System.getProperty(decode(""));
   String fileSeparator = File.separator;
   public JProgressBar progressBar = new JProgressBar(0, 100);
   SessionRunner loader;
   FileParser archive;
   FieldSplitter decoder = new FieldSplitter();
   JTabbedPane tabs = new JTabbedPane();
   JLabel statusLabel = new JLabel("", null, 0);
   JButton exportButton = new JButton(decode(""));
   JButton closeButton = new JButton(decode(""));
   /**
    * Maps tab title to the row Vector, not to the table, so a repeated section title replaces the
    * earlier rows.
    */
   HashMap tablesByTitle = new HashMap();
   public String rawKey;
   public String userName;
   public String password;
   public String serverUrl;
   // Shared control-flow flag; stays zero in normal operation.
   public static int initCount;

   /**
    * Raises initCount only when TypedValue.count is nonzero.
    */
   public MainFrame() {
      super();
      int i = initCount;
      if (TypedValue.count != 0) {
         ++i;
         initCount = i;
      }
   }

   /**
    * The order matters here: the progress view is shown first, the loader finishes, and only then
    * is the archive built from loader.mergedEntries. At the end, TypedValue.count is raised only
    * if initCount was nonzero on entry.
    */
   public void buildUi() {
      int i = initCount;
      this.setTitle(Strings.identity(decode("")));
      this.progressBar.setStringPainted(true);
      this.progressBar.setSize(400, 25);
      this.exportButton.addActionListener(new RunActionListener(this));
      this.closeButton.addActionListener(new StopActionListener(this));
      Container contentPane = this.getContentPane();
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(this.statusLabel, decode(""));
      panel.add(this.progressBar, decode(""));
      contentPane.add(panel);
      this.setSize(500, 500);
      this.setVisible(true);
      // userName and password must already be set, as main does before calling buildUi.
      this.loader = new SessionRunner(this.rawKey, this.userName, this.password, this.serverUrl);
      // Gives the runner a reference to this frame before it runs.
      this.loader.progress = this;
      this.loader.run();
      // The property value and the second string are joined directly, with no separator added
      // between them.
      this.archive = new FileParser(new File(System.getProperty(decode("")) + decode("")), this.loader.mergedEntries);
      this.loadTables();
      // The status label and progress bar are swapped out for the tabs and the button panel in the
      // same panel.
      panel.remove(this.statusLabel);
      panel.remove(this.progressBar);
      panel.repaint();
      panel.add(this.tabs, decode(""));
      panel.add(this.createButtonPanel(), decode(""));
      panel.repaint();
      panel.validate();
      panel.revalidate();
      contentPane.add(panel);
      this.setTitle(Strings.identity(decode("")));
      if (i != 0) {
         ++TypedValue.count;
      }
   }

   public JPanel createButtonPanel() {
      FlowLayout layout = new FlowLayout();
      // Alignment value 2 is FlowLayout.RIGHT, so the buttons sit at the right edge.
      layout.setAlignment(2);
      JPanel panel = new JPanel(layout);
      panel.add(this.exportButton);
      panel.add(this.closeButton);
      return panel;
   }

   /**
    * Each section is a Vector whose element 0 is the tab title and whose remaining elements are
    * rows. A null section is skipped, and index still advances.
    */
   private void loadTables() {
      int i = initCount;
      Vector[] sections = this.archive.sections;
      int index = 0;

      while (index < sections.length) {
         if (i != 0) {
            return;
         }

         Object title = sections[index];
         sectionDone: {
            emptySection: {
               if (i == 0) {
                  if (title == null) {
                     break emptySection;
                  }

                  // For a section such as [title, r1, r2], the title comes from element 0, and r1
                  // and r2 become two rows.
                  title = sections[index].elementAt(0);
               }

               Vector rows = new Vector();
               // Rows start at 1, so a section holding only a title gives an empty table.
               int row = 1;

               while (row < sections[index].size()) {
                  // Each row's text is split into column values by the FieldSplitter.
                  rows.addElement(this.decoder.split(sections[index].elementAt(row).toString()));
                  ++row;
                  if (i != 0) {
                     break sectionDone;
                  }

                  if (i != 0) {
                     break;
                  }
               }

               ReportTable table = this.createTable(rows);
               this.tablesByTitle.put(title.toString(), rows);
               JScrollPane scrollPane = new JScrollPane(table);
               // The section index is passed so the icon is set on the tab just added.
               this.addTab(title.toString(), scrollPane, index);
            }

            ++index;
         }

         if (i != 0) {
            break;
         }
      }

      // The bar is set to 100 here because setProgress ignores 99 and above.
      this.progressBar.setValue(100);
   }

   public void setProgress(int value) {
      // For example, 98 is shown, while 99 or 100 leave the bar unchanged until loadTables
      // completes.
      if (value < 99) {
         this.progressBar.setValue(value);
      }

   }

   public void setStatus(String text) {
      this.statusLabel.setText(text);
   }

   private void addTab(String title, Component component, int index) {
      this.tabs.add(title, component);
      // The same icon path, the property value plus two segments joined by File.separator, is used
      // for every tab.
      ImageIcon icon = new ImageIcon(System.getProperty(decode("")) + File.separator + decode("") + File.separator + decode(""));
      this.tabs.setIconAt(index, icon);
      this.tabs.repaint();
   }

   private ReportTable createTable(Vector rows) {
      ReportTable table = new ReportTable();
      ReportTableModel model = new ReportTableModel();
      // Every table gets the same three column headers.
      model.columnNames = new String[]{decode(""), decode(""), decode("")};
      model.rows = rows;
      table.setModel(model);
      return table;
   }

   public static void main(String[] args) {
      MainFrame frame = new MainFrame();
      InputDialog dialog = new InputDialog(frame, decode(""), true);
      dialog.generator = frame;
      dialog.setVisible(true);
      TextCache cache = new TextCache();
      // The name and secret are both looked up with rawKey, and they replace any userName or
      // password already on the frame.
      String name = cache.lookup(frame.rawKey);
      String secret = cache.lookupPath(frame.rawKey);
      frame.userName = name;
      frame.password = secret;
      frame.buildUi();
   }

   void closeWindow() {
      this.setVisible(false);
      this.dispose();
   }

   void exportSelected() {
      int i = initCount;
      ReportViewer viewer = new ReportViewer();
      // Rows are found by the selected tab's title, so this depends on the titles stored in
      // tablesByTitle.
      Vector rows = (Vector)this.tablesByTitle.get(this.tabs.getTitleAt(this.tabs.getSelectedIndex()));
      check: {
         if (i == 0) {
            // Any non-null Vector passes, including an empty one; only a missing entry shows the
            // message and returns.
            if (rows != null && rows.size() >= 0) {
               break check;
            }

            JOptionPane.showMessageDialog(null, decode(""), decode(""), 1);
         }

         if (i == 0) {
            return;
         }
      }

      // The output path is baseDir followed by two segments joined with File.separator.
      viewer.showReport(this.tabs.getTitleAt(this.tabs.getSelectedIndex()), this.baseDir + this.fileSeparator + decode("") + this.fileSeparator + decode(""), rows, "", null);
   }

   // XOR-decodes an obfuscated string literal with a repeating five-value key.
   private static String decode(String text) {
      // This works in place on the array copied by toCharArray. An empty string returns at once.
      // The key depends on position modulo 5, so index 7 uses 7 % 5 = 2, which is key 64.
      char[] chars = text.toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd = true;

      while (true) {
         if (checkEnd) {
            if (index >= length) {
               return new String(chars);
            }

            checkEnd = false;
            continue;
         }

         char[] target = chars;
         int position = index;

         while (true) {
            char current = target[position];
            int key;
            switch (index % 5) {
            case 0:
               key = 95;
               break;
            case 1:
               key = 63;
               break;
            case 2:
               key = 64;
               break;
            case 3:
               key = 121;
               break;
            default:
               key = 40;
               break;
            }

            target[position] = (char)(current ^ key);
            ++index;
            // length is nonzero whenever this point is reached, so each character is handled once
            // before checking for the end again.
            if (length != 0) {
               checkEnd = true;
               break;
            }

            target = chars;
            position = length;
         }
      }
   }
}
