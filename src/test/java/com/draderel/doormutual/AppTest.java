package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;

import com.draderel.doormutual.Activity.LaunchActivity;
import com.draderel.doormutual.Activity.MainActivity;
import com.draderel.doormutual.Utils.PreferencesUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yolanda.nohttp.NoHttp;
import driver.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Base of the job tests: each test gets a fresh backend stand-in on the one port the app's server setting names,
 * and a phone that runs the app the way the start driver does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static int port;
    protected Backend backend;
    protected Phone phone;

    @Before
    public void startBackend() throws IOException {
        backend = new Backend();
        String base = backend.start(port);
        port = Integer.parseInt(base.replaceAll(".*:(\\d+)/$", "$1"));
        System.setProperty("doormutual.server", base);
        System.setProperty("doormutual.wechat", base + "sns/"); // WeChat's OAuth server, played by the stand-in
        phone = new Phone();
        Configure.USER = null; // the app keeps the logged-in user in a static field
    }

    @After
    public void stopBackend() {
        // close what is still open, so no screen of this test goes on listening (RxBus, EventBus) in the next one
        for (int i = 0; i < 30 && phone.top() != null; i++) {
            phone.top().finish();
            phone.settle();
        }
        backend.stop();
    }

    /** Starts the app (notice accepted earlier), skips the splash and logs in from the Mine tab. */
    protected void logIn(String mobile, String password) {
        PreferencesUtil.saveBoolean(LaunchActivity.HOME_HINT, true);
        phone.launch(LaunchActivity.class);
        phone.tap("ib_leapfrog");
        phone.tap("rb_frag_user");
        phone.type("et_username", mobile);
        phone.type("et_password", password);
        phone.tap("btn_login");
        assertTop(MainActivity.class);
    }

    /** A backend call as the app makes it: GET with query parameters; returns the whole reply. */
    protected JsonObject call(String path, String... keyValues) throws Exception {
        StringBuilder q = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            q.append(i == 0 ? "?" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(backend.base() + path + q).openConnection();
        try (InputStream in = con.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    protected void assertShown(String... texts) {
        String screen = phone.screen();
        for (int tries = 0; tries < 20 && !java.util.Arrays.stream(texts).allMatch(screen::contains); tries++) {
            phone.waitFor(150); // a reply may still be on its way when the machine is busy
            screen = phone.screen();
        }
        for (String t : texts) assertTrue("not shown: " + t + "\n" + screen, screen.contains(t));
    }

    /** Presses the keyboard's action key in that field, as the phone does, and tells how many requests the app sent. */
    protected long key(String field) {
        ThreadPoolExecutor requests = (ThreadPoolExecutor) NoHttp.getExecutor();
        long sent = requests.getTaskCount();
        phone.key(field);
        return requests.getTaskCount() - sent;
    }

    /** The text is shown on one row only (a search whose reply came twice lists it twice). */
    protected void assertShownOnce(String text) {
        assertShown(text);
        String screen = phone.screen();
        assertEquals(screen, 1, screen.split(java.util.regex.Pattern.quote(text), -1).length - 1);
    }

    protected void assertTop(Class<?> activity) {
        assertEquals(activity, phone.top().getClass());
    }
}
