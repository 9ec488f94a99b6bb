package com.zenrorix.supercleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * The README's start command: runs the app under Robolectric the way Android starts its parts,
 * follows the activities it opens and closes, clicks views by id name, and after each step prints
 * the visible texts and saves a PNG of the top window. Not part of `mvn test` (see the pom).
 *
 * Properties: start (empty: the launcher; an activity class, "service:Class" or
 * "broadcast:ACTION"), data (a URI for the intent), extras (name=value,... where a value
 * may be int:N or bool:B), files (a folder copied into external storage first), clicks (id
 * names in order; android:name for the framework's; "back" presses Back, "restart" closes the
 * app and starts it from the launcher again, keeping its data), deny (true: refuse runtime
 * permissions), wait (seconds of app time let run after each step, default 5), out (folder
 * of the PNGs).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private int step;
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void start() throws Exception {
        File[] old = new File(System.getProperty("out", "target/start")).listFiles();
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        device();
        copyFiles(System.getProperty("files", ""));
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.startsWith("broadcast:")) {
            intent = withExtras(new Intent(start.substring("broadcast:".length())));
            app.sendBroadcast(intent);
        } else if (start.startsWith("service:")) {
            intent = withExtras(new Intent(app, Class.forName(className(start.substring("service:".length())))));
            Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent)
                    .create().startCommand(0, 1);
        } else {
            intent = start.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                    : new Intent(app, Class.forName(className(start)));
            open(withExtras(intent), -1);
        }
        show("start " + intent);
        for (String id : System.getProperty("clicks", "").split(",")) {
            if (!id.isEmpty()) {
                click(id.trim());
                show("click " + id.trim());
            }
        }
    }

    /** What a device has and Robolectric leaves at zero: the install time, RAM and storage (this machine's). */
    private void device() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.firstInstallTime = System.currentTimeMillis();
        info.lastUpdateTime = info.firstInstallTime;
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
            long kb = line.matches("\\w+:\\s+\\d+ kB") ? Long.parseLong(line.replaceAll("\\D", "")) : 0;
            if (line.startsWith("MemTotal:")) {
                memory.totalMem = kb * 1024;
            } else if (line.startsWith("MemAvailable:")) {
                memory.availMem = kb * 1024;
            }
        }
        ShadowActivityManager activityManager = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activityManager.setMemoryInfo(memory);
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / 4096),
                (int) (storage.getFreeSpace() / 4096), (int) (storage.getUsableSpace() / 4096));
    }

    /** A full class name, or one under the app's package. */
    private String className(String name) {
        try {
            return Class.forName(name).getName();
        } catch (ClassNotFoundException e) {
            return app.getPackageName() + (name.startsWith(".") ? "" : ".") + name;
        }
    }

    private Intent withExtras(Intent intent) {
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (value.startsWith("int:")) {
                intent.putExtra(name, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("bool:")) {
                intent.putExtra(name, Boolean.parseBoolean(value.substring(5)));
            } else {
                intent.putExtra(name, value);
            }
        }
        return intent;
    }

    private void copyFiles(String folder) throws Exception {
        if (folder.isEmpty()) {
            return;
        }
        Path from = Paths.get(folder).toAbsolutePath();
        Path to = Environment.getExternalStorageDirectory().toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path target = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        System.out.println("copied " + from + " to " + to);
    }

    /** Starts an activity above the current one, as the system does for startActivity. */
    private void open(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls) {
                    while (stack.size() > i + 1) {
                        Activity above = stack.remove(stack.size() - 1).pause().stop().destroy().get();
                        requests.remove(requests.size() - 1);
                        System.out.println("closed " + above.getClass().getSimpleName());
                    }
                    top().restart().newIntent(intent).resume();
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            top().pause();
        }
        stack.add(Robolectric.buildActivity(cls, intent));
        requests.add(requestCode >= 0 ? new ShadowActivity.IntentForResult(intent, requestCode, null) : null);
        top().setup();
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Lets the app run, then follows what it started, finished and asked for, until it rests. */
    private void settle() throws Exception {
        long seconds = Long.parseLong(System.getProperty("wait", "5"));
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
            if (stack.isEmpty()) {
                return;
            }
            Activity activity = top().get();
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                String[] asked = request.requestedPermissions;
                int code = request.requestCode;
                boolean deny = Boolean.getBoolean("deny");
                int[] results = new int[asked.length];
                for (int i = 0; i < asked.length; i++) {
                    results[i] = deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
                }
                if (!deny) {
                    shadowOf(app).grantPermissions(asked);
                }
                System.out.println((deny ? "denied " : "granted ") + String.join(" ", asked));
                activity.onRequestPermissionsResult(code, asked, results);
                continue;
            }
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null) {
                if (started.intent.getComponent() != null
                        && started.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(started.intent, started.requestCode);
                } else {
                    System.out.println("outside the app: " + started.intent);
                }
                continue;
            }
            if (activity.isFinishing() || activity.isDestroyed()) {
                ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
                ShadowActivity.IntentForResult forResult = requests.remove(requests.size() - 1);
                done.pause().stop().destroy();
                System.out.println("finished " + activity.getClass().getSimpleName());
                if (!stack.isEmpty()) {
                    top().restart();
                    if (forResult != null) {
                        shadowOf(top().get()).receiveResult(forResult.intent, shadow.getResultCode(), shadow.getResultIntent());
                    }
                    top().resume();
                }
                continue;
            }
            return;
        }
    }

    private void show(String what) throws Exception {
        settle();
        step++;
        System.out.println("== step " + step + ": " + what);
        if (stack.isEmpty()) {
            System.out.println("(no activity open: the app is closed)");
            return;
        }
        View root = window();
        System.out.println("top: " + top().get().getClass().getName());
        texts(root);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File out = new File(System.getProperty("out", "target/start"), "step-" + step + ".png");
            out.getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream os = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screen: " + out.getAbsolutePath());
        }
    }

    /** The top window: a dialog that is showing, else the top activity's. */
    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().get().getWindow().getDecorView();
    }

    private void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + idName(view) + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? "" : "[" + app.getResources().getResourceEntryName(view.getId()) + "] ";
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void click(String name) throws Exception {
        if (name.equals("back")) {
            top().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            return;
        }
        if (name.equals("restart")) {
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                requests.remove(requests.size() - 1);
            }
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            return;
        }
        boolean framework = name.startsWith("android:");
        int id = app.getResources().getIdentifier(framework ? name.substring(8) : name, "id",
                framework ? "android" : app.getPackageName());
        View view = id == 0 || stack.isEmpty() ? null : window().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view with id " + name + " on the screen");
        }
        view.performClick();
    }
}
