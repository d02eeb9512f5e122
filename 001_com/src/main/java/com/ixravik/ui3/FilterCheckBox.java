package com.ixravik.ui3;

import javax.swing.JCheckBox;

public class FilterCheckBox extends JCheckBox{

    public FilterCheckBox() {

        super();
    }

    public FilterCheckBox(String text) {

        super(text);
    }

    /**
     * The filter.
     */
		public OptionRow filter = null; 

}
