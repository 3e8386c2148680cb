/*
 * Posted with a delay by the splash activity, it starts MainActivity and finishes the splash, so
 * going back does not return to it.
 */
package prinerix;

import android.content.Intent;

class SplashLaunchRunnable implements Runnable {
    final splashscreen activity;

    SplashLaunchRunnable(splashscreen activity) {
        this.activity = activity;
    }

    public void run() {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
