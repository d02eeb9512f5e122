package app.ui;

/**
 * Holds the edition key chosen in SettingDialog for the licence checks of the report exports.
 */
public class AppSettings {
    private static String profileName;

    public static String getProfileName() {
        return profileName;
    }

    public static void setProfileName(String name) {
        profileName = name;
    }
}
