/*
 * Stand-in for the Android device and its launcher: the app's start command. It starts the app in
 * Robolectric from its manifest, answers the permission requests, starts each activity the app
 * starts (handing results back), carries out the steps it is given and prints what each screen
 * shows: its texts, dialogs and toasts.
 *
 *   mvn -q test -Dtest=StartApp -Dserver=PORT -Dsteps="grant;tap:Settings;back" [-Dcode=PICTURE] [-Dpng=DIR]
 *
 * -Dserver: before the start, the server dialog is set to 127.0.0.1 and that port, as a user sets
 * it (the back-end stand-in, stubs/server, listens there). A text field shows only what was typed.
 * -Dcode: a picture (PNG, JPEG) in front of the phone's camera (PhoneCamera), such as a QR code;
 * while the camera previews, it is shown that picture frame by frame.
 * Steps, separated by ';': grant | deny (answer the permission request), tap:LABEL (click the view
 * with that text or id name, in the dialog on top if one shows; a view that takes no click gets a
 * touch), type:N=TEXT (type into the Nth text field), back, wait:MS (let that much time pass, the
 * camera's frames too). Each step acts on the screen on top, an open scanner too: after a step the
 * app runs until nothing changed for 3 s. The screen is a common phone's (411 x 891 dp, 420 dpi).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.galtenex.arcode2sdk.standin.PhoneCamera;
import com.galtenex.qr.WelcomeActivity;
import com.galtenex.scan.ServerSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-420dpi") // a common phone's screen, 1080 x 2340 px
public class StartApp {

    /** An activity on the back stack, with the request it was started for (-1: none). */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Intent intent;
        int requestCode;
        Screen caller;
    }

    private final LinkedList<Screen> stack = new LinkedList<>();
    private int stills;
    private final List<View> typed = new ArrayList<>();
    private int toasts;
    private int shots;

    @Test
    public void run() throws Exception {
        ServerSetting.tasksInline();
        // the phone's speaker: each sound plays for 0.6 s
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                sound -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600, 0));
        if (System.getProperty("code") != null) {
            PhoneCamera.show(System.getProperty("code"));
        }
        ServerSetting.pointAt(Robolectric.setupActivity(Activity.class), Integer.parseInt(System.getProperty("server", "8090")));
        launch(new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class), -1, null);
        show("start");
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty() && !stack.isEmpty()) {
                perform(step.trim());
                show(step.trim());
            }
        }
    }

    private void perform(String step) throws Exception {
        Activity activity = stack.getFirst().controller.get();
        if (step.equals("grant") || step.equals("deny")) {
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            String[] names = request.requestedPermissions;
            int[] results = new int[names.length];
            Application application = RuntimeEnvironment.getApplication();
            if (step.equals("grant")) {
                shadowOf(application).grantPermissions(names);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                for (String name : names) {
                    shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(name, true);
                }
            }
            activity.onRequestPermissionsResult(request.requestCode, names, results);
        } else if (step.startsWith("tap:")) {
            View view = find(window(), step.substring(4));
            if (view == null) {
                throw new IllegalArgumentException("nothing to tap: " + step);
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
            } else if (!view.isClickable() && topDialog() == null) { // a touch there, such as the scanner's tap to focus
                int[] at = new int[2];
                view.getLocationInWindow(at);
                long now = android.os.SystemClock.uptimeMillis();
                float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            } else {
                view.performClick();
            }
        } else if (step.startsWith("type:")) {
            int eq = step.indexOf('=');
            List<View> fields = new ArrayList<>();
            collect(window(), fields, EditText.class);
            EditText field = (EditText) fields.get(Integer.parseInt(step.substring(5, eq)));
            field.setText(step.substring(eq + 1));
            typed.add(field);
        } else if (step.equals("back")) {
            Dialog dialog = topDialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        } else if (step.startsWith("wait:")) { // the time passes for the app and, frame by frame, for an open camera
            for (long now = System.currentTimeMillis(), end = now + Long.parseLong(step.substring(5)); now < end; ) {
                frame();
                Thread.sleep(50);
                long passed = Math.min(System.currentTimeMillis(), end) - now;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed));
                now += passed;
            }
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** One preview frame to an open camera; tells of the stills (photos) the app took since the last. */
    private void frame() {
        PhoneCamera.frame();
        for (; stills < PhoneCamera.stills; stills++) {
            System.out.println("[camera took a still]");
        }
    }

    /** Runs the app's pending work, then starts and finishes activities as the app asked. */
    private void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
                stack.clear(); // the process has ended: nothing of the app runs on
                return;
            }
            boolean changed = false;
            frame(); // a previewing camera keeps on getting frames; the steps act on its screen meanwhile
            ShadowActivity.IntentForResult next;
            while (!stack.isEmpty()
                    && (next = shadowOf(stack.getFirst().controller.get()).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null) {
                    launch(next.intent, next.requestCode, stack.getFirst());
                    changed = true;
                } else if (next.intent.getAction() != null && !next.intent.getAction().contains("REQUEST_PERMISSIONS")) {
                    // another app's screen, such as a browser or a store: only shown
                    System.out.println("[opened " + next.intent.getAction() + " " + next.intent.getData() + "]");
                }
            }
            for (Screen screen : new ArrayList<>(stack)) {
                if (screen.controller.get().isFinishing()) {
                    finish(screen);
                    changed = true;
                }
            }
            if (changed) {
                i = 0;
            }
        }
    }

    private void launch(Intent intent, int requestCode, Screen caller) throws Exception {
        if (!stack.isEmpty()) {
            stack.getFirst().controller.pause().stop();
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.caller = caller;
        stack.addFirst(screen);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        screen.controller = Robolectric.buildActivity(type, intent);
        screen.controller.setup();
        System.out.println("[started " + type.getSimpleName() + "]");
    }

    private void finish(Screen screen) {
        boolean wasTop = stack.getFirst() == screen;
        stack.remove(screen);
        Activity activity = screen.controller.get();
        screen.controller.pause().stop().destroy();
        System.out.println("[finished " + activity.getClass().getSimpleName() + "]");
        if (screen.requestCode >= 0 && stack.contains(screen.caller)) {
            shadowOf(screen.caller.controller.get()).receiveResult(screen.intent,
                    shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            stack.getFirst().controller.restart().resume();
        }
    }

    private Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    private View window() {
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView()
                : stack.getFirst().controller.get().getWindow().getDecorView();
    }

    private void show(String step) throws Exception {
        settle();
        System.out.println("> " + step);
        for (; toasts < ShadowToast.shownToastCount(); toasts++) {
            System.out.println("  -- toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (stack.isEmpty()) {
            System.out.println("[app closed]");
            return;
        }
        Activity activity = stack.getFirst().controller.get();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
        Dialog dialog = topDialog();
        if (dialog != null) {
            System.out.println("  -- dialog");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        String png = System.getProperty("png");
        if (png != null) {
            View view = window();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            new File(png).mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(png, ++shots + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private void print(View view, String indent) {
        List<View> pages = new ArrayList<>();
        collect(view, pages, WebView.class);
        for (View page : pages) {
            System.out.println(indent + "(page " + shadowOf((WebView) page).getLastLoadedUrl() + ")");
        }
        List<View> texts = new ArrayList<>();
        collect(view, texts, TextView.class);
        for (View text : texts) {
            CharSequence value = ((TextView) text).getText();
            if (value.length() > 0) {
                System.out.println(indent + (!(text instanceof EditText) ? value : typed.contains(text) ? "[" + value + "]" : "[ ]"));
            }
        }
    }

    private static void collect(View view, List<View> found, Class<?> type) {
        if (!view.isShown()) {
            return;
        }
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, type);
            }
        }
    }

    private static View find(View root, String label) {
        List<View> views = new ArrayList<>();
        collect(root, views, View.class);
        for (View view : views) {
            boolean byText = view instanceof TextView && label.contentEquals(((TextView) view).getText());
            boolean byId = (view.getId() >>> 24) == 0x7f && label.equals(idName(view));
            if (byText || byId) {
                View hit = view;
                while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                return view.isClickable() || view.getParent() instanceof AdapterView ? view : hit;
            }
        }
        return null;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }
}
