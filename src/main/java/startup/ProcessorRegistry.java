/*
 * Passes suppliers for the single, computation, io and new-thread schedulers to RxJavaPlugins'
 * init methods. Each supplier returns the instance from its own holder class, so that scheduler is
 * constructed only when its supplier is first invoked. The static block runs these calls once,
 * when the class is initialised.
 */
package startup;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Registers four suppliers with RxJavaPlugins when this class is first initialised; only the
 * schedulers for EngineSupplierB and ModelSupplierC are kept.
 */
public final class ProcessorRegistry {
    /**
     * Result of initComputationScheduler: the holder's ComputationScheduler, or whatever an
     * installed init handler returns in its place.
     */
    public static final Scheduler primaryEngine;
    /**
     * Result of initIoScheduler, obtained through ModelSupplierC in the same way.
     */
    public static final Scheduler secondaryEngine;

    /**
     * Class initialisation creates the scheduler on first access, which happens inside
     * EngineSupplierB.call.
     */
    public static final class EngineHolder {
        public static final ComputationScheduler instance = new ComputationScheduler();
    }

    public static final class EngineSupplierB implements Callable {
        @Override
        public final Object call() throws Exception {
            return EngineHolder.instance;
        }
    }

    static {
        // Registration order is fixed; the trampoline scheduler is touched between the third and fourth call.
        RxJavaPlugins.initSingleScheduler(new RenderEngineSupplier());
        primaryEngine = RxJavaPlugins.initComputationScheduler(new EngineSupplierB());
        secondaryEngine = RxJavaPlugins.initIoScheduler(new ModelSupplierC());
        TrampolineScheduler.instance();
        RxJavaPlugins.initNewThreadScheduler(new FilterEngineSupplier());
    }

    public static final class FilterEngineHolder {
        public static final NewThreadScheduler instance = new NewThreadScheduler();
    }

    public static final class RenderEngineHolder {
        public static final SingleScheduler instance = new SingleScheduler();
    }

    public static final class FilterEngineSupplier implements Callable {
        @Override
        public final Object call() throws Exception {
            return FilterEngineHolder.instance;
        }
    }

    public static final class ModelHolder {
        public static final IoScheduler instance = new IoScheduler();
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
