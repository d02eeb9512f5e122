package com.ixravik.x.ui;

import com.ixravik.x.job.StringSplitter;

/** Splits a line of a section into the three cells of its row. */
class FieldSplitter extends StringSplitter {
}
