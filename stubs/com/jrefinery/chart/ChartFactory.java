// Stand-in for the chart factory of the old chart library under com.jrefinery, which no registry
// serves: the charts are the served org.jfree line's (jfree:jfreechart 1.0).
package com.jrefinery.chart;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.PieDataset;

public class ChartFactory {

	/** a 3D pie of the dataset's sections */
	public static JFreeChart createPie3DChart(String title, PieDataset data, boolean legend) {
		return new JFreeChart(title, new PiePlot(data), legend);
	}

	/** a line of each series over the categories, each point marked, the values on a number axis */
	public static JFreeChart createLineChart(String title, String categoryAxisLabel, String valueAxisLabel,
			CategoryDataset data, boolean legend) {
		return new JFreeChart(title, new CategoryPlot(data, new CategoryAxis(categoryAxisLabel),
				new NumberAxis(valueAxisLabel), new LineAndShapeRenderer(true, true)), legend);
	}
}
