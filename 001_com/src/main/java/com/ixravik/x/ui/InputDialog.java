package com.ixravik.x.ui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/** Asks the key of the session and hands it to the frame that runs it. */
class InputDialog extends JDialog implements ActionListener {
   MainFrame generator;
   JTextField keyField = new JTextField(20);
   JButton okButton = new JButton("OK");

   InputDialog(Frame owner, String title, boolean modal) {
      super(owner, title, modal);
      this.getContentPane().setLayout(new FlowLayout());
      this.getContentPane().add(new JLabel("Key"));
      this.getContentPane().add(this.keyField);
      this.getContentPane().add(this.okButton);
      this.okButton.addActionListener(this);
      this.keyField.addActionListener(this);
      this.pack();
   }

   public void actionPerformed(ActionEvent e) {
      this.generator.rawKey = this.keyField.getText().trim();
      this.setVisible(false);
   }
}
