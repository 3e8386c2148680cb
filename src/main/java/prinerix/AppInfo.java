/*
 * A plain holder with no logic; AppInfoLoader sets every field once per package.
 */
package prinerix;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the list shows it. fileSize is the APK's size in readable form.
 */
class AppInfo {
    String label;
    Drawable icon;
    String sourcePath;
    String packageName;
    String versionName;
    String fileSize;
    boolean isSystemApp;
}
