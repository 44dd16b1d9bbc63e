package com.free.rentalcar.stub.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/*
 * The host's launcher (not part of the app): `mvn test -Pstart` starts the stand-in server on
 * 127.0.0.1, runs the app from the manifest's launcher activity as a phone would, lets it reach the
 * first screen a user sees, prints that screen's class, and saves a PNG of each screen it reaches
 * under target/screens/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() {
        Phone phone = Phone.boot("start");
        phone.shotEachScreen = true;
        try {
            System.out.println("[host] stand-in server at " + phone.server.url());
            System.out.println("[host] launching " + phone.launcher());
            Activity shown = phone.launch();
            // The splash screen stays while it loads its configuration; the next screen is the first
            // one the user works with.
            for (int i = 0; i < 100 && shown.getClass().getName().equals(phone.launcher()); i++) {
                phone.pass(Duration.ofMillis(100));
                shown = phone.top();
            }
            phone.shot("first-screen");
            System.out.println("[host] first screen a user sees: " + shown.getClass().getName());
            if (phone.dialog() != null) {
                System.out.println("[host] with a dialog: " + phone.dialogText().replace('\n', ' '));
            }
        } finally {
            phone.stop();
        }
    }
}
