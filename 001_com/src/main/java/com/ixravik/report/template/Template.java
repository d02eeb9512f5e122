package com.ixravik.report.template;

/** The template field of report3.ReportGenerator; nothing in the program fills or reads it. */
public class Template {
}
