// Stand-in for the chart of the old chart library under com.jrefinery, which no registry serves:
// a chart of the served org.jfree line (jfree:jfreechart 1.0) under the old name.
package com.jrefinery.chart;

import org.jfree.chart.plot.Plot;

public class JFreeChart extends org.jfree.chart.JFreeChart {

	public JFreeChart(String title, Plot plot, boolean legend) {
		super(title, DEFAULT_TITLE_FONT, plot, legend);
	}
}
