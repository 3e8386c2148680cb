/*
 * Builds one AppInfo per PackageInfo, in input order, reading the label and icon through the
 * context's PackageManager and the size from the APK file itself.
 */
package prinerix;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns the installed packages that MainActivity hands over into AppInfo rows.
 */
class AppInfoLoader {
    public List loadApps(List packages, Context context) {
        PackageManager packageManager = context.getPackageManager();
        List apps = new ArrayList();
        // packages is a raw list, so each element is cast here; an element of any other type
        // throws ClassCastException inside the loop.
        for (PackageInfo packageInfo : (List<PackageInfo>) packages) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            AppInfo appInfo = new AppInfo();
            appInfo.label = applicationInfo.loadLabel(packageManager).toString();
            appInfo.icon = applicationInfo.loadIcon(packageManager);
            // sourcePath is the value that a row click and the ticks later pass on as the APK
            // path.
            appInfo.sourcePath = applicationInfo.sourceDir;
            appInfo.packageName = packageInfo.packageName;
            appInfo.versionName = packageInfo.versionName;
            // A missing file has length 0, so its row still shows.
            appInfo.fileSize = Formatter.formatFileSize(context, new File(applicationInfo.sourceDir).length());
            // Masking with FLAG_SYSTEM tests only that bit, whatever other flags are set with it.
            appInfo.isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            apps.add(appInfo);
        }
        return apps;
    }
}
