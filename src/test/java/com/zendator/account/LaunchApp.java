package com.zendator.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zendator.account.stub.ConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on this machine: Robolectric is the host. Android creates the Application named
 * in the manifest, then the launcher activity through its lifecycle; this does the same, lets the
 * main looper run, and saves what the screen shows (the activity and any dialog over it) as a PNG
 * under target/screenshots/. Not a test: surefire skips it unless asked by name (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Up before the app starts so its config request gets an answer; stopped in finally even
        // when a step throws.
        ConfigServer config = ConfigServer.startLocal();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Comes from the manifest's launcher entry. A package without one gives null here, and
            // the next line fails.
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() runs create, start and resume and makes the window visible, as a real launch
            // does.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(type, launcher).setup();
            // Work posted while the activity started runs before the screen is captured.
            shadowOf(Looper.getMainLooper()).idle();

            Activity top = controller.get();
            View screen = top.getWindow().getDecorView();
            // The canvas takes the activity window's size, so any dialog is drawn into the same
            // frame.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            draw(screen, canvas, bitmap);
            // Dialogs are drawn after the activity in the order they were shown, so each one lands
            // on top of what came before.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    draw(dialog.getWindow().getDecorView(), canvas, bitmap);
                }
            }
            // Named after the launcher activity, so a later run overwrites the previous shot.
            File out = new File("target/screenshots/" + type.getSimpleName() + ".png");
            out.getParentFile().mkdirs();
            try (OutputStream stream = new FileOutputStream(out)) {
                // PNG is lossless; the quality argument is ignored for it.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Activity on top: " + top.getClass().getName());
            System.out.println("Screenshot: " + out.getAbsolutePath());
        } finally {
            config.stop();
        }
    }

    /** Lays the view out at the screen's size (centred when it is smaller) and draws it. */
    private static void draw(View view, Canvas canvas, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // A window that was never laid out has no size yet. It is measured AT_MOST the bitmap's
        // size, so it wraps its content but never exceeds the bitmap.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // The translation is undone after drawing, so the next view starts at the origin.
        int save = canvas.save();
        // Centres a smaller view. A 900 px wide dialog on a 1080 px bitmap shifts by (1080 − 900)
        // / 2 = 90 px; a full-size view does not move.
        canvas.translate((w - view.getWidth()) / 2f, (h - view.getHeight()) / 2f);
        view.draw(canvas);
        canvas.restoreToCount(save);
    }
}
