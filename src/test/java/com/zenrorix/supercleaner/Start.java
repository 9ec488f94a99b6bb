package com.zenrorix.supercleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadow.api.Shadow;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The README's start command: runs the app under Robolectric the way Android starts its parts,
 * follows the activities it opens and closes, clicks views by id name, and after each step prints
 * the visible texts and saves a PNG of the top window. Not part of `mvn test` (see the pom).
 * It plays the user and the device, never the app.
 *
 * Properties: start (empty: the launcher; an activity class, "service:Class" or
 * "broadcast:ACTION"), data (a URI for the intent), extras (name=value,... where a value
 * may be int:N or bool:B), files (a folder copied into external storage first), apps
 * (PKG,PKG:PERMISSION:PERMISSION,system:PKG installed, labelled by package, each running in the
 * background), battery (LEVEL,TEMP[,charging]: the battery's sticky broadcast, TEMP in tenths of
 * a degree Celsius), clicks (the steps in order, see {@link #click}), deny (true: refuse runtime
 * permissions), wait (seconds of app time let run after each step, default 5), out (folder
 * of the PNGs). After each step it also prints the packages the app asked the activity manager
 * to stop, the notifications the app shows and a WebView's URL.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.DeviceActivityManager.class)
public class Start {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();
    private final List<ShadowActivity.IntentForResult> pending = new ArrayList<>();
    private final List<String> running = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    private int step;
    private int posts;
    private ShadowActivity.PermissionsRequest answered;
    /** The picker (an activity outside the app) started for a result, and who asked. */
    private ShadowActivity.IntentForResult picker;
    private Activity pickerFor;
    private NotificationListenerService listener;

    /** The device's activity manager: records the packages the app asks it to stop. */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        static final List<String> stopped = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        @Override
        protected void killBackgroundProcesses(String packageName) {
            stopped.add(packageName);
        }
    }

    /** The device's media store: a row for each file the picker hands out, with its path. */
    public static class MediaStoreProvider extends ContentProvider {
        public static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "_data"});
            int id = Integer.parseInt(uri.getLastPathSegment());
            if (id >= 1 && id <= paths.size()) {
                cursor.addRow(new Object[] {id, paths.get(id - 1)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/*";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void start() throws Exception {
        File[] old = new File(System.getProperty("out", "target/start")).listFiles();
        for (File png : old == null ? new File[0] : old) {
            png.delete();
        }
        device();
        for (String spec : System.getProperty("apps", "").split(",")) {
            if (!spec.trim().isEmpty()) {
                install(spec.trim());
            }
        }
        battery(System.getProperty("battery", ""));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        copyFiles(System.getProperty("files", ""));
        String start = System.getProperty("start", "");
        Intent intent;
        if (start.startsWith("broadcast:")) {
            intent = broadcast(start.substring("broadcast:".length()), true);
        } else if (start.startsWith("service:")) {
            intent = withExtras(new Intent(app, Class.forName(className(start.substring("service:".length())))));
            startService(intent);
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

    /**
     * What a device has and Robolectric leaves otherwise: the install time, RAM and storage (this
     * machine's), usage access off until the user grants it, a front camera.
     */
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
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        File storage = Environment.getExternalStorageDirectory();
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / 4096),
                (int) (storage.getFreeSpace() / 4096), (int) (storage.getUsableSpace() / 4096));
    }

    /** Installs an app of -Dapps (PKG, PKG:PERMISSION:..., system:PKG), running in the background. */
    private String install(String spec) {
        boolean system = spec.startsWith("system:");
        String[] parts = (system ? spec.substring("system:".length()) : spec).split(":");
        PackageInfo info = new PackageInfo();
        info.packageName = parts[0];
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = parts[0];
        info.applicationInfo.nonLocalizedLabel = parts[0];
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        info.applicationInfo.uid = Process.FIRST_APPLICATION_UID + 100 + running.size();
        info.firstInstallTime = System.currentTimeMillis();
        info.lastUpdateTime = info.firstInstallTime;
        if (parts.length > 1) {
            info.requestedPermissions = java.util.Arrays.copyOfRange(parts, 1, parts.length);
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.HSVToColor(new float[] {(parts[0].hashCode() & 0xff) * 360f / 256, 0.6f, 0.8f}));
        shadowOf(app.getPackageManager()).setApplicationIcon(parts[0], new BitmapDrawable(app.getResources(), icon));
        running.add(parts[0]);
        runningChanged();
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(parts[0]).setFirstTimeStamp(now - 60_000).setLastTimeStamp(now)
                        .setLastTimeUsed(now - 30_000).setTotalTimeInForeground(10_000).build());
        System.out.println("installed " + spec);
        return parts[0];
    }

    /** The processes the activity manager lists: each installed app, in the background. */
    private void runningChanged() {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        for (String pkg : running) {
            ActivityManager.RunningAppProcessInfo process =
                    new ActivityManager.RunningAppProcessInfo(pkg, 1000 + processes.size(), new String[] {pkg});
            process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
            processes.add(process);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
    }

    /** -Dbattery=LEVEL,TEMP[,charging]: the battery's sticky broadcast and its manager's figures. */
    private void battery(String spec) {
        if (spec.isEmpty()) {
            return;
        }
        String[] parts = spec.split(",");
        boolean charging = parts.length > 2 && parts[2].trim().equals("charging");
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_PRESENT, true);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, Integer.parseInt(parts[0].trim()));
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.parseInt(parts[1].trim()));
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
        intent.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra(BatteryManager.EXTRA_STATUS, charging
                ? BatteryManager.BATTERY_STATUS_CHARGING : BatteryManager.BATTERY_STATUS_DISCHARGING);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0);
        app.sendStickyBroadcast(intent);
        BatteryManager manager = (BatteryManager) app.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(manager).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, Integer.parseInt(parts[0].trim()));
        shadowOf(manager).setIsCharging(charging);
    }

    /**
     * The system sends a broadcast: ACTION, or ACTION@package:PKG (for PACKAGE_ADDED it installs PKG
     * first, as in -Dapps, for PACKAGE_REMOVED it removes PKG first).
     */
    private Intent broadcast(String spec, boolean extras) {
        int at = spec.indexOf('@');
        Intent intent = new Intent(at < 0 ? spec : spec.substring(0, at));
        if (at >= 0) {
            String pkg = spec.substring(at + 1).replaceFirst("^package:", "");
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                pkg = install(pkg);
            } else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                shadowOf(app.getPackageManager()).removePackage(pkg);
                running.remove(pkg);
                runningChanged();
            }
            intent.setData(Uri.fromParts("package", pkg, null));
        }
        if (extras) {
            withExtras(intent);
        }
        app.sendBroadcast(intent);
        return intent;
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
            pass(seconds);
            Activity activity = stack.isEmpty() ? null : top().get();
            ShadowActivity shadow = activity == null ? null : shadowOf(activity);
            ShadowActivity.PermissionsRequest request = shadow == null ? null : shadow.getLastRequestedPermission();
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
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                startService(service);
                continue;
            }
            Intent stop = shadowOf(app).getNextStoppedService();
            if (stop != null && services.containsKey(stop.getComponent().getClassName())) {
                services.remove(stop.getComponent().getClassName()).destroy();
                System.out.println("stopped service " + stop.getComponent().getShortClassName());
                continue;
            }
            ShadowActivity.IntentForResult started = nextStarted();
            if (started != null) {
                if (started.intent.getComponent() != null
                        && started.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    open(started.intent, started.requestCode);
                } else {
                    System.out.println("outside the app: " + started.intent
                            + (started.intent.getData() == null ? "" : " data=" + started.intent.getData()));
                    if (started.requestCode >= 0) {
                        picker = started;
                        pickerFor = activity;
                    }
                }
                continue;
            }
            if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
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

    /** Starts an app's service as the system does: created once, then each start hands it the intent. */
    private void startService(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            services.put(name, service);
            System.out.println("started service " + intent.getComponent().getShortClassName());
        }
        service.withIntent(intent).startCommand(0, services.size());
    }

    /** Lets that many seconds of app time pass in small steps, the app's worker threads running alongside. */
    private void pass(long seconds) throws InterruptedException {
        for (long t = 0; t < seconds * 1000; t += 100) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The oldest activity start not yet followed, from any part of the app (Robolectric hands out the newest). */
    private ShadowActivity.IntentForResult nextStarted() throws Exception {
        Object instrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
        Method next = instrumentation.getClass().getDeclaredMethod("getNextStartedActivityForResult");
        next.setAccessible(true);
        List<ShadowActivity.IntentForResult> newer = new ArrayList<>();
        for (Object started; (started = next.invoke(instrumentation)) != null; ) {
            newer.add(0, (ShadowActivity.IntentForResult) started);
        }
        pending.addAll(newer);
        return pending.isEmpty() ? null : pending.remove(0);
    }

    private void show(String what) throws Exception {
        settle();
        step++;
        System.out.println("== step " + step + ": " + what);
        synchronized (DeviceActivityManager.stopped) {
            if (!DeviceActivityManager.stopped.isEmpty()) {
                System.out.println("asked to stop: " + String.join(" ", DeviceActivityManager.stopped));
                DeviceActivityManager.stopped.clear();
            }
        }
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int number = 0;
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            System.out.println("notification " + ++number + ":" + (title == null ? ""
                    : " " + title + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT)));
            if (n.contentView != null) {
                FrameLayout parent = new FrameLayout(app);
                texts(n.contentView.apply(app, parent));
            }
        }
        if (stack.isEmpty()) {
            System.out.println("(no activity open: the app is closed)");
            return;
        }
        View root = window();
        System.out.println("top: " + top().get().getClass().getName());
        texts(root);
        for (WebView web : views(root, WebView.class)) {
            System.out.println("web page: " + shadowOf(web).getLastLoadedUrl());
        }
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
            System.out.println("  " + idName(view) + ((TextView) view).getText()
                    + (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : ""));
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

    /** The visible views of that type under view, in the order they are drawn. */
    private <T extends View> List<T> views(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (type.isInstance(view)) {
                found.add(type.cast(view));
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    found.addAll(views(((ViewGroup) view).getChildAt(i), type));
                }
            }
        }
        return found;
    }

    /** The view of that id name on the screen (ID, or ID#N the N-th visible one, from 1). */
    private View find(String name) {
        int hash = name.indexOf('#');
        String idName = hash < 0 ? name : name.substring(0, hash);
        boolean framework = idName.startsWith("android:");
        int id = app.getResources().getIdentifier(framework ? idName.substring(8) : idName, "id",
                framework ? "android" : app.getPackageName());
        View view = null;
        if (id != 0 && !stack.isEmpty() && hash < 0) {
            view = window().findViewById(id);
        } else if (id != 0 && !stack.isEmpty()) {
            int n = Integer.parseInt(name.substring(hash + 1));
            int seen = 0;
            for (View candidate : views(window(), View.class)) {
                if (candidate.getId() == id && ++seen == n) {
                    view = candidate;
                    break;
                }
            }
        }
        if (view == null) {
            throw new AssertionError("no view with id " + name + " on the screen");
        }
        return view;
    }

    /** Touches the view along the points (x0, y0, x1, y1, ...) in its own coordinates, then lifts. */
    private void touch(View view, float... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + i * 10L, action, points[i], points[i + 1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        MotionEvent up = MotionEvent.obtain(down, down + points.length * 10L, MotionEvent.ACTION_UP,
                points[points.length - 2], points[points.length - 1], 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    /** Hands the app's notification listener to the system, as it does once the user grants access. */
    private void grantNotifications() throws Exception {
        Intent bind = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(bind, 0);
        if (services.isEmpty()) {
            throw new AssertionError("the app declares no notification listener");
        }
        ComponentName component = new ComponentName(app.getPackageName(), services.get(0).serviceInfo.name);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", component.flattenToString());
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationListenerAccessGranted(component, true);
        listener = Robolectric.buildService(Class.forName(component.getClassName())
                .asSubclass(NotificationListenerService.class), bind).create().get();
        listener.onListenerConnected();
        System.out.println("notification access granted to " + component.getClassName());
    }

    /** notify:PKG/TITLE/TEXT: another app posts a notification; the listener hears of it if granted. */
    private void notifyFrom(String spec) {
        String[] parts = spec.split("/", 3);
        Notification notification = new Notification.Builder(app, "default")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(parts[1]).setContentText(parts.length > 2 ? parts[2] : "").build();
        StatusBarNotification posted = new StatusBarNotification(parts[0], parts[0], ++posts, null,
                Process.FIRST_APPLICATION_UID + 99, 0, notification, UserHandle.getUserHandleForUid(0), null,
                System.currentTimeMillis());
        if (listener == null) {
            System.out.println("posted by " + parts[0] + " (no listener has access)");
            return;
        }
        shadowOf(listener).addActiveNotification(posted);
        listener.onNotificationPosted(posted);
    }

    private void click(String name) throws Exception {
        if (name.startsWith("type:")) {
            int eq = name.indexOf('=');
            TextView field = (TextView) find(name.substring("type:".length(), eq));
            field.requestFocus();
            field.setText(name.substring(eq + 1));
            field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
            return;
        }
        if (name.startsWith("broadcast:")) {
            broadcast(name.substring("broadcast:".length()), false);
            return;
        }
        if (name.startsWith("copy:")) {
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", name.substring("copy:".length())));
            return;
        }
        if (name.startsWith("notify:")) {
            notifyFrom(name.substring("notify:".length()));
            return;
        }
        if (name.equals("grant:notifications")) {
            grantNotifications();
            return;
        }
        if (name.equals("grant:usage")) {
            shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                    AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
            return;
        }
        if (name.startsWith("foreground:")) {
            shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                    name.substring("foreground:".length()), System.currentTimeMillis() - 1, UsageEvents.Event.ACTIVITY_RESUMED);
            return;
        }
        if (name.startsWith("pattern:")) {
            View view = null;
            for (View candidate : views(window(), View.class)) {
                if (candidate.getClass().getSimpleName().equals("PatternLockView")) {
                    view = candidate;
                }
            }
            if (view == null) {
                throw new AssertionError("no pattern view on the screen");
            }
            String[] cells = name.substring("pattern:".length()).split("-");
            float width = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
            float height = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
            float[] points = new float[cells.length * 2];
            for (int i = 0; i < cells.length; i++) {
                int cell = Integer.parseInt(cells[i]);
                points[2 * i] = view.getPaddingLeft() + width * (cell % 3 + 0.5f);
                points[2 * i + 1] = view.getPaddingTop() + height * (cell / 3 + 0.5f);
            }
            touch(view, points);
            return;
        }
        if (name.startsWith("swipe:")) {
            View view = find(name.substring("swipe:".length()));
            float y = view.getHeight() / 2f;
            float[] points = new float[22];
            for (int i = 0; i <= 10; i++) {
                points[2 * i] = 1 + (view.getWidth() * 1.2f - 1) * i / 10;
                points[2 * i + 1] = y;
            }
            touch(view, points);
            return;
        }
        if (name.startsWith("pick:")) {
            if (picker == null) {
                throw new AssertionError("no picker is open");
            }
            String file = name.substring("pick:".length());
            Intent result = null;
            if (!file.isEmpty()) {
                MediaStoreProvider.paths.add(new File(Environment.getExternalStorageDirectory(), file).getAbsolutePath());
                result = new Intent().setData(Uri.parse("content://media/external/images/media/"
                        + MediaStoreProvider.paths.size()));
            }
            shadowOf(pickerFor).receiveResult(picker.intent, file.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
            picker = null;
            return;
        }
        if (name.startsWith("notification:")) {
            String[] parts = name.substring("notification:".length()).split("/", 2);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = shadowOf(manager).getAllNotifications().get(Integer.parseInt(parts[0]) - 1);
            if (parts.length == 1) {
                notification.contentIntent.send();
            } else {
                View layout = notification.contentView.apply(app, new FrameLayout(app));
                View view = layout.findViewById(app.getResources().getIdentifier(parts[1], "id", app.getPackageName()));
                if (view == null) {
                    throw new AssertionError("no view with id " + parts[1] + " in notification " + parts[0]);
                }
                view.performClick();
            }
            return;
        }
        if (name.startsWith("wait:")) {
            pass(Long.parseLong(name.substring("wait:".length())));
            return;
        }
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
        View view = find(name);
        // A tap on a view that takes no clicks lands on the nearest parent that does, as touches do.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
