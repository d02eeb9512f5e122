// Stand-in for the pie dataset of the old chart library under com.jrefinery, which no registry
// serves: the served org.jfree line's (jfree:jfreechart 1.0) under the old name.
package com.jrefinery.data;

public class DefaultPieDataset extends org.jfree.data.general.DefaultPieDataset {
}
