package app.dialogs;

/**
 * Takes the item picked in ItemPickerDialog (and in 002 app.ui.ItemChooserDialog).
 */
public interface ItemSelectionHandler
{
    void itemSelected(String item);
}
