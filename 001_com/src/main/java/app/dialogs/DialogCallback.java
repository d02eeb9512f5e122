package app.dialogs;

/**
 * What the account, credentials, device and rename dialogs hand back to the window
 * that opened them (see MainFrame).
 */
public interface DialogCallback
{
    void addressEntered(String address);

    void userEntered(String user);

    void nameEntered(String name);

    void deviceSelected(String device);
}
