package miuix.appcompat.app;

import androidx.appcompat.app.ActionBar;

/**
 * Stand-in for the UI library's activity base (miuix.appcompat.app.AppCompatActivity):
 * AndroidX's AppCompatActivity, whose action bar (from an AppCompat theme with an action bar)
 * stands in for the library's own.
 */
public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {

    /** The activity's action bar; null under a theme without one. */
    public ActionBar getAppCompatActionBar() {
        return getSupportActionBar();
    }
}
