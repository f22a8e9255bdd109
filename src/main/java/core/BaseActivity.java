package core;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common superclass of the app's screens: an AppCompat activity, so every screen has the support
 * fragment manager, window features and lifecycle the screens use.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
