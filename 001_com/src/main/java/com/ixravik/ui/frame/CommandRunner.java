package com.ixravik.ui.frame;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.swing.JOptionPane;

public class CommandRunner
{
	/** The result of the last run command */
	int lastResult = 0;
	
	// Construct process sequence...
		public CommandRunner()
		{
			
			boolean stop = MainFrame.stopRequested;
			lastResult = 0;
			String params = MainFrame.getInstance().outputPane.getText();
			Vector lines = new Vector();
			try
			{
				int i = 0, listsize = MainFrame.getInstance().listModel.getSize();
				
				while(true) {
					if( !(i<listsize) ) {
						
						break;}

					
					String cmd = MainFrame.getInstance().listModel.getElementAt(i).toString();

					Process p = Runtime.getRuntime()
				    .exec(decode("")+cmd+" "+params);
					// drain the standard output, so a command that writes much does not block
					new Thread(() -> { try { p.getInputStream().transferTo(OutputStream.nullOutputStream()); } catch (IOException e) { } }).start();

					InputStream inStream = p.getErrorStream();
					
					// Only the first byte of the error stream is kept as the result.
					lastResult = inStream.read();
					String staus=getStatusText(lastResult); 
					lines.addElement(cmd+decode("")+staus);
					// When the stop flag is set, end without showing the summary.
					if(stop) {
							
							return;
						}
					if(stop) {
						break;}
					i++;} 

String statuses=new String();
		int k=0;
				while(true) {
					if(!(k<lines.size())) {
						
						break;}

					statuses = statuses+lines.elementAt(k).toString()+"\n";
					if(stop) {
						
						return;}
					if(stop) {
						break;}
					k++;} 
				
				JOptionPane.showMessageDialog(null, statuses);
			}
			catch(IOException ioe) { ioe.printStackTrace(); }
		};
	
		public String getStatusText(int result)
		{
		 System.out.println(decode("")+result);
			String msg = null;
			if(result == -1 ) {
				msg = decode("");
				}
			else
				msg = decode("");
		
			return msg;
		}
		
	private static String decode(String encodedKey) {
		 char keyword[] = encodedKey.toCharArray();
		 int i = 0;
		 while (i<keyword.length) {
		    keyword[i]=(char)(keyword[i] ^ ((i%5)==4?6:((i%5)==3?80:((i%5)==2?25:((i%5)==1?90:121)))));
		    i++;
		 }
		 return new String(keyword);
		}
}
