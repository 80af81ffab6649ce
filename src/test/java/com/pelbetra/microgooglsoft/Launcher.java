/*
 * Finds the launcher activity with a regular expression over the manifest text, builds it,
 * advances the main looper past the splash delay and, if an activity was started by then, builds
 * that one with the same intent. It prints both simple names and asserts nothing, so it fails only
 * when no launcher is found or a class cannot be loaded.
 */
package com.pelbetra.microgooglsoft;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: builds the manifest's launcher activity, lets the
 * splash's delay pass and prints which screen is then shown. The local Drive server is started
 * and the Drive client pointed at it. Run it with {@code mvn -q test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        drive.LocalDriveServer.startAndUse();
        // Read relative to the working directory, so it must run from the project root.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
        // DOTALL lets the match span lines, and the (?!</activity>) step keeps it inside one
        // activity element; the name must sit in the opening tag.
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>(?:(?!</activity>).)*android.intent.category.LAUNCHER",
                Pattern.DOTALL).matcher(manifest);
        if (!m.find()) throw new IllegalStateException("no launcher activity in the manifest");
        // A leading dot makes the name relative to the app package: .Foo becomes
        // com.pelbetra.microgooglsoft.Foo.
        String name = m.group(1).startsWith(".") ? "com.pelbetra.microgooglsoft" + m.group(1) : m.group(1);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(name);
        Activity shown = Robolectric.buildActivity(launcher).setup().get();
        System.out.println("Started: " + shown.getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            // Building with next passes its extras on; only one hop past the launcher is followed.
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Shown: " + shown.getClass().getSimpleName());
    }
}
