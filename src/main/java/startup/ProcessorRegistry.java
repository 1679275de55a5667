package startup;

import java.util.concurrent.Callable;

import engine.AppHolder;
import engine.AudioDelegate;
import engine.EditProcess;
import engine.Engine;
import engine.IdProvider;
import plugins.ApiService;
import scheduling.Scheduler;

/**
 * Registers four suppliers with ApiService when this class is first initialised; only the
 * schedulers for EngineSupplierB and ModelSupplierC are kept.
 */
public final class ProcessorRegistry {
    public static final Scheduler primaryEngine;
    public static final Scheduler secondaryEngine;

    /**
     * Lazy holder: the Engine is built when instance is first read, which the JVM does once even
     * under concurrent calls.
     */
    public static final class EngineHolder {
        public static final Engine instance = new Engine();
    }

    public static final class EngineSupplierB implements Callable {
        @Override
        public final Object call() throws Exception {
            return EngineHolder.instance;
        }
    }

    static {
        // Registration order is fixed; IdProvider.value is read between the third and fourth call.
        ApiService.initScheduler(new RenderEngineSupplier());
        primaryEngine = ApiService.initScheduler(new EngineSupplierB());
        secondaryEngine = ApiService.initScheduler(new ModelSupplierC());
        int i = IdProvider.value;
        ApiService.initScheduler(new FilterEngineSupplier());
    }

    public static final class FilterEngineHolder {
        public static final EditProcess instance = new EditProcess();
    }

    public static final class RenderEngineHolder {
        public static final AudioDelegate instance = new AudioDelegate();
    }

    public static final class FilterEngineSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return FilterEngineHolder.instance;
        }
    }

    public static final class ModelHolder {
        public static final AppHolder instance = new AppHolder();
    }

    public static final class ModelSupplierC implements Callable {
        @Override
        public final Object call() throws Exception {
            return ModelHolder.instance;
        }
    }

    public static final class RenderEngineSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return RenderEngineHolder.instance;
        }
    }
}
