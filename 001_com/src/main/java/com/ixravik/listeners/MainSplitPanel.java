/*
 * Assembles the full screen: the options panel sits in the top pane of a split pane, and the info,
 * control and list editor panels share the bottom pane. A titled border around everything can have
 * its text and color changed later. The constructed panel is stored in the static instance.
 */
package com.ixravik.listeners;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class MainSplitPanel extends JPanel{
	private Color titleColor;
	public Vector items;
	public InfoPanel infoPanel;
	public JSplitPane splitPane;
	public ControlPanel controlPanel;
	public OptionsPanel optionsPanel;
	private TitledBorder titleBorder;
	private static MainSplitPanel instance;
	private int pendingCount;


	public MainSplitPanel(){
		items = new Vector();
		infoPanel = new InfoPanel();
		controlPanel = new ControlPanel();
		optionsPanel = new OptionsPanel();
		setLayout(new BorderLayout());
		titleBorder = new TitledBorder("");
		setBorder(titleBorder);
		JPanel downPanel = new JPanel(new BorderLayout());
		downPanel.add(infoPanel,decodeText(""));
		downPanel.add(controlPanel,decodeText(""));
		// This line needs a ListEditorPanel already built at depth zero, because getInstance
		// returns null otherwise. It runs after ControlPanel's constructor has already read the
		// depth.
		downPanel.add(ListEditorPanel.getInstance().buildPanel(),decodeText(""));
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,optionsPanel, downPanel);
		// The divider starts 200 pixels from the top edge.
		splitPane.setDividerLocation(200);
		add(splitPane,decodeText(""));
		instance = this;
	}

	public void setVertical(boolean vertical)
	{
		// True puts the panes side by side. When constructionDepth is nonzero, execution falls
		// through and the split is reset to top-and-bottom.
		if (vertical)
		{
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			if (ListEditorPanel.constructionDepth == 0) return;
		}

		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
	}


	public void setTitleColor(Color titleColor)
	{
		titleBorder.setTitleColor(titleColor);
	}

	public void setTitle(String title)
	{
		titleBorder.setTitle(title);
	}

	public static MainSplitPanel getInstance() {
		return instance;
	}

	// XOR-decodes an obfuscated string literal with a five-value key
	private static String decodeText(String text){
		// Each character is XORed with key entry i % 5, so applying the method twice restores the
		// input.
		char[] chars = text.toCharArray();
		int len = chars.length;
		if(len > 0){
			for(int i=0; i< len; i++){
				chars[i]=(char)(chars[i]^(char)(i%5==0?'f':i%5==1?']':i%5==2?'0':i%5==3?'\\':'n'));
			}
		}
		return new String(chars);
		
	}
}
