package app.domain;

import java.util.Vector;

/** The entry dialog's tag form (EntryDialog2.submitList): the radio choice, the limit, the moved items and the entries. */
public class HostSettings extends BaseJob
{
    public String selectedItems;
    public String capacity;
    public Vector idList;
    public Vector entryType;
}
