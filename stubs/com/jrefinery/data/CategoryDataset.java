// Stand-in for the category dataset of the old chart library under com.jrefinery, which no
// registry serves: the served org.jfree line's (jfree:jfreechart 1.0) under the old name.
package com.jrefinery.data;

public interface CategoryDataset extends org.jfree.data.category.CategoryDataset {
}
