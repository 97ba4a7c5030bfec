package miui.app;

/**
 * Stand-in for the platform's miui.app.MiuiFreeFormManager: its record of one small (freeform)
 * window, the app it shows and the user it runs for.
 */
public class MiuiFreeFormManager {
    public static class MiuiFreeFormStackInfo {
        public String packageName;
        public int userId;
    }
}
