// The start driver (not the app): starts the backend stand-in on a loopback port, points the app's server setting
// at it, runs the app under Robolectric from its launcher, LaunchActivity, then reads one action a line from
// standard input and prints the screen after each (see the README for the actions).
package driver;

import backend.Backend;

import com.draderel.doormutual.Activity.LaunchActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class Driver {

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend();
        String server = System.getProperty("doormutual.server"); // given, the stand-in listens on its port
        System.setProperty("doormutual.server", backend.start(server == null ? 0 : URI.create(server).getPort()));
        Result result = new JUnitCore().run(Request.method(Driver.class, "session"));
        result.getFailures().forEach(f -> System.out.println("[driver] stopped: " + f.getTrace()));
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Phone phone = new Phone();
        phone.launch(LaunchActivity.class);
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) continue;
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                    case "quit": return;
                    case "screen": break;
                    case "tap": phone.tap(rest(line, 1)); break;
                    case "longtap": phone.longTap(rest(line, 1)); break;
                    case "item":
                        String[] it = line.trim().split("\\s+", 4);
                        phone.item(it[1], Integer.parseInt(it[2]), it.length > 3 ? it[3] : null);
                        break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "key": phone.key(w[1]); break;
                    case "stroke": phone.stroke(w[1], w.length > 2 ? w[2] : "down"); break;
                    case "back": phone.back(); break;
                    case "wait": phone.waitFor(Long.parseLong(w[1])); break;
                    default: System.out.println("[driver] unknown action: " + w[0]); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("[driver] " + e);
                e.printStackTrace();
            }
            System.out.print(phone.screen());
            if (phone.top() == null) return;
        }
    }

    private static String rest(String line, int words) {
        return line.trim().split("\\s+", words + 1)[words];
    }
}
