package android.support.v7.a;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for appcompat's shrunk activity base class, which no package serves: it hands on to
 * the real AppCompatActivity. f() gives the action bar's handle; its b() hides the bar.
 */
public class e extends AppCompatActivity {
    public Bar f() {
        return new Bar();
    }

    public class Bar {
        public void b() {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}
