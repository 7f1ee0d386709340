// The start: the manifest's application and launcher activity, created by Robolectric as Android does, with the
// server stand-in running on this machine and the server settings pointing at it. Prints what each step shows and
// saves a picture of the screen at each step under target/start/.

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer;

/**
 * Native graphics mode makes draw produce real pixels. The qualifiers fix a 640 by 360 dp
 * landscape screen at mdpi, where one dp is one pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class GameStart {
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        // the game server is given one resource patch newer than the package
        File patch = new File(out, "server/update/11.zip");
        patch.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(patch))) {
            zip.putNextEntry(new ZipEntry("res/start.txt"));
            zip.write("patch 11".getBytes());
        }
        StubServer server = new StubServer(new File(out, "server"));
        String url = server.start(0);
        System.setProperty("qile.game.server", url);
        System.setProperty("meltavio.sdk.server", url);
        System.out.println("server stand-in: " + url);

        Application app = RuntimeEnvironment.getApplication();
        // Finds the launcher activity the manifest declares instead of naming a class, so the run
        // starts where a tap on the icon would.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        System.out.println("application: " + app.getClass().getName() + ", launcher: " + info.activityInfo.name);
        Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher.setClassName(app, info.activityInfo.name)).setup().get();
        step(1, "splash", activity);
        // The id is looked up by name. Running one main-looper task at a time stops as soon as the
        // tips view exists, so the picture catches the update screen before later tasks replace
        // it.
        int tips = activity.getResources().getIdentifier("tips", "id", activity.getPackageName());
        while (activity.findViewById(tips) == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        step(2, "update", activity);
        // Waits up to 20 seconds of real time for the engine view to become the content view's
        // first child. It idles the main looper every 20 ms so tasks posted from real-time work
        // get run, and on timeout saves a stuck picture before failing.
        for (long end = System.currentTimeMillis() + 20000; !(content(activity).getChildAt(0) instanceof Cocos2dxGLSurfaceView); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                step(3, "stuck", activity);
                throw new AssertionError("the engine view did not come up");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        step(3, "loading", activity);
        // Advances the looper clock three seconds, running everything that falls due, before the
        // final picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        step(4, "engine", activity);
        server.stop();
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Prints the content view tree, then draws the window and any showing dialogs into one bitmap.
     * It prints the latest toast and writes number-name.png, for example
     * target/start/2-update.png.
     */
    private void step(int number, String name, Activity activity) throws Exception {
        System.out.println("== " + number + " " + name);
        System.out.println("content view: " + describe(content(activity).getChildAt(0)));
        View screen = activity.getWindow().getDecorView();
        // lays out a content view set since the last frame
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        // Dialogs have windows of their own that the activity's decor view does not draw, so each
        // is drawn on top, centred. A 400 px wide dialog on a 640 px screen is shifted right by
        // 120.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("dialog: " + describe(window));
                canvas.save();
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // This is the latest toast of the whole run, so a later step can print one an earlier step
        // already showed.
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(out, number + "-" + name + ".png");
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("screen: " + png);
    }

    /** the view's class, layout id and the texts it shows */
    private static String describe(View view) {
        if (view == null) {
            return "none";
        }
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
        // Only ids in the app's own package, top byte 0x7f as in 0x7f0a0012, get a name. Framework
        // ids and ids from View.generateViewId, which stay below that, are left unnamed.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            text.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String child = describe(group.getChildAt(i));
                // Children are joined as a bracketed list: the first opens with " [", others
                // follow ", ", and the last closes it, giving FrameLayout [TextView "Hi",
                // ImageView].
                text.append(i == 0 ? " [" : ", ").append(child).append(i == group.getChildCount() - 1 ? "]" : "");
            }
        }
        return text.toString();
    }
}
