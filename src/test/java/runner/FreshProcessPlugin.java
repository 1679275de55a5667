package runner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import androidx.core.content.FileProvider;

import appasm.AppAsmContext;

/**
 * Robolectric runs every test in one JVM and gives each test a new Application. On a device each Application
 * starts a new process, with new module applications (AppAsmContext) that the Application attaches once; this
 * gives each test's Application a new set of them, as a new process would. A new process also starts with an empty
 * FileProvider path cache: the cached roots of an earlier test point at that test's temporary folders.
 * <p>A device process also has the system's handler for uncaught exceptions before the app starts; the JVM has none,
 * and the crash reporter (Bugly), finding none behind it, ends the JVM with System.exit(1) on a background thread's
 * exception, which kills the whole test run. The handler set here prints the exception, as the JVM does.
 */
public final class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                error.printStackTrace();
            });
        }
        try {
            Constructor<AppAsmContext> constructor = AppAsmContext.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field instance = AppAsmContext.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, constructor.newInstance());
            Field pathCache = FileProvider.class.getDeclaredField("sCache");
            pathCache.setAccessible(true);
            ((Map<?, ?>) pathCache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
