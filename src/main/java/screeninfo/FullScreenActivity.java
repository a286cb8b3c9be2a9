/*
 * Switches the activity into full-screen mode when the launching intent asks for it, and helps
 * build intents that flip that mode. In onCreate it reads a boolean extra. When the extra is set,
 * it hides the system bars: on KitKat and later with sticky immersive flags on the decor view, on
 * older versions with the no-title feature and the fullscreen window flag. Subclasses supply the
 * handler for the toggle button.
 */
package screeninfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class FullScreenActivity extends Activity {

    private boolean fullScreen;

    protected void addFullScreenExtra(Intent intent) {
        // Stores the negation of the current mode, so an activity launched with this intent runs
        // in the opposite mode: a full-screen instance passes false and a windowed one passes
        // true.
        intent.putExtra("screeninfo.fullScreenMode", !fullScreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // When the extra is absent, this defaults to false, which keeps the window in normal
            // mode.
            fullScreen = intent.getBooleanExtra("screeninfo.fullScreenMode", false);

            if (fullScreen) {
                Window window = getWindow();
                if (window != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                            View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    }
                    else {
                        // requestWindowFeature must run before any content is set, so subclasses
                        // should call setContentView only after this super call.
                        requestWindowFeature(Window.FEATURE_NO_TITLE);
                        window.setFlags(
                                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }
            }
        }
        else {
            // Without an intent there is no extra to read, so the activity stays windowed.
            fullScreen = false;
        }
    }

    public abstract void onToggleFullScreenButtonClicked(View view);
}
