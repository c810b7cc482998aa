// Stand-in for the phone, started by the README's start command: starts the server stand-in, runs the
// app on Robolectric from LndjuActivity with the state of a settings file (stubs/phone/phone.properties
// unless a path is given), prints the screen, then takes one command a line from standard input
// (tap TEXT, type TEXT, back, wait SECONDS) and prints the screen after each.
package phone;

import com.zennora.improve.ui.activity.LndjuActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    public static void main(String[] args) throws Exception {
        StubServer.start();
        System.setProperty("phone.settings", args.length > 0 ? args[0] : "stubs/phone/phone.properties");
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Device device = new Device(Device.load(System.getProperty("phone.settings")));
        device.launch(LndjuActivity.class);
        show(device);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                device.command(line);
            } catch (RuntimeException e) {
                // A failed command only prints its message; on a phone a crash would close the
                // app.
                System.out.println("(" + e.getMessage() + ")");
            }
            show(device);
        }
    }

    private static void show(Device device) {
        System.out.println("==== screen ====");
        System.out.print(device.screen());
        System.out.println("================");
    }
}
