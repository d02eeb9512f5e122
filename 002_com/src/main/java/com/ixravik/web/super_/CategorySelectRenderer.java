package com.ixravik.web.super_;

import com.ixravik.MarkupUtil;

import java.io.IOException;
import java.io.Writer;

/**
 * Renders the category tree as the options of a select element, each indented by its depth.
 */
public class CategorySelectRenderer implements CategoryTreeView.CategoryRenderer {

	public void renderCategory(CategoryTreeView.NodeInfo ni, Writer out) throws IOException {
		out.write("<option value=\"" + ni.category.getId() + "\"" + (ni.selected ? " selected" : "") + ">");
		for (int i = 0; i < ni.parents.size(); i++)
			out.write("&nbsp;&nbsp;");
		out.write(MarkupUtil.escapeHtml(ni.category.getName()) + "</option>\n");
	}
}
