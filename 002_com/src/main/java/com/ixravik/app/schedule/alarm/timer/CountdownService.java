/*
 * Drives one row's progress column from a thread whose name is that row's index. run reads the
 * row's date text, works out the whole minutes to it and derives how many seconds make one percent
 * of that span. It then installs a red-shaded renderer on column 7 and polls every half second,
 * writing a rising tick count into the row's column 7 cell each time that many seconds pass. The
 * static instance field shares the service. ServiceThread.disabled changes creation, colours and
 * timing, and the constructor can flip that flag when TypedValue.counter is non-zero.
 */
package com.ixravik.app.schedule.alarm.timer;

import com.ixravik.report.model.Record;
import com.ixravik.d.b.date.DateFormatter;
import com.ixravik.table.ui.ProgressCellRenderer;
import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.message.TypedValue;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class CountdownService  implements Runnable {
	
	/**
	 * Assigned by the constructor, so it holds the last instance built, whether through
	 * getInstance or directly.
	 */
	public static CountdownService instance;

	public static CountdownService getInstance(){
		
		System.out.println(decrypt(""));
		boolean disable= ServiceThread.disabled;
		
		// With the flag set, no instance is created, so this returns null if none was built
		// earlier.
		if(disable)return instance;
		if(instance==null)
		new CountdownService();
		return instance;
	}
	public boolean running ;

	public int rowIndex;
	
	public long remaining=0;
	public float threshold=0;

	/**
	 * Count written to the progress cell; it only grows for the life of the instance.
	 */
	public int ticks=0;
	public int minutesLeft=0,lastSecond=0;

	
	/**
	 * Target time in milliseconds. 0 means not yet set; once set it is kept, so later edits to the
	 * row's date do not move the target.
	 */
	public long startMillis= 0;
	
	public double elapsedSeconds;


	public CountdownService() {
		
		
		boolean disable= ServiceThread.disabled;
				
		running = true;

		instance= this;
		// CountdownWorker raises TypedValue.counter when it is built while the flag is set, so a
		// later service construction toggles the flag for every class that reads it.
		if(TypedValue.counter != 0)ServiceThread.disabled = !disable;
		
	}
	
	public void setRowIndex(Record record) {
		this.rowIndex = record.count;
		
	}
	
		
	public void run() {
		
		boolean disable= ServiceThread.disabled;

		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		System.out.println(decrypt(""));
		long now = System.currentTimeMillis();
		Thread curThread = Thread.currentThread();
		
		// The thread name carries the table row
		rowIndex =Integer.parseInt(curThread.getName());
		
		// Column 2 of the row holds the target date as text; a row index outside the model's rows
		// array throws here.
		String toDate = PanelRegistry.getInstance().panel.tablePane.model.rows[rowIndex][2].toString();

		DateFormatter dateUtil = new DateFormatter();
		
		Calendar target = Calendar.getInstance();
		target.setTime(dateUtil.parseDate(toDate));

		Calendar now1 = new GregorianCalendar();

		Calendar now2 = Calendar.getInstance();
		now2.setTime(new Date(System.currentTimeMillis()));
		
		// Minutes between the target time and now
		now = startMillis;
		// With the flag set, now equals startMillis, so the span is zero minutes.
		if(!disable){
			if(startMillis == 0) startMillis = target.getTimeInMillis();
			now = now1.getTimeInMillis();
		}
				 
		// Whole minutes left, truncated: a target 90 minutes 30 seconds away gives 90.
		minutesLeft = new Long((startMillis - now)/60000).intValue();
		System.out.println(decrypt("")+(minutesLeft/100));
		// Seconds per percent in integer arithmetic: 90 minutes gives 90*60/100 = 54, a tick every
		// 54 seconds and 100 ticks by the target. Spans under two minutes give 0, which
		// elapsedSeconds, at least 1 when compared, never matches.
		threshold=(float)(minutesLeft*60/100);
		
		remaining=minutesLeft;
				
		//Set Progress values in table
		int value1=0,value2=150;
		int i=1;
		ProgressCellRenderer pri = new ProgressCellRenderer(0,value2);
		pri.setStringPainted(true);
		Hashtable colors = new Hashtable();
		
		
		// Keys 1 to 100 map to colours from (255,149,149) down to (255,50,50), a deepening red;
		// with the flag set, only key 1 is put and the map is not applied.
		for (int ctr=100;ctr>0;ctr--)
		{
			colors.put(new Integer(i),
					new Color(255,value2-i,value2-i));
			i++;

			if(disable)break;
			
		}
		if(!disable){
		pri.setColorMap(colors);
		}
		//Progress bar end
		
		PanelRegistry.getInstance().panel.tablePane.
			table.getColumnModel()
			.getColumn(7).setCellRenderer(pri);
		while (running ) {
			
			try {
				// Polling every half second lets the second-of-minute comparison below notice each
				// new second.
				Thread.sleep(500);
				
				// The row index and the row's date are read again on every pass, while startMillis
				// keeps its first value.
				this.rowIndex = Integer.parseInt(Thread.currentThread().getName());
				String toDate1 = PanelRegistry.getInstance().panel.tablePane.model.rows[rowIndex][2].toString();
				System.out.println(decrypt("")+rowIndex);
				DateFormatter dateUtil1 = new DateFormatter();
				Calendar target1 = Calendar.getInstance();
				target1.setTime(dateUtil1.parseDate(toDate1));
				Calendar now3 = new GregorianCalendar();
				
				Calendar now4 = Calendar.getInstance();
				now4.setTime(new Date(System.currentTimeMillis()));
				
				now = startMillis;
				if(!disable){
					if(startMillis == 0) startMillis = target1.getTimeInMillis();
					now = now3.getTimeInMillis();
				}
		
				float diff = (startMillis - now)/60000;

				int cSec = (new Date(System.currentTimeMillis())).getSeconds();
				// With the flag set, every pass enters; lastSecond then stays 0, so every
				// half-second pass counts as due.
				if((disable)|| (lastSecond != cSec ) ){
					
					boolean due;
					if(disable){
						due = lastSecond == 0;
					} else {
						lastSecond = cSec ;
						elapsedSeconds++;
						// Both sides hold whole numbers, so exact equality works; elapsedSeconds
						// restarts at 0 after each tick.
						due = threshold == elapsedSeconds;
					}
					
					if(due){
						ticks++;
						PanelRegistry.getInstance().panel.tablePane
							.model.setCell(ticks+"",rowIndex,7);//progress col
						
						System.out.println(decrypt( "" )+ticks);
						elapsedSeconds = 0;
					}
				}
			} catch (InterruptedException e) {
				// An interrupt during the sleep ends the loop and the thread.
				break;
			}
		}
	}
	
    // Decodes a string masked with a repeating five-key XOR.
    private static String decrypt(final String obfuscated) {
        char[] chars = obfuscated.toCharArray();
        final int length = chars.length;
        int index = 0;
        boolean flag;
        // The bound check always runs first, so an empty string is returned unchanged.
        if (length <= 1) flag=true; else flag=true;
        while (true) {
            if (flag) {
                if (index >= length) return new String(chars);
                flag=false;
                continue;
            }
            char[] chars2 = chars;
            int index2 = index;
            while (true) {
                char c = chars2[index2];
                final int mask;
                // The key repeats every five positions, so positions 1 and 6 share the case-1 key.
                switch (index % 5) {
                case 0: mask = 77; break;
                case 1: mask = 78; break;
                case 2: mask = 27; break;
                case 3: mask = 66; break;
                default: mask = 118; }
                chars2[index2] = (char) (c ^ mask);
                index++;
                // Non-empty input always breaks after one char, handing control back to the bound
                // check.
                if (length != 0) {
                    flag = true;
                	break;}
                chars2 = chars;
                index2 = length;
            }
        }
     }

}
