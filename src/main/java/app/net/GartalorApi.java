/*
 * Builds the shared OkHttp client and Retrofit instance once, during class initialization, and
 * turns API interfaces into service proxies. The static block runs in order: first the path set,
 * then the client, then Retrofit with the base URL from the system property gartalor.server, then
 * service setup and the user agent. createService rejects any class, and any interface that
 * declares type parameters or extends one that does, before it calls Retrofit.
 */
package app.net;

import app.env.AppInfoProvider;
import app.net.gson.GsonConverterFactory;
import app.router.ServiceLocator;
import app.sdk.SdkInterceptor;

import com.google.gson.Gson;
import com.talvetra.mmdns.MMOkHttpDns;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import oaid2.UserAgent;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public final class GartalorApi {
    @NotNull
    public static final Set<String> allowedPaths;
    public static final OkHttpClient httpClient;
    public static final Retrofit retrofit;
    @NotNull
    public static final String appName;
    @NotNull
    public static String baseUrl;

    static {
        // Entries are stored exactly as written, some with a leading slash and some without, so a
        // lookup in allowedPaths matches only the same form.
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
        // Kotlin's mapCapacity sizes the set for 14 entries, so it need not grow while the paths
        // are added, and the linked set keeps them in array order.
        int capacity = kotlin.collections.MapsKt.mapCapacity(14);
        LinkedHashSet<String> pathSet = new LinkedHashSet<>(capacity);
        kotlin.collections.CollectionsKt.addAll(pathSet, paths);
        allowedPaths = pathSet;
        // Passing the builder through RetrofitUrlManager registers that library's URL-rewriting
        // interceptor ahead of the three app interceptors added below.
        OkHttpClient.Builder builder = RetrofitUrlManager.getInstance().with(new OkHttpClient.Builder());
        TimeUnit unit = TimeUnit.MILLISECONDS;
        builder.connectTimeout(15000L, unit);
        builder.readTimeout(15000L, unit);
        builder.dns(new MMOkHttpDns());
        builder.eventListener(new MiitIdSource());
        // Application interceptors run in the order they are added. HeaderInterceptor is the
        // outermost, and NetworkErrorInterceptor sits next to the network call, so it turns non-IO
        // failures into IOException before the outer two see them.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(new SdkInterceptor());
        builder.addInterceptor(new NetworkErrorInterceptor());
        httpClient = builder.build();
        Gson gson = new Gson();
        // A value that does not parse throws IllegalArgumentException here, which fails class
        // initialization and leaves GartalorApi unusable.
        HttpUrl httpUrl = HttpUrl.get(System.getProperty("gartalor.server", "https://api.example"));
        // Retrofit's builder checks that the base URL ends in "/", puts its built-in converters
        // ahead of Gson, and adds the platform's default call adapters.
        retrofit = new Retrofit.Builder().client(httpClient).baseUrl(httpUrl).addConverterFactory(new GsonConverterFactory(gson)).build();
        // Runs during class initialization, so the first access to GartalorApi also initializes
        // AppInfoProvider.
        ServiceLocator.get(AppInfoProvider.class).init();
        appName = UserAgent.buildUserAgent("Hertown");
        // baseUrl is the only non-final static field; it starts empty so other code can assign it
        // later.
        baseUrl = "";
    }

    public static <T> T createService(@NotNull Class<T> cls) {
        Retrofit retrofit = GartalorApi.retrofit;
        retrofit.getClass();
        if (cls.isInterface()) {
            // Breadth-first walk over cls and every interface it extends. Example: if FooApi
            // extends a generic Base, the message names Base and says it is an interface of
            // FooApi.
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
            return retrofit.create(cls);
        }
        throw new IllegalArgumentException("API declarations must be interfaces.");
    }
}
