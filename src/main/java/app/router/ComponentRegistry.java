/*
 * Builds the app's fixed routing tables in the constructor. It first creates eight Application
 * subclasses in a fixed order as interceptors. It then walks a list of type keys: each
 * ClassMapping goes into typeToRoute under its source class, each UnmatchedKey goes into fallbacks
 * under the null key, and other keys are skipped. Last, every interceptor is indexed by its
 * runtime class.
 */
package app.router;

import android.app.Application;

import android.util.SparseArray;

import app.ImApplication;

import app.auth.AuthApplication;

import app.auth.PairProvider;

import app.callback2.NoOpListener;

import app.datastore.SessionStore;

import app.deeplink.LogCallbackImpl;

import app.env.AppEnvironmentImpl;

import app.env.AppInfoProvider;

import app.env.ChannelCredentialsProvider;

import app.env.DefaultRouterNavigator;

import app.env.DeviceIdProvider;

import app.env.EmojiSpanProvider;

import app.env.EmptyCallback;

import app.env.EmptyCallbackStub;

import app.env.IMRouterImpl;

import app.env.MuidDeviceIdProvider;

import app.env.PrivacyAgreementChecker;

import app.env.SessionConfig;

import app.env.UrlLoadListener;

import app.env.UserSessionAdapter;

import app.env.UserSessionProvider;

import app.monitor.MonitorApplication;

import app.monitor.Task;

import app.nav.NavEventHandler;

import app.net.GartalorApplication;

import app.net.RouterNavigator;

import app.paramsettings.listeners.ResultCallback;

import app.paramsettings.listeners.SdkDemoApplication;

import app.startup.App;

import app.text.TextSpanner;

import callback.StringListener;

import helper.AtHelper;

import com.galravan.photonim.imbase.IMRouter;

import app.mention2.PublishWithAtDetectTextWatcher;

import events.EventHandler;

import module.ModuleApplication;

import module.ModuleService;

import oaid2.OaidApplication;

import oaid2.OaidConfig;

import listener.ResultListener;

import java.util.ArrayList;

import java.util.HashMap;

import java.util.Iterator;

public final class ComponentRegistry {
    /**
     * Interceptor instances in insertion order; the constructor fills this list first and then
     * builds applicationsByClass from it.
     */
    public final ArrayList interceptors = new ArrayList();

    /**
     * Maps a source interface class to the ClassMapping that names its implementation; a later
     * mapping for the same class replaces an earlier one.
     */
    public final HashMap typeToRoute;
    /**
     * Keyed only by null, so it holds at most one UnmatchedKey, the last one seen. The list built
     * here holds none, so this map stays empty.
     */
    public final HashMap fallbacks;
    /**
     * Runtime class to interceptor instance. Lookups must use the exact subclass, and two
     * interceptors of one class would keep only the last.
     */
    public final HashMap applicationsByClass;

    public ComponentRegistry() {
        ArrayList arrayList = new ArrayList();
        new SparseArray();
        this.typeToRoute = new HashMap();
        this.fallbacks = new HashMap();
        new HashMap();
        this.applicationsByClass = new HashMap();
        this.interceptors.add(new SdkDemoApplication());
        this.interceptors.add(new MonitorApplication());
        this.interceptors.add(new App());
        this.interceptors.add(new ModuleApplication());
        this.interceptors.add(new OaidApplication());
        this.interceptors.add(new AuthApplication());
        this.interceptors.add(new GartalorApplication());
        this.interceptors.add(new ImApplication());
        // The two Void singletons match neither branch of the loop below, so they end up in no
        // map.
        arrayList.add(VoidResultKey.INSTANCE);
        arrayList.add(VoidKey.INSTANCE);
        // The first argument is the lookup key and the third is the implementation. For example,
        // looking up RouterNavigator.class in typeToRoute yields the mapping whose type is
        // DefaultRouterNavigator.class.
        arrayList.add(new ClassMapping(IMRouter.class, 2, IMRouterImpl.class));
        arrayList.add(new ClassMapping(RouterNavigator.class, 3, DefaultRouterNavigator.class));
        arrayList.add(new ClassMapping(AppInfoProvider.class, 4, AppEnvironmentImpl.class));
        arrayList.add(new ClassMapping(DeviceIdProvider.class, 5, MuidDeviceIdProvider.class));
        arrayList.add(new ClassMapping(UserSessionProvider.class, 6, UserSessionAdapter.class));
        arrayList.add(new ClassMapping(AtHelper.class, 7, PublishWithAtDetectTextWatcher.class));
        arrayList.add(new ClassMapping(EventHandler.class, 8, NavEventHandler.class));
        arrayList.add(new ClassMapping(SessionStore.class, 9, SessionConfig.class));
        arrayList.add(new ClassMapping(StringListener.class, 10, LogCallbackImpl.class));
        arrayList.add(new ClassMapping(ResultListener.class, 11, NoOpListener.class));
        arrayList.add(new ClassMapping(Task.class, 12, EmptyCallbackStub.class));
        arrayList.add(new ClassMapping(OaidConfig.class, 13, PrivacyAgreementChecker.class));
        arrayList.add(new ClassMapping(TextSpanner.class, 14, EmojiSpanProvider.class));
        arrayList.add(new ClassMapping(ModuleService.class, 15, EmptyCallback.class));
        arrayList.add(new ClassMapping(PairProvider.class, 16, ChannelCredentialsProvider.class));
        arrayList.add(new ClassMapping(ResultCallback.class, 17, UrlLoadListener.class));

        for (TypeKey typeKey : (ArrayList<TypeKey>) arrayList) {
            if (typeKey instanceof ClassMapping) {
                ClassMapping mapping = (ClassMapping) typeKey;
                this.typeToRoute.put(mapping.sourceClass, mapping);
            } else if (typeKey instanceof UnmatchedKey) {
                UnmatchedKey unmatchedKey = (UnmatchedKey) typeKey;
                this.fallbacks.put(null, unmatchedKey);
            }

        }
        Iterator iterator = this.interceptors.iterator();
        while (iterator.hasNext()) {
            // This cast requires every interceptor to be an android Application; otherwise it
            // throws ClassCastException.
            Application application = (Application) iterator.next();
            this.applicationsByClass.put(application.getClass(), application);
        }
    }
}
