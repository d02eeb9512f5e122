package app.domain;

import java.util.Vector;

/** The entry dialog's text form (EntryDialog2.submitWithKind): the chosen option, the text that replaces it and the radio choice. */
public class AccountSettings extends BaseJob
{
    public String justice;
    public String newText;
    public String oldText;
    public Vector idList;
}
