// Part of the start driver (not the app): plays the phone's part for the app under Robolectric. It launches the
// activities the app starts from their intents (a back stack, results handed back on finish), answers permission
// requests as a user who allows them, passes time on the main looper while background requests finish, finds and
// clicks views, and prints what is shown: the top activity, its shown views, dialogs, popups and the newest toast.
package driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import com.yolanda.nohttp.NoHttp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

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

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public Activity launch(Class<? extends Activity> cls) {
        // a phone's shared storage is there
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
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
                System.out.println("[phone] opened outside the app: " + next);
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
            Intent n = shadowOf(stack.get(i).controller.get()).getNextStartedActivity();
            if (n != null) return n;
        }
        return shadowOf(app()).getNextStartedActivity();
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
        pace();
        View v = find(id);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            list.performItemClick(row, position, list.getAdapter().getItemId(position));
        } else if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            list.scrollToPosition(position);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder == null) throw new IllegalArgumentException("no row " + position + " in " + id);
            holder.itemView.performClick();
        } else {
            throw new IllegalArgumentException(id + " is not a list");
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
