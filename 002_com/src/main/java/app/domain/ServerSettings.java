package app.domain;

import java.util.Vector;

/** The entry dialog's name form (EntryDialog2.submitName): the name, its type, the radio choice and the session it was opened for. */
public class ServerSettings extends BaseJob
{
    public String namePath;
    public String groupName;
    public String formString;
    public String category;
    public Vector idList;
}
