package app.domain;

import java.util.Vector;

/** The entry dialog's place form (EntryDialog2.submitTransfer): the job, its count and its place. */
public class SessionSettings extends BaseJob
{
    public String justice;
    public String jobString;
    public String placement;
    public String amount;
    public Vector idList;
}
