// Stand-in for the chart utilities of the old chart library under com.jrefinery, which no registry
// serves: the served org.jfree line (jfree:jfreechart 1.0) draws and encodes the chart.
package com.jrefinery.chart;

import java.io.IOException;
import java.io.OutputStream;

public class ChartUtilities {

	/** the chart drawn at width x height, as a JPEG */
	public static void writeChartAsJPEG(OutputStream out, JFreeChart chart, int width, int height) throws IOException {
		org.jfree.chart.ChartUtilities.writeChartAsJPEG(out, chart, width, height);
	}
}
