package miui.app;

/**
 * Stand-in for the platform's toggle listener (miui.app.ToggleManager.OnToggleChangedListener):
 * told the id of each quick toggle whose state changed.
 */
public interface ToggleManager$OnToggleChangedListener {
    void OnToggleChanged(int id);
}
