package com.jh.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.backend.StandInBackend;
import com.jh.menu.rebuild.HomeButtonView;
import com.jh.menu.view.linear.MainMenuView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): starts the stand-in backend, then runs the app under Robolectric (the
 * Android host here) through JUnitCore: the launcher opens, its picture goes to target/screens/ as a
 * PNG and its visible texts are printed. The system property (or first argument) "menu" names a
 * menu item to tap (by title); each screen it opens is shown the same way. The store picker gets
 * its first store tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) throws Exception {
        StandInBackend backend = StandInBackend.start(Integer.parseInt(System.getProperty("backend.port", "0")));
        System.setProperty("backend.port", String.valueOf(backend.port()));
        System.out.println("stand-in backend on port " + backend.port());
        if (args.length > 0) {
            System.setProperty("menu", args[0]);
        }
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        Result result = new JUnitCore().run(Start.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        backend.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int shots;

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        show(launcher);
        String menu = System.getProperty("menu", "").trim();
        if (menu.isEmpty()) {
            return;
        }
        View item = menuItem(launcher, menu);
        if (item == null) {
            throw new AssertionError("no menu item titled " + menu);
        }
        System.out.println("tap: " + menu);
        item.performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            System.out.println("no screen opened; toast: " + ShadowToast.getTextOfLatestToast());
        }
        while (next != null) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(cls, next).setup().get();
            show(screen);
            next = null;
            if (screen instanceof WebPageActivity) {
                String url = screen.getIntent().getStringExtra(WebPageActivity.URL);
                HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
                System.out.println("URL: " + url + "  (backend answers " + page.getResponseCode() + ")");
                page.disconnect();
            } else if (screen instanceof StorePickerActivity) {
                ListView list = (ListView) screen.findViewById(android.R.id.list);
                System.out.println("tap store: " + list.getItemAtPosition(0));
                list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
                idle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null) {
                    System.out.println("no screen opened; toast: " + ShadowToast.getTextOfLatestToast());
                }
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View menuItem(Activity launcher, String title) {
        MainMenuView menu = (MainMenuView) launcher.findViewById(com.pelmedor.commonlib.publiccomponent.R.id.main_menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            HomeButtonView button = menu.getHomeButton(menu.getChildAt(i));
            TextView text = (TextView) button.findViewById(com.pelmedor.commonlib.publiccomponent.R.id.but_text);
            if (title.contentEquals(text.getText())) {
                return menu.getChildAt(i);
            }
        }
        return null;
    }

    /** Writes the screen as target/screens/NN-Name.png and prints its visible texts. */
    private void show(Activity activity) throws Exception {
        // the screen's server answers arrive on the main thread a little later
        for (int i = 0; i < 10; i++) {
            idle();
            Thread.sleep(150);
        }
        idle();
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        if (w == 0 || h == 0) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screen " + activity.getClass().getName() + " -> " + file.getPath());
        printTexts(decor);
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
