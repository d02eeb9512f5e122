package app.domain;

import java.util.Vector;

/** The entry dialog's report export (EntryDialog2.onSubmit, submitChecked, confirmSelection): its caption, the names or rows, and the two dates. */
public class ReportJob extends BaseJob
{
    public String progressCaption;
    public Vector idList;
    public String text;
    public String targetPath;
}
