package com.ixravik.ui.panel2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Class:			ButtonActionListener.java
 * Description:		Button ActionListener necessary for table panel buttons
 */
 
class ButtonActionListener implements ActionListener 
{ 
    ReportPanel panel; 
 
    public ButtonActionListener( ReportPanel panel ) 
	{ 
        this.panel = panel; 
    } 
 
    public void actionPerformed( ActionEvent e ) 
	{ 
        panel.exportRows(); 
    } 
}
