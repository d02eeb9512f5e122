// Stand-in for the pie plot of the old chart library under com.jrefinery, which no registry serves:
// the 3D pie plot of the served org.jfree line (jfree:jfreechart 1.0) with the old setters.
package com.jrefinery.chart;

import java.awt.Paint;

import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.data.general.PieDataset;

public class PiePlot extends org.jfree.chart.plot.PiePlot3D {

	/** the section label of each type: none, name, value, percent, and the pairs of them */
	private static final String[] LABELS = { null, "{0}", "{1}", "{2}", "{0} = {1}", "{0} ({2})", "{1} ({2})" };

	public PiePlot(PieDataset data) {
		super(data);
	}

	/** A single pie of the org.jfree line draws no series label, so there is none to show or hide. */
	public void setShowSeriesLabels(boolean show) {
	}

	public void setSectionLabelType(int type) {
		setLabelGenerator(LABELS[type] == null ? null : new StandardPieSectionLabelGenerator(LABELS[type]));
	}

	public void setSectionLabelPaint(Paint paint) {
		setLabelPaint(paint);
	}
}
