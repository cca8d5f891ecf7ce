/*
 * Shows the home screen under Robolectric and saves it as a PNG. The API server starts first so
 * the app has something to talk to. HomeActivity is then built and taken through setup. The main
 * looper is drained until the screen has settled, and the decor view is drawn into a bitmap. The
 * server is stopped in the finally block, so it also stops when setup, drawing or writing throws.
 */
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import apistub.ApiServer;

import com.collection.numizon.app.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as its host would: the API stand-in, then NumizonApp and the launcher activity
 * under Robolectric, and draws the home screen to target/home.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws IOException, InterruptedException {
        ApiServer server = ApiServer.start();
        try {
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Fifty rounds of idling the main looper with 20 ms sleeps, about one second in all,
            // let work that other threads post to the main thread run before the screen is drawn.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, which follows the screen qualifiers
            // in @Config.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // If the target folder is missing, FileOutputStream throws before anything is written.
            try (FileOutputStream png = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            System.out.println("Home screen drawn to target/home.png");
        } finally {
            server.stop();
        }
    }
}
