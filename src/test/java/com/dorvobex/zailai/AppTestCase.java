package com.dorvobex.zailai;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.zailai.activity.common.ActivityNavigator;
import com.dorvobex.zailai.activity.main.Luanch_Activity;
import com.dorvobex.zailai.activity.main.Main_Activity;
import com.dorvobex.zailai.application.ZaiLaiApplication;
import com.dorvobex.zailai.config.UserPreferences;
import com.dorvobex.zailai.http.base.HttpManager;
import com.dorvobex.zailai.http.base.RequestQueueManager;
import com.dorvobex.zailai.util.AppUtils;
import com.dorvobex.zailai.util.SpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, which is started once per JVM and
 * reached through the zailai.baseUrl setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static BackendServer backend = startBackend(0);

    protected static BackendServer startBackend(int port) {
        BackendServer server = BackendServer.start(port);
        System.setProperty("zailai.baseUrl", server.baseUrl());
        return server;
    }

    /**
     * Each test gets a new application, as a new process would; the app's singletons that hold the
     * previous one are dropped.
     */
    @Before
    public void newProcess() throws Exception {
        // Volley delivers on the main looper, whose leftover messages Robolectric drops after each
        // test; a request whose delivery was dropped would hold back later ones to its URL.
        RequestQueueManager.getInstance(RuntimeEnvironment.getApplication()).release();
        setStatic(SpUtils.class, "instance", null);
        setStatic(HttpManager.class, "instance", null);
        setStatic(ActivityNavigator.class, "instance", null);
        setStatic(UserPreferences.class, "APP_CONTEXT", RuntimeEnvironment.getApplication());
        setStatic(AppUtils.class, "appContext", RuntimeEnvironment.getApplication());
        ZaiLaiApplication.startTime = 0;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds, letting network threads answer. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Takes the next activity the app started and creates it as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            fail("no activity was started");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Takes the next activity the app starts, once it has started one. */
    protected static <T extends Activity> T awaitNext() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return startNext();
    }

    /** The class of the activity the app started last, taken but left uncreated. */
    protected static String nextStartedClass() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** A phone number no account has yet (the server's state lasts for the whole JVM). */
    protected static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sends a JSON request straight to the server, as another phone would (setup, not the app). */
    protected static String post(String path, String token, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        if (token != null) {
            c.setRequestProperty("accessToken", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Starts the app as on a later run (guide already seen) and returns the main screen. */
    protected static Main_Activity startApp() {
        UserPreferences.setFirstUser(false);
        Luanch_Activity launcher = Robolectric.buildActivity(Luanch_Activity.class).setup().get();
        idleFor(2000);
        waitFor(launcher::isFinishing);
        Main_Activity main = startNext();
        waitFor(() -> true);
        return main;
    }

    /** The dialog shown last that is still showing, leaving out loading dialogs. */
    protected static AlertDialog latestDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** Types into the amount field of the latest dialog and presses its first button. */
    protected static void enterAmount(String amount) {
        AlertDialog dialog = latestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(amount);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Presses a seeded merchant stamp (backend/seed.json, points in millimetres) on the screen:
     * the fifth finger landing, as the touch screen reports it to the activity.
     */
    protected static void pressStamp(Activity activity, String stampId) {
        for (JsonElement stamp : seed().getAsJsonArray("stamps")) {
            if (stamp.getAsJsonObject().get("id").getAsString().equals(stampId)) {
                JsonArray points = stamp.getAsJsonObject().getAsJsonArray("points");
                float[][] mm = new float[5][2];
                for (int i = 0; i < 5; i++) {
                    mm[i][0] = points.get(i).getAsJsonArray().get(0).getAsFloat();
                    mm[i][1] = points.get(i).getAsJsonArray().get(1).getAsFloat();
                }
                pressPoints(activity, mm);
                return;
            }
        }
        fail("no stamp " + stampId);
    }

    /** Presses five points given in millimetres around the middle of the screen. */
    protected static void pressPoints(Activity activity, float[][] mm) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[5];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[5];
        for (int i = 0; i < 5; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = dm.widthPixels / 2f + mm[i][0] / 25.4f * dm.xdpi;
            coords[i].y = dm.heightPixels / 2f + mm[i][1] / 25.4f * dm.ydpi;
        }
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now,
                MotionEvent.ACTION_POINTER_DOWN | (4 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                5, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
        activity.onTouchEvent(event);
    }

    private static JsonObject seed() {
        return JsonParser.parseReader(new InputStreamReader(
                AppTestCase.class.getClassLoader().getResourceAsStream("backend/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
