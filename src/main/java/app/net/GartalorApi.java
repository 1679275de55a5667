package app.net;

import app.env.AppInfoProvider;
import app.net.gson.GsonConverterFactory;
import app.router.ServiceLocator;
import app.sdk.SdkInterceptor;

import b00.s_2;
import b00.w_2;

import com.google.gson.Gson;
import com.talvetra.mmdns.MMOkHttpDns;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import oaid2.UserAgent;

import org.jetbrains.annotations.NotNull;

import z00.b0_2;
import z00.c0_2;
import z00.t_2;
import z00.x_2;

/**
 * The client and retrofit are built once, when the class is loaded. Any exception in the static
 * block surfaces as ExceptionInInitializerError.
 */
public final class GartalorApi {
    @NotNull
    public static final Set<String> allowedPaths;
    public static final w_2 httpClient;
    public static final c0_2 retrofit;
    @NotNull
    public static final String appName;
    @NotNull
    public static String baseUrl;

    static {
        // Only the first four entries start with "/". Set membership compares strings exactly, so
        // the form of each entry matters.
        String[] paths = {
                "/gartalor/profile/saveIdentityInfo",
                "/gartalor/profile/setting",
                "/gartalor/profile/getVerifyParams",
                "/gartalor/feed/detail",
                "gartalor/feed/answers",
                "gartalor/feed/likeList",
                "gartalor/feed/collectList",
                "gartalor/feed/recommend",
                "gartalor/feed/follow",
                "herland/feed/topic2/feedLists",
                "gartalor/feed/vote/feedLists",
                "gartalor/home/recentView",
                "gartalor/feed/myLists",
                "gartalor/profile/smsChangePhone"
        };
        int capacity = mw.m_2.g(14);
        // LinkedHashSet keeps the list order and collapses duplicates.
        LinkedHashSet<String> pathSet = new LinkedHashSet<>(capacity);
        mw.j.A0(pathSet, paths);
        allowedPaths = pathSet;
        w_2.b builder = RetrofitUrlManager.getInstance().with(new w_2.b());
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // Both timeouts are 15000 ms, that is 15 seconds.
        builder.d(15000L, unit);
        builder.b(15000L, unit);
        builder.r = new MMOkHttpDns();
        builder.g = b00.o_2.factory(new MiitIdSource());
        // Interceptors run in the order they are added, so the error mapper wraps only the chain
        // after it.
        builder.a(new HeaderInterceptor());
        builder.a(new SdkInterceptor());
        builder.a(new NetworkErrorInterceptor());
        httpClient = new w_2(builder);
        x_2 platform = x_2.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();
        Gson gson = new Gson();
        converterFactories.add(new GsonConverterFactory(gson));
        s_2 httpUrl = s_2.j(System.getProperty("gartalor.server", "https://api.example"));
        List<String> pathSegments = httpUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            String message = "baseUrl must end in /: " + httpUrl;
            throw new IllegalArgumentException(message);
        }
        Executor executor = platform.a();
        ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
        z00.h_2 callAdapterFactory = new z00.h_2(executor);
        // size is 1 only when platform.a is set. It then adds z00.e_2.a ahead of the
        // executor-backed adapter and t_2.a after the Gson converter.
        int size = platform.a ? 1 : 0;
        adapterFactories.addAll(size != 0 ? Arrays.asList(new z00.c_2.a_2[]{z00.e_2.a, callAdapterFactory}) : Collections.singletonList(callAdapterFactory));
        // Capacity is the user converters plus the built-in z00.a_2 plus the optional one.
        // Converters are tried in list order, so z00.a_2 comes before Gson.
        ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + size);
        converters.add(new z00.a_2());
        converters.addAll(converterFactories);
        converters.addAll(size != 0 ? Collections.singletonList(t_2.a) : Collections.emptyList());
        retrofit = new c0_2(httpClient, httpUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), executor);
        // Runs during class initialization, so the first access to GartalorApi also initializes
        // AppInfoProvider.
        ServiceLocator.get(AppInfoProvider.class).init();
        appName = UserAgent.buildUserAgent("Hertown");
        // baseUrl starts empty and is separate from the URL given to retrofit.
        baseUrl = "";
    }

    /**
     * Only interfaces are accepted. A type parameter anywhere in the interface hierarchy is
     * rejected, and the message names both the offending interface and cls.
     */
    public static Object createService(@NotNull Class cls) {
        c0_2 retrofit = GartalorApi.retrofit;
        retrofit.getClass();
        if (cls.isInterface()) {
            ArrayDeque arrayDeque = new ArrayDeque(1);
            arrayDeque.add(cls);
            while (!arrayDeque.isEmpty()) {
                Class current = (Class) arrayDeque.removeFirst();
                if (current.getTypeParameters().length != 0) {
                    StringBuilder s = new StringBuilder("Type parameters are unsupported on ");
                    s.append(current.getName());
                    if (current != cls) {
                        s.append(" which is an interface of ");
                        s.append(cls.getName());
                    }
                    throw new IllegalArgumentException(s.toString());
                }
                Collections.addAll(arrayDeque, current.getInterfaces());
            }
            // When retrofit.g is set, each declared non-static method goes to retrofit.b at
            // creation time. Default methods are skipped only when platform.a is set.
            if (retrofit.g) {
                x_2 platform = x_2.c;
                for (Method method : cls.getDeclaredMethods()) {
                    if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                        retrofit.b(method);
                    }
                }
            }
            return Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new b0_2(retrofit, cls));
        }
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }
}
