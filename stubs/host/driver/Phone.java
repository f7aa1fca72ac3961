// Part of the start driver (not the app): plays the phone's part for the app under Robolectric. It launches the
// activities the app starts from their intents (a back stack, results handed back on finish), answers permission
// requests as a user who allows them, plays the user in the apps outside this one that the app sends them to (the
// app's settings page, the gallery, the crop app), passes time on the main looper while background requests finish,
// finds and clicks views, types, presses the keyboard's action key, draws strokes, and prints what is shown: the top
// activity, its shown views, dialogs, popups and the newest toast.
package driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import com.yolanda.nohttp.NoHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class Phone {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        Entry(ActivityController<? extends Activity> controller, Intent intent) {
            this.controller = controller;
            this.intent = intent;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents the app started that no activity of the app answers (a browser, the dialler, a map app). */
    public final List<Intent> outside = new ArrayList<>();
    private Toast lastToast;
    private ShadowActivity.PermissionsRequest answered;
    /** The activity that started the intent nextStarted() returned last (null: the application context). */
    private Activity starter;
    private int pictures;

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public Activity launch(Class<? extends Activity> cls) {
        // a phone's shared storage is there, laid out as on a phone (Pictures under the storage root; Robolectric keeps
        // them apart), and FileProvider forgets the roots it cached statically for an earlier run's directories
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // and its clock shows today's date (Robolectric's starts in 1970)
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Intent intent = new Intent(app(), cls);
        launch(intent, intent);
        settle();
        return top();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Intent asStarted) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity below = top();
            if (below != null) {
                ActivityController<? extends Activity> c = stack.get(stack.size() - 1).controller;
                c.pause();
            }
            System.err.println("[phone] start " + cls.getName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(new Entry(c, asStarted));
            if (below != null && !below.isFinishing()) stack.get(stack.size() - 2).controller.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets time pass: the main looper runs what is due while background work (network) finishes. */
    public void waitFor(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
            follow();
        }
        settle();
    }

    /** Runs the main looper until the app is quiet: nothing due, nothing new for a while. */
    public void settle() {
        int quiet = 0;
        for (int i = 0; i < 400 && quiet < 8; i++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || requestsOpen();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15)); // the phone's clock runs on
            busy |= follow();
            quiet = busy ? 0 : quiet + 1;
            sleep(15);
        }
    }

    /** Whether a request the app sent through NoHttp has not been answered yet. */
    private static boolean requestsOpen() {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) NoHttp.getExecutor();
        return requests.getTaskCount() > requests.getCompletedTaskCount();
    }

    /** Handles what the app asked of the phone since the last look; true when there was something. */
    private boolean follow() {
        boolean acted = false;
        Activity top = top();
        if (top == null) return false;
        ShadowActivity s = shadowOf(top);
        ShadowActivity.PermissionsRequest req = s.getLastRequestedPermission();
        if (req != null && req != answered) {
            answered = req;
            shadowOf(app()).grantPermissions(req.requestedPermissions);
            int[] granted = new int[req.requestedPermissions.length];
            top.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
            acted = true;
        }
        Intent next;
        while ((next = nextStarted()) != null) {
            acted = true;
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) continue; // answered above
            ComponentName target = resolve(next);
            if (target == null) {
                outside.add(next);
                if (starter == null || !elsewhere(starter, next)) System.out.println("[phone] opened outside the app: " + next);
                continue;
            }
            launch(new Intent(next).setComponent(target), next); // the started intent stays as it was sent
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).controller.get();
            if (a.isFinishing() || a.isDestroyed()) {
                finish(i);
                acted = true;
            }
        }
        if (stack.isEmpty()) return acted;
        Toast t = ShadowToast.getLatestToast();
        if (t != lastToast) {
            lastToast = t;
            acted = true;
        }
        return acted;
    }

    private Intent nextStarted() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            starter = stack.get(i).controller.get();
            Intent n = shadowOf(starter).getNextStartedActivity();
            if (n != null) return n;
        }
        starter = null;
        return shadowOf(app()).getNextStartedActivity();
    }

    // ---- the apps outside this one, played as a user uses them ---------------------------------------------------

    /**
     * The user in another app the app sent them to, then back: the app's settings page (they turn its permissions
     * on), the gallery (they pick a picture) and the crop app (they take the middle). The screen that sent them there
     * is stopped meanwhile and gets the answer as it comes back. False for other apps (left at once).
     */
    private boolean elsewhere(Activity from, Intent intent) {
        String action = String.valueOf(intent.getAction());
        Intent answer = null;
        boolean answers = true; // the settings page gives the screen no answer
        if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                && intent.getData() != null && app().getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
            try {
                shadowOf(app()).grantPermissions(app().getPackageManager()
                        .getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("[phone] the app's settings page: the user turned its permissions on and came back");
            answers = false;
        } else if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
            answer = new Intent().setData(Uri.fromFile(picture()));
            System.out.println("[phone] the gallery: the user picked " + answer.getData());
        } else if (action.equals("com.android.camera.action.CROP")) {
            answer = crop(intent);
            System.out.println("[phone] the crop app: the user cropped " + intent.getData());
        } else {
            return false;
        }
        for (Entry e : stack) {
            if (e.controller.get() != from) continue;
            e.controller.pause().stop().restart();
            if (answers) shadowOf(from).receiveResult(intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            e.controller.resume();
        }
        return true;
    }

    /** A plain picture the phone makes in its gallery (shared storage, DCIM). */
    private File picture() {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "IMG_" + (++pictures) + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 150));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The crop app: the middle of the picture at the asked aspect and size, written where asked and/or handed back. */
    private Intent crop(Intent intent) {
        Bitmap in;
        Uri from = intent.getData();
        try (InputStream stream = "file".equals(from.getScheme()) ? new FileInputStream(from.getPath())
                : app().getContentResolver().openInputStream(from)) {
            in = BitmapFactory.decodeStream(stream);
        } catch (IOException | RuntimeException e) {
            in = null;
        }
        if (in == null) return null; // it cannot read the picture: nothing is cropped
        int ax = intent.getIntExtra("aspectX", 0), ay = intent.getIntExtra("aspectY", 0);
        int w = in.getWidth(), h = in.getHeight();
        if (ax > 0 && ay > 0) {
            w = Math.min(w, h * ax / ay);
            h = Math.min(h, w * ay / ax);
        }
        Bitmap out = Bitmap.createBitmap(in, (in.getWidth() - w) / 2, (in.getHeight() - h) / 2, w, h);
        int ox = intent.getIntExtra("outputX", 0), oy = intent.getIntExtra("outputY", 0);
        if (ox > 0 && oy > 0) out = Bitmap.createScaledBitmap(out, ox, oy, true);
        Intent answer = new Intent();
        Uri to = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (to != null) {
            if ("file".equals(to.getScheme())) new File(to.getPath()).getParentFile().mkdirs();
            try (OutputStream stream = "file".equals(to.getScheme()) ? new FileOutputStream(to.getPath())
                    : app().getContentResolver().openOutputStream(to)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            answer.setData(to);
        }
        if (intent.getBooleanExtra("return-data", false)) answer.putExtra("data", out);
        return answer;
    }

    private ComponentName resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName().equals(app().getPackageName()) ? intent.getComponent() : null;
        }
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || !info.activityInfo.packageName.equals(app().getPackageName())) {
            return null;
        }
        return new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private void finish(int index) {
        Entry gone = stack.remove(index);
        Activity a = gone.controller.get();
        System.err.println("[phone] finished " + a.getClass().getName());
        ShadowActivity s = shadowOf(a);
        if (!a.isDestroyed()) gone.controller.pause().stop().destroy();
        if (index > 0 && index == stack.size()) {
            Entry below = stack.get(index - 1);
            shadowOf(below.controller.get()).receiveResult(gone.intent, s.getResultCode(), s.getResultIntent());
            below.controller.restart().start().resume();
        }
    }

    /** A person takes a moment between two actions: the phone's clock moves on by a second. */
    private void pace() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        follow();
    }

    // ---- actions -------------------------------------------------------------------------------------------------

    public void tap(String what) {
        pace();
        View v = clickable(find(what));
        v.performClick();
        settle();
    }

    public void longTap(String what) {
        pace();
        View v = find(what);
        while (!v.isLongClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performLongClick();
        settle();
    }

    public void type(String id, String text) {
        pace();
        View v = find(id);
        ((EditText) v).setText(text);
        settle();
    }

    public void item(String id, int position) {
        item(id, position, null);
    }

    /** Clicks that row of a list, or the view called {@code inRow} (id name or text) within it, once it is in view. */
    public void item(String id, int position, String inRow) {
        pace();
        View v = find(id);
        View row;
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            if (list.getChildAt(position - list.getFirstVisiblePosition()) == null) {
                list.setSelection(position); // scrolled into view first
                settle();
            }
            row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (row != null && inRow == null) list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(position);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            row = holder == null ? null : holder.itemView;
            if (row != null && inRow == null) row.performClick();
        } else {
            throw new IllegalArgumentException(id + " is not a list");
        }
        if (row == null) throw new IllegalArgumentException("no row " + position + " in " + id);
        if (inRow != null) {
            View target = find(row, inRow);
            if (target == null) throw new IllegalArgumentException("nothing in row " + position + " is called " + inRow);
            clickable(target).performClick();
        }
        settle();
    }

    /** Presses the keyboard's action key (search, send, done, enter) while typing in that field. */
    public void key(String id) {
        pace();
        TextView field = (TextView) find(id);
        field.requestFocus();
        if (field.getRootView() == top().getWindow().getDecorView()) { // the keyboard types into the top window
            stack.get(stack.size() - 1).controller.windowFocusChanged(true);
            shadowOf(top()).setCurrentFocus(field);
        }
        EditorInfo info = new EditorInfo();
        InputConnection keyboard = field.onCreateInputConnection(info);
        int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || action == EditorInfo.IME_ACTION_NONE) {
            keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            keyboard.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            keyboard.performEditorAction(action);
        }
        settle();
    }

    /** Draws a finger across the view, through its middle, in that direction (down, up, left or right). */
    public void stroke(String what, String direction) {
        pace();
        View v = find(what);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x0 = at[0] + v.getWidth() * 0.5f, y0 = at[1] + v.getHeight() * 0.5f, dx = 0, dy = 0;
        switch (direction) {
            case "down": y0 = at[1] + v.getHeight() * 0.1f; dy = v.getHeight() * 0.8f; break;
            case "up": y0 = at[1] + v.getHeight() * 0.9f; dy = -v.getHeight() * 0.8f; break;
            case "right": x0 = at[0] + v.getWidth() * 0.1f; dx = v.getWidth() * 0.8f; break;
            case "left": x0 = at[0] + v.getWidth() * 0.9f; dx = -v.getWidth() * 0.8f; break;
            default: throw new IllegalArgumentException("no direction " + direction);
        }
        View window = v.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), i == 10 ? MotionEvent.ACTION_UP
                    : MotionEvent.ACTION_MOVE, x0 + dx * i / 10, y0 + dy * i / 10, 0));
        }
        settle();
    }

    public void back() {
        pace();
        for (View root : windows()) {
            if (root != top().getWindow().getDecorView() && root.isShown()) {
                root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                root.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                settle();
                return;
            }
        }
        top().onBackPressed();
        settle();
    }

    /** The first shown view, top window first, whose id name or text is {@code what}. */
    public View find(String what) {
        for (int tries = 0; ; tries++) {
            for (View root : windows()) {
                View v = find(root, what);
                if (v != null) return v;
            }
            if (tries == 20) throw new IllegalArgumentException("nothing shown is called " + what);
            waitFor(150); // a reply may still be on its way when the machine is busy
        }
    }

    private View find(View v, String what) {
        if (!v.isShown()) return null;
        if (what.equals(idName(v)) || (v instanceof TextView && what.equals(((TextView) v).getText().toString()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View clickable(View v) {
        View c = v;
        while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
        return c.isClickable() ? c : v;
    }

    /** Every shown window, the top one first: popups and dialogs, then the top activity. */
    @SuppressWarnings("unchecked")
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            for (View v : new ArrayList<>((List<View>) f.get(global))) {
                if (v.isShown() && v.getContext() != null && !isActivityDecor(v)) out.add(0, v);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (top() != null) out.add(top().getWindow().getDecorView());
        return out;
    }

    private boolean isActivityDecor(View v) {
        for (Entry e : stack) {
            if (e.controller.get().getWindow().getDecorView() == v) return true;
        }
        return false;
    }

    // ---- the screen ----------------------------------------------------------------------------------------------

    public String screen() {
        StringBuilder out = new StringBuilder();
        Activity top = top();
        out.append(top == null ? "(no activity: the app has closed)" : top.getClass().getName()).append('\n');
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            View w = windows.get(i);
            if (top != null && w == top.getWindow().getDecorView()) {
                print(w, 1, out);
            }
        }
        for (View w : windows) {
            if (top == null || w != top.getWindow().getDecorView()) {
                out.append("[window]\n");
                print(w, 1, out);
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) out.append("[toast] ").append(toast).append('\n');
        return out.toString();
    }

    private void print(View v, int depth, StringBuilder out) {
        if (!v.isShown()) return;
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) line.append("  ");
        String id = idName(v);
        line.append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.length() > 0) line.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
        }
        if (v instanceof Checkable && ((Checkable) v).isChecked()) line.append(" [checked]");
        if (!v.isEnabled()) line.append(" [disabled]");
        boolean boring = id == null && !(v instanceof TextView) && v instanceof ViewGroup;
        if (!boring) out.append(line).append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), boring ? depth : depth + 1, out);
        }
    }

    public static String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() < 0x7f000000) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
