/*
 * An example of the host's part, not a test: starts the replacement REST server (with a demo
 * account, printed) and the prosthesis stand-in on this machine, launches MainActivity the way the
 * launcher does and writes its first screen to target/start-screen.png. Not named *Test, so plain
 * `mvn test` leaves it out; run it with
 *     mvn -B test -Dtest=Start
 */
package com.github.prilavio.kneeapp.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.device.KneeStandIn;
import com.github.prilavio.kneeapp.server.RestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        RestServer server = new RestServer()
                .account("demo@example.org", "demo", 2, "Демо", "Иван", "Иванович").start(0);
        System.setProperty("kneeapp.serverURL", server.url());
        System.out.println("Server " + server.url() + ", specialist demo@example.org / demo");
        KneeStandIn knee = KneeStandIn.install(RuntimeEnvironment.getApplication());
        System.out.println("Prosthesis " + knee.getName() + " " + knee.getAddress());
        try {
            MainActivity activity = AppHost.launch().get();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("First screen: " + png.getAbsolutePath());
        } finally {
            knee.close();
            server.stop();
        }
    }
}
