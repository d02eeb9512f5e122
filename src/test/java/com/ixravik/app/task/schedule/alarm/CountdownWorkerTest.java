package com.ixravik.app.task.schedule.alarm;

import static org.junit.Assert.assertTrue;

import javax.swing.table.TableColumn;

import org.junit.Test;

import com.ixravik.app.view.table.PanelRegistry;
import com.ixravik.app.view.table.TablePanel;
import com.ixravik.table.ui.ProgressCellRenderer;

public class CountdownWorkerTest {

	// The worker counts down the row named by its thread. The time in column 2 is read with
	// hidden separators (""), so each digit is a part: "123 x 45" is day 1, month 2, year 3,
	// 4:05, long past, and the count never comes due; the row still gets its progress bar.
	@Test(timeout = 10000)
	public void theCountdownOfARowPutsAProgressBarInItsColumn() throws Exception {
		TablePanel panel = new TablePanel();
		panel.buildTable(new String[8]);
		panel.tablePane.model.setRows(new Object[][] {
				new Object[8], { "", "", "123 x 45", "", "", "", Boolean.FALSE, "" } });
		PanelRegistry.getInstance().panel = panel;
		TableColumn progress = panel.tablePane.table.getColumnModel().getColumn(7);

		WorkerThread worker = new WorkerThread(CountdownWorker.getInstance(), "1");

		while (!(progress.getCellRenderer() instanceof ProgressCellRenderer)) {
			Thread.sleep(20);
		}
		assertTrue(CountdownWorker.getInstance().running);
		CountdownWorker.getInstance().running = false;
		worker.join();
	}
}
