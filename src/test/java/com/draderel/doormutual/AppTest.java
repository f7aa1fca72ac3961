package com.draderel.doormutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.Backend;
import driver.Phone;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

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
        phone = new Phone();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected void assertShown(String... texts) {
        String screen = phone.screen();
        for (String t : texts) assertTrue("not shown: " + t + "\n" + screen, screen.contains(t));
    }

    protected void assertTop(Class<?> activity) {
        assertEquals(activity, phone.top().getClass());
    }
}
