// Stand-in for the category dataset of the old chart library under com.jrefinery, which no
// registry serves: the served org.jfree line's (jfree:jfreechart 1.0), filled from the arrays
// the old constructor takes.
package com.jrefinery.data;

public class DefaultCategoryDataset extends org.jfree.data.category.DefaultCategoryDataset implements CategoryDataset {

	/** data[s][c] is the value of series seriesNames[s] in category categories[c] */
	public DefaultCategoryDataset(String[] seriesNames, String[] categories, Number[][] data) {
		for (int s = 0; s < seriesNames.length; s++)
			for (int c = 0; c < categories.length; c++)
				addValue(data[s][c], seriesNames[s], categories[c]);
	}
}
