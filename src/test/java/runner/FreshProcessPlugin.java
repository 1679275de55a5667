package runner;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import appasm.AppAsmContext;

/**
 * Robolectric runs every test in one JVM and gives each test a new Application. On a device each Application
 * starts a new process, with new module applications (AppAsmContext) that the Application attaches once; this
 * gives each test's Application a new set of them, as a new process would.
 */
public final class FreshProcessPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            Constructor<AppAsmContext> constructor = AppAsmContext.class.getDeclaredConstructor();
            constructor.setAccessible(true);
            Field instance = AppAsmContext.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
