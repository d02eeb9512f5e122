package app.domain;

import java.util.Vector;

/** The entry dialog's three-list form (EntryDialog2.submitCombos): the checked combos' values and the message they make. */
public class ExportSettings extends BaseJob
{
    public String procedure;
    public String input;
    public String subject;
    public String relation;
    public String court;
    public String amount;
    public String justice;
    public String formMessage;
    public Vector idList;
}
