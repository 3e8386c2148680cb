/*
 * Splash activity shown at launch. It hides the action bar, sets its layout, creates an
 * interstitial ad object and posts SplashLaunchRunnable to run after splashDelay, which hands over
 * to MainActivity. Its options menu consumes the settings item without doing anything else.
 */
package prinerix;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.InterstitialAd;

import shareapk.ukgroupinc2.R;

public class splashscreen extends AppCompatActivity {
    int countdown;
    final private int splashDelay;
    InterstitialAd interstitialAd;

    public splashscreen() {
        // Milliseconds as passed to postDelayed, so the splash stays for one second.
        splashDelay = 1000;
        countdown = 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splashscreen);
        interstitialAd = new InterstitialAd(this);
        // A Handler made with no arguments uses the looper of the thread running onCreate, so the
        // launch runs on the UI thread.
        new Handler().postDelayed(new SplashLaunchRunnable(this), splashDelay);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_splashscreen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
