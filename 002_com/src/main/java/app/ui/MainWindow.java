package app.ui;

public class MainWindow {
    public static boolean checkDisabled;
    public static boolean flowFlag;
}
