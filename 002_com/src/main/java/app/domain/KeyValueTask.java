package app.domain;

/** The entry dialog's select form (EntryDialog2.onSave): the chosen name and the radio choice. */
public class KeyValueTask extends BaseJob
{
    public String dataString;
    public String originalString;
}
