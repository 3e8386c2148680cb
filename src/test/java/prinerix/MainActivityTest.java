/*
 * Drives MainActivity end to end under Robolectric. Setup installs three packages in the shadow
 * PackageManager, starts the splash, lets its one-second timer fire and launches MainActivity from
 * the intent the splash started. Helpers find rows by label, tick checkboxes, open the actions
 * dialog and read the streams of a chooser. Background work is awaited by polling the main looper,
 * so assertions run only after posted results land. Copies in the external App Share Folder
 * persist between the steps of one test.
 */
package prinerix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import shareapk.ukgroupinc2.R;

/** Each test starts the app from its launcher activity, with three installed apps made here. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    ShadowActivity shadow;
    ListView list;
    View fab;
    File alpha;
    File beta;
    /**
     * Copies are named from the APK's parent directory and file name, e.g. alpha/base.apk becomes
     * alpha-base.apk.
     */
    final File folder = new File(Environment.getExternalStorageDirectory(), "App Share Folder");

    @Before
    public void startFromSplash() throws Exception {
        // A fresh temporary directory per test keeps APK files from clashing between runs.
        File apks = Files.createTempDirectory("apks").toFile();
        // 3000 bytes is what the row test expects to read as 3.00 kB.
        alpha = apk(new File(apks, "alpha/base.apk"), 3000);
        beta = apk(new File(apks, "beta/base.apk"), 5);
        install("com.example.alpha", "Alpha Camera", alpha.getPath(), 0);
        // Beta carries FLAG_SYSTEM so that isSystemApp can be checked both ways.
        install("com.example.beta", "Beta Notes", beta.getPath(), ApplicationInfo.FLAG_SYSTEM);
        // Ghost's APK is never written, so its size shows 0 B and its backup fails.
        install("com.example.ghost", "Ghost", new File(apks, "ghost/base.apk").getPath(), 0);
        splashscreen splash = Robolectric.buildActivity(splashscreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent main = shadowOf(splash).getNextStartedActivity();
        // Building from the splash's own intent starts MainActivity the way the launcher path
        // does.
        activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadow = shadowOf(activity);
        list = (ListView) activity.findViewById(R.id.listView);
        fab = activity.findViewById(R.id.fab);
    }

    /**
     * Writes a varying byte pattern of the given length, creating parent folders first, so a copy
     * can be compared byte for byte with its source.
     */
    static File apk(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (i * 7);
        }
        Files.write(file.toPath(), bytes);
        return file;
    }

    static void install(String name, String label, String path, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        // The version is "1." plus the label length: Alpha Camera has 12 characters, giving 1.12,
        // and Ghost gives 1.5.
        info.versionName = "1." + label.length();
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.flags = flags;
        // Registering here makes getInstalledPackages in MainActivity return these entries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and running queued main-looper tasks each time, so
     * background work has about five seconds to finish. It then asserts the condition and idles
     * once more so that follow-up posts run too.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first visible row with this label, or -1 when the current filter hides it.
     */
    int position(String label) {
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            if (activity.adapter.getItemAt(i).label.equals(label)) {
                return i;
            }
        }
        return -1;
    }

    View row(String label) {
        // Passing no recycled view asks for a newly bound row on each call; ticked relies on that
        // to read the current state.
        return activity.adapter.getView(position(label), null, list);
    }

    void tick(String label) {
        // A click toggles the checkbox, so ticking one label twice unticks it.
        row(label).findViewById(R.id.checkBox).performClick();
    }

    /** Opens the actions dialog for a row (or the fab, label null) and chooses one. */
    AlertDialog choose(String label, int action) {
        if (label == null) {
            fab.performClick();
        } else {
            // An item click needs the row view and its position; onItemClick ignores the id.
            list.performItemClick(row(label), position(label), 0);
        }
        AlertDialog actions = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking item N calls AppActionListener with which = N: 0 shares, 1 sends over
        // Bluetooth, 2 backs up.
        shadowOf(actions).clickOnItem(action);
        return actions;
    }

    List<Uri> streams(Intent chooser) {
        // EXTRA_STREAM is read from the intent wrapped inside the chooser, not from the chooser
        // itself.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    /**
     * The state that resetChecks leaves: no paths, no true flag, and the fab gone.
     */
    void assertNothingTicked() {
        assertTrue(activity.selectedApps.isEmpty());
        assertFalse(activity.adapter.checkedStates.contains(true));
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void listsEveryInstalledApp() {
        View row = row("Alpha Camera");
        TextView label = (TextView) row.findViewById(R.id.textView1);
        assertEquals(activity.typeface, label.getTypeface());
        assertEquals("Version: 1.12  ||  Size: 3.00 kB", ((TextView) row.findViewById(R.id.textView2)).getText().toString());
        assertFalse(((CheckBox) row.findViewById(R.id.checkBox)).isChecked());
        assertNotNull(((ImageView) row.findViewById(R.id.imageView1)).getDrawable());
        assertEquals(alpha.getPath(), activity.adapter.getItemAt(position("Alpha Camera")).sourcePath);
        assertTrue(activity.adapter.getItemAt(position("Beta Notes")).isSystemApp);
        assertFalse(activity.adapter.getItemAt(position("Alpha Camera")).isSystemApp);
        // Ghost's missing file has length 0, so it formats as 0 B while the row stays listed.
        assertEquals("Version: 1.5  ||  Size: 0 B", ((TextView) row("Ghost").findViewById(R.id.textView2)).getText().toString());
        assertEquals(activity.adapter, list.getAdapter());
    }

    @Test
    public void searchKeepsOnlyMatchingLabelsInAnyCase() throws Exception {
        int all = activity.adapter.getCount();
        activity.searchView.setQuery("cAM", false);
        // Filtering runs on a worker thread, so the count is awaited; "cAM" matching Alpha Camera
        // shows that case is ignored.
        await(() -> activity.adapter.getCount() == 1);
        assertEquals("Alpha Camera", activity.adapter.getItemAt(0).label);
        activity.searchView.setQuery("nothing like it", false);
        await(() -> activity.adapter.getCount() == 0);
        activity.searchView.setQuery("", false);
        // An empty query brings back the full count taken before any filter.
        await(() -> activity.adapter.getCount() == all);
    }

    @Test
    public void tickingShowsTheFabUntilNothingIsTicked() throws Exception {
        tick("Alpha Camera");
        tick("Beta Notes");
        // selectedApps keeps tick order and stores APK paths, not labels.
        assertEquals(Arrays.asList(alpha.getPath(), beta.getPath()), activity.selectedApps);
        assertEquals(View.VISIBLE, fab.getVisibility());
        tick("Alpha Camera");
        // With Beta still ticked the fab stays; it hides only when the last tick is removed.
        assertEquals(View.VISIBLE, fab.getVisibility());
        tick("Beta Notes");
        assertEquals(View.GONE, fab.getVisibility());

        tick("Alpha Camera");
        activity.resetChecks();
        assertNothingTicked();
        assertFalse(ticked("Alpha Camera"));

        tick("Alpha Camera");
        // A tick made before filtering and one made while filtered must both survive clearing the
        // query, so checked state follows the app, not its visible position.
        activity.searchView.setQuery("notes", false);
        await(() -> activity.adapter.getCount() == 1);
        assertFalse(ticked("Beta Notes"));
        tick("Beta Notes");
        activity.searchView.setQuery("", false);
        await(() -> activity.adapter.getCount() > 1);
        assertTrue(ticked("Alpha Camera") && ticked("Beta Notes"));
        assertFalse(ticked("Ghost"));
    }

    boolean ticked(String label) {
        return ((CheckBox) row(label).findViewById(R.id.checkBox)).isChecked();
    }

    @Test
    public void shareCopiesTheApksAndOpensTheShareChooser() throws Exception {
        tick("Alpha Camera");
        tick("Beta Notes");
        choose(null, 0);
        // Copying runs in the background, so the chooser is awaited before it is read.
        await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals("Wait, Preparing your app in background!!", ShadowToast.getTextOfLatestToast());
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(Intent.ACTION_SEND_MULTIPLE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File alphaCopy = new File(folder, "alpha-base.apk");
        File betaCopy = new File(folder, "beta-base.apk");
        // The streams are file URIs of the copies, in tick order, not of the original APKs.
        assertEquals(Arrays.asList(Uri.fromFile(alphaCopy), Uri.fromFile(betaCopy)), streams(chooser));
        assertArrayEquals(Files.readAllBytes(alpha.toPath()), Files.readAllBytes(alphaCopy.toPath()));
        assertArrayEquals(Files.readAllBytes(beta.toPath()), Files.readAllBytes(betaCopy.toPath()));
        assertNothingTicked();

        tick("Ghost");
        // A row's action uses only that row's path, even while another app is ticked.
        choose("Beta Notes", 0);
        await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(Arrays.asList(Uri.fromFile(betaCopy)), streams(shadow.getNextStartedActivity()));
    }

    @Test
    public void bluetoothShareSendsTheOriginalApksForResult() throws Exception {
        choose("Alpha Camera", 1);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        assertEquals("Select device, User will get notification once app is ready to send.", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // Request code 1 is the one onActivityResult matches before it resets the ticks.
        assertEquals(1, started.requestCode);
        Intent send = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.android.bluetooth.opp.BluetoothOppLauncherActivity", send.getComponent().getClassName());
        // The Bluetooth send streams the original APK, not a copy in the folder.
        assertEquals(Arrays.asList(Uri.fromFile(alpha)), streams(started.intent));
        shadow.receiveResult(started.intent, android.app.Activity.RESULT_OK, null);
        assertNothingTicked();

        tick("Alpha Camera");
        tick("Beta Notes");
        choose(null, 1);
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        started = shadow.getNextStartedActivityForResult();
        assertEquals(Arrays.asList(Uri.fromFile(alpha), Uri.fromFile(beta)), streams(started.intent));
        // The ticks stay until the result arrives; RESULT_CANCELED then clears them just as
        // RESULT_OK does.
        assertEquals(View.VISIBLE, fab.getVisibility());
        shadow.receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null);
        assertNothingTicked();
    }

    /**
     * Chooses backup (item 2), checks the start toast, then waits until some dialog other than the
     * actions one is the latest, which is the result dialog.
     */
    AlertDialog backup(String label) throws Exception {
        AlertDialog actions = choose(label, 2);
        assertEquals("Creating backup in background", ShadowToast.getTextOfLatestToast());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != actions);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void backupCopiesTheApksAndTellsWhere() throws Exception {
        AlertDialog dialog = backup("Alpha Camera");
        File alphaCopy = new File(folder, "alpha-base.apk");
        assertEquals("Backup Created in folder : " + alphaCopy.getPath(), shadowOf(dialog).getMessage().toString());
        assertArrayEquals(Files.readAllBytes(alpha.toPath()), Files.readAllBytes(alphaCopy.toPath()));
        assertNothingTicked();

        tick("Alpha Camera");
        tick("Beta Notes");
        dialog = backup(null);
        File betaCopy = new File(folder, "beta-base.apk");
        // With both apps ticked, the message names beta's copy, the second one ticked, while
        // alpha's earlier copy still matches its source.
        assertEquals("Backup Created in folder : " + betaCopy.getPath(), shadowOf(dialog).getMessage().toString());
        assertArrayEquals(Files.readAllBytes(beta.toPath()), Files.readAllBytes(betaCopy.toPath()));
        assertArrayEquals(Files.readAllBytes(alpha.toPath()), Files.readAllBytes(alphaCopy.toPath()));
        assertNothingTicked();

        tick("Alpha Camera");
        // Ghost has no APK on disk, so only a failure toast appears and no new dialog; the tick on
        // Alpha is still cleared.
        AlertDialog actions = choose("Ghost", 2);
        await(() -> "Oops!! Backup failed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(actions, ShadowAlertDialog.getLatestAlertDialog());
        assertNothingTicked();
    }

    @Test
    public void backupDialogOpensTheFolderOrDismisses() throws Exception {
        AlertDialog dialog = backup("Alpha Camera");
        // The search field takes focus first, so the check below shows that the positive button
        // clears it.
        assertTrue(activity.searchView.requestFocus());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.searchView.hasFocus());
        // The positive button starts a chooser wrapping a VIEW intent on the backup folder.
        Intent view = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(folder), view.getData());

        dialog = backup("Beta Notes");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only dismisses the dialog; nothing is started.
        assertNull(shadow.getNextStartedActivity());
    }
}
