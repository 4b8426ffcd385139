package com.teldarel.movecar;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.ui.activity.account.AccountActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the API stand-in (surefire points NetConfig at its port), waiting for replies that
 * come back on other threads, and the texts a screen shows.
 */
public final class TestSupport {
    public static final String PASSWORD = "123456";
    public static final String ADMIN = "13800000000";
    /**
     * One count for the whole JVM, whose one API stand-in outlives each test's sandbox (each has
     * its own copy of this class).
     */
    private static final AtomicInteger PHONES = (AtomicInteger) System.getProperties()
            .computeIfAbsent("movecar.test.phones", key -> new AtomicInteger());

    private TestSupport() {
    }

    public static int startServer() {
        // ButterKnife takes no click until a runnable it posts has run; one dropped with an earlier
        // test's looper would leave clicks off for the tests after it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return StubServer.start();
    }

    /**
     * Idles the main looper until the condition holds, failing after twenty seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.nanoTime() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Clicks the view as a user does, then lets the main looper run (ButterKnife's click listeners
     * take no second click until it has).
     */
    public static void click(View view) {
        assertTrue("view not shown", view.isShown());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets up the screen of the class that the activity started last after the ones already
     * followed, skipping screens of other classes started before it (a permission request, the
     * car screen after sign-in), as the framework would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertTrue("no " + cls.getSimpleName() + " started", intent != null);
        } while (intent.getComponent() == null || !cls.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Waits until the screen shows the text (a view's, an input error's, a crouton's, a
     * snackbar's).
     */
    public static void shows(Activity screen, String text) {
        waitFor(text, () -> texts(screen.getWindow().getDecorView()).contains(text));
    }

    /**
     * The texts of the shown TextViews under the view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Calls the API stand-in directly (test set-up only): a form POST, the reply's envelope.
     */
    public static JsonObject api(String url, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                        .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner sc = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JsonParser().parse(sc.next()).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A phone number no other test has used.
     */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet());
    }

    /**
     * Registers a new user on the API stand-in (password {@link #PASSWORD}) and returns the phone.
     */
    public static String newUser() {
        return register(newPhone());
    }

    /**
     * Registers the phone on the API stand-in (password {@link #PASSWORD}).
     */
    public static String register(String phone) {
        startServer();
        String code = api(NetConfig.GET_SMS_CODE, "mobile", phone, "requesttype", "reg")
                .getAsJsonObject("data").get("authcode").getAsString();
        api(NetConfig.COMMIT_REGIST, "mobile", phone, "bind_key", code,
                "password", com.teldarel.movecar.utils.MD5EncodeUtil.MD5Encode(PASSWORD.getBytes()));
        return phone;
    }

    /**
     * Logs the user in on the API stand-in directly (set-up only); returns the reply's data (uid,
     * nickname, access_token...), null when the login fails.
     */
    public static JsonObject login(String phone) {
        return api(NetConfig.LOGIN_PATH, "loginname", phone,
                "loginpwd", com.teldarel.movecar.utils.MD5EncodeUtil.MD5Encode(PASSWORD.getBytes())).getAsJsonObject("data");
    }

    /**
     * Puts n small PNG pictures on the device and in its MediaStore, where the picture picker
     * reads them; returns their paths.
     */
    public static List<String> devicePictures(int n) {
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic" + i + ".png");
            try (OutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            paths.add(f.getPath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                paths.forEach(path -> rows.addRow(new Object[]{path}));
                return rows;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return "image/png";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String where, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String where, String[] args) {
                return 0;
            }
        });
        return paths;
    }

    /**
     * Signs the user in through the login screen, as a user does, and returns the screen that the
     * login opens (home, or "add my car").
     */
    public static Intent signIn(String phone) {
        startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("pos", 0);
        AccountActivity login = Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
        while (shadowOf(login).getNextStartedActivity() != null) {
            // screens started before, which the test has not followed
        }
        ((EditText) login.findViewById(R.id.editAccount)).setText(phone);
        ((EditText) login.findViewById(R.id.editPassword)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        waitFor("sign-in", () -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * The access token of a registered user, from a direct login on the stand-in (set-up only);
     * null when the login fails.
     */
    public static String token(String phone) {
        JsonObject data = login(phone);
        return data != null ? data.get("access_token").getAsString() : null;
    }

    /**
     * The stand-in's admin (role "2", phone ADMIN in its reference data), registered on first
     * use; returns the phone.
     */
    public static String admin() {
        startServer();
        if (token(ADMIN) == null) {
            register(ADMIN);
        }
        return ADMIN;
    }

    public static String adminToken() {
        return token(admin());
    }

    /**
     * Adds a car for the user of the token and has the admin approve it (set-up only).
     */
    public static void approveCar(String token) {
        String plate = "京N" + newPhone().substring(6);
        String carid = api(NetConfig.POST_CAR_DETAIL, "access_token", token, "chepinpai", "1", "chexinhao", "101",
                "chepaihao", plate).getAsJsonObject("data").get("carid").getAsString();
        api(NetConfig.BASE + "/admin/audit", "access_token", adminToken(), "carid", carid, "is_audit", "1");
    }
}
