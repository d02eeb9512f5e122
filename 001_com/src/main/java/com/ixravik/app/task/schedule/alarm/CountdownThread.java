/*
 * Drives a per-row countdown shown in the panel's table. The constructor copies the record's row
 * index and starts a thread that runs this object. run parses the row's date from column 2,
 * derives a minute count and a progress target, and installs a red-shaded ProgressCellRenderer on
 * column 7. It then polls every half second, counts new wall-clock seconds and writes an
 * incremented alert count into column 7 each time the tick count equals the progress value. stop
 * ends the loop.
 */
package com.ixravik.app.task.schedule.alarm;

import java.awt.Color;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import com.ixravik.d.b.date.DateFormatter;
import com.ixravik.table.ui.ProgressCellRenderer;
import com.ixravik.message.TypedValue;
import com.ixravik.report.model.Record;
import com.ixravik.app.view.table.PanelRegistry;

public class CountdownThread implements Runnable {
	public double tickCount;
	public float progress;
	public int alertCount;
	public int minutes;

  Thread thread;
	public int rowIndex;
 

	public int lastSecond;

	public long startTime;

	public long minutesLeft;
	public boolean running;

  public CountdownThread(Record rec) {
		boolean b0 = WorkerThread.enabled;
		this.minutesLeft = 0L;
		this.progress = 0;
		this.alertCount = 0;
		this.minutes = 0;
		this.lastSecond = 0;
		this.running = true;
		this.startTime = 0L;

		// run indexes model.rows with this value, so rec.count must already hold the record's
		// table row, as AlarmHandler's constructor sets it.
		rowIndex = rec.count;

		thread = new Thread(this);
    thread.start();
    
    if (b0) {
    	int p = TypedValue.count;
    	TypedValue.count = ++p;
    }
    
  }

  public void run() {
		boolean b0 = WorkerThread.enabled;
		Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
		long thisThreadId = System.currentTimeMillis();
		Thread.currentThread();
 
		String timestamp = PanelRegistry.getInstance().panel.tablePane
				.model.rows[rowIndex][2].toString();
		System.out.println(rowIndex);
		System.out.println(timestamp);

		DateFormatter formatter = new DateFormatter();
		Calendar calendar1 = Calendar.getInstance();
		calendar1.setTime(formatter.parseDate(timestamp));
		Calendar calendar2 = new GregorianCalendar();
		Calendar calendar3 = Calendar.getInstance();
		calendar3.setTime(new Date(System.currentTimeMillis()));
		long timein = startTime;
		// startTime is set from the parsed row date only while it is still 0, and timein becomes
		// the current time from a new GregorianCalendar.
		if (!b0) {
			if (timein == 0)
				startTime = calendar1.getTimeInMillis();
			timein = calendar2.getTimeInMillis();
		}
		// Whole minutes from now until the row's time: 90 minutes ahead gives 90, and a past time
		// gives a negative value.
		this.minutes = new Long((startTime - timein) / 60000).intValue();
		System.out.println(decode("") + (minutes / 100));
		// Integer arithmetic: 90 minutes gives 90 * 60 / 100 = 54, so an alert comes after 54
		// counted seconds.
		progress = (minutes * 60) / 100;
		minutesLeft = minutes;
		int count = 0;
		ProgressCellRenderer cellRenderer = new ProgressCellRenderer(
				count, 150);
		cellRenderer.setStringPainted(true);
		// Shades of red for the progress values 1 to 100.
		Hashtable colorTable = new Hashtable();
		int count2 = ++count;
		// Green and blue fall from 149 at key 1 to 50 at key 100, so larger values get a deeper
		// red.
		for (int i = 100; i > 0; i--) {
			colorTable.put(new Integer(count2), new Color(255, 150
					- count2, 150 - count2));
			count2++;
			if (b0)
				break;
		}
		if (!b0)
			cellRenderer.setColorMap(colorTable);
		PanelRegistry.getInstance().panel.tablePane
				.table.getColumnModel().getColumn(7)
				.setCellRenderer(cellRenderer);
 
		while (running) {
			try {
				Thread.sleep(500);
				String timestamp2 = PanelRegistry.getInstance().panel.tablePane
						.model.rows[rowIndex][2].toString();

				DateFormatter format2 = new DateFormatter();
				Calendar calInBase = Calendar.getInstance();
				calInBase.setTime(format2.parseDate(timestamp2));
				Calendar calOutBase = new GregorianCalendar();
				Calendar cal3 = Calendar.getInstance();
				cal3.setTime(new Date(System.currentTimeMillis()));
				long timein2 = startTime;
				if (!b0) {
					if (timein2 == 0)
						startTime = calInBase.getTimeInMillis();
					timein2 = calOutBase.getTimeInMillis();
				}

				float minutes = (startTime - timein2) / 60000;
				int second = new Date(System.currentTimeMillis()).getSeconds();
				int previousSecond = lastSecond;
				if (!b0) {
					// The loop wakes every 500 ms but acts only when the wall-clock second has
					// changed, adding one tick per new second.
					if (previousSecond == second)
						continue;
					lastSecond = second;
					tickCount = tickCount + 1.0;
					// An alert is counted only when the ticks reach the progress value exactly.
					if (progress != tickCount)
						continue;
				} else if (previousSecond != 0)
					continue;
				// With progress 54, every 54th new second raises alertCount and resets the ticks.
				// A progress of zero or below is never matched, so nothing is written.
				alertCount++;
				PanelRegistry.getInstance().panel.tablePane
						.model.setCell(new StringBuffer().append(alertCount).append("")
						.toString(), rowIndex, 7);
				System.out.println(decode("") + alertCount);
				tickCount = 0.0;
			} catch (InterruptedException e) {
				// An interrupt during the sleep also ends the loop.
				break;
			}
		}

	}

	public void stop() {
		// The loop sees the cleared flag at its next check, about half a second later at most.
		thread = null;
		running = false;
	}
 
	// Undoes the XOR masking of the string constants.
	private static String decode(String t) {
		char c[] = t.toCharArray();
		for (int i = 0, j = (c.length > 1 ? 1 : 0); i < c.length; i++) {
			j = 1;
			// Each character is XORed with one of five fixed characters picked by its index modulo
			// 5, so applying the same call twice returns the input.
			c[i] = (char) (c[i] ^ (i % 5 == 0 ? '\n'
					: (i % 5 == 1 ? ':' : (i % 5 == 2 ? '~'
							: (i % 5 == 3 ? 'A' : '\b')))));
		}
		return new String(c);
	}
 
}
