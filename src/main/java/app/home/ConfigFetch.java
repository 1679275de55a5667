/*
 * Downloads the app configuration through the view model's badge service and spreads it over local
 * state. Scalar settings go into preferences under fixed keys, and badge downloads are started
 * through the view model. Host lists are stored as joined strings, and like configurations are
 * placed on LikeConfigResolver's static fields and cache. Nothing is written when the response
 * body or its data is null, and request failures propagate to the caller's coroutine.
 */
package app.home;

import app.anim3.LikeConfigResolver;
import app.color.FlagHolder;
import prefs.SpUtils;
import com.normelix.gartalor.local.bean.ABTestConfig;
import com.normelix.gartalor.local.bean.Config;
import com.normelix.gartalor.local.bean.HugConfig;
import com.normelix.gartalor.local.bean.LikeConfig;
import com.normelix.gartalor.local.bean.NewYearConfig;
import com.normelix.gartalor.local.bean.ShareFloatConfig;
import com.normelix.gartalor.net.ApiResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.normelix.gartalor.main.MainViewModel$getConfig$1", f = "MainViewModel.kt", l = {}, m = "invokeSuspend")
public final class ConfigFetch extends SuspendLambda implements Function1<Object, Object> {
    // Captured so that create() can hand the same view model to each new instance.
    public final MainViewModel viewModel;

    public ConfigFetch(MainViewModel mainViewModel, Continuation<? super ConfigFetch> continuation) {
        super(1, (Continuation) continuation);
        viewModel = mainViewModel;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@NotNull Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ConfigFetch(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ConfigFetch) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object arg0) {
        try {
            ResultKt.throwOnFailure(arg0);
            ApiResponse<Config> body = viewModel.badgeService.fetchAppConfig().execute().body();
            // Both null checks guard every write below, so an empty response leaves all earlier
            // settings in place.
            if (body != null) {
                Config data = body.data();
                if (data != null) {
                    SpUtils.put(data.getEnableHttpDNS(), "dns_enable");
                    SpUtils.put(data.getEnableShareFeed(), "feed_feed_screen_share");
                    SpUtils.put(new Integer(data.getFeedTitleLimit()), "feed_title_limit");
                    SpUtils.put(new Integer(data.getFeedContentLimit()), "feed_content_limit");
                    SpUtils.put(new Integer(data.getPublishSuggestTopicLimit()), "publish_suggest_topic_limit");
                    SpUtils.put(data.getHugStaticImage(), "feed_hug_static_image");
                    HugConfig hugConfig = data.getHugConfig();
                    // Nested values fall back to "" when either the HugConfig or its field is
                    // missing, so the key is overwritten rather than left stale.
                    String hugAnimation = hugConfig == null || (hugAnimation = hugConfig.getHugAnimation()) == null ? "" : hugAnimation;
                    SpUtils.put(hugAnimation, "feed_hug_anim");
                    SpUtils.put(data.getHugGuideTitle(), "feed_hug_guide_title");
                    SpUtils.put(data.getHugGuideDesc(), "feed_hug_guide_desc");
                    SpUtils.put(data.getEnv(), "app_net_and_debug_type");
                    ShareFloatConfig shareFloatBarConfig = data.getShareFloatBarConfig();
                    String title = shareFloatBarConfig == null || (title = shareFloatBarConfig.getTitle()) == null ? "" : title;
                    SpUtils.put(title, "config_share_float_bar");
                    ABTestConfig abTestConfig = data.getAbTestConfig();
                    // Unlike the other fallbacks, a missing A/B setting defaults to "hot" rather
                    // than to an empty string.
                    String selectedOrHot = abTestConfig == null || (selectedOrHot = abTestConfig.getSelectedOrHot()) == null ? "hot" : selectedOrHot;
                    SpUtils.put(selectedOrHot, "config_show_hot_tab");
                    HugConfig hugConfig1 = data.getHugConfig();
                    String hugGuideAnimation = hugConfig1 == null || (hugGuideAnimation = hugConfig1.getHugGuideAnimation()) == null ? "" : hugGuideAnimation;
                    SpUtils.put(hugGuideAnimation, "feed_hug_guide_anim");

                    // Runs after the preference writes above and before the host lists and like
                    // configurations are stored.
                    viewModel.downloadBadgeModels(data);

                    // Shared accumulator for both host lists. It starts empty for the DNS loop and
                    // is reset before the web host loop, so the second list does not inherit the
                    // first.
                    String str = "";
                    // A null or empty list stores "", so readers see no domains instead of an old
                    // value.
                    if (data.getDnsDomains() == null || data.getDnsDomains().isEmpty()) {
                        FlagHolder.checkFlagAlt();
                        SpUtils.put("", "config_dns_domains");
                    } else {
                        for (String str1 : data.getDnsDomains()) {
                            FlagHolder.checkFlagAlt();
                            // Each entry is prefixed with a comma, so the stored string begins
                            // with one: ["x", "y"] becomes ",x,y".
                            str = str + "," + str1;
                        }
                        SpUtils.put(str, "config_dns_domains");
                    }
                    if (data.getTrustedWebHosts() == null || data.getTrustedWebHosts().isEmpty()) {
                        FlagHolder.checkFlagAlt();
                        SpUtils.put("", "config_trusted_web_hosts");
                    } else {
                        str = "";
                        for (String str1 : data.getTrustedWebHosts()) {
                            FlagHolder.checkFlagAlt();
                            str = str + "," + str1;
                        }
                        SpUtils.put(str, "config_trusted_web_hosts");
                    }

                    NewYearConfig newYearConfig = data.getNewYearConfig();
                    // A null config keeps whatever object the resolver already holds; only a
                    // present one replaces it.
                    if (newYearConfig != null) {
                        LikeConfigResolver.newYearConfig = newYearConfig;
                    }
                    LikeConfig likeConfig = data.getLikeConfig();
                    if (likeConfig != null) {
                        LikeConfigResolver.defaultLikeConfig = likeConfig;
                    }
                    // Iterated with no null check, so the getter must return a collection. Each
                    // entry is stored in the resolver cache under its topic id.
                    for (LikeConfig likeConfig1 : data.getTopicLikeConfigs()) {
                        LikeConfigResolver.configCache.put(likeConfig1.getTopicId(), likeConfig1);
                    }
                    SpUtils.put(data.getEnableSearch(), "search_enable");
                }
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Lets checked exceptions from the request pass without being declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable, checked or not, without wrapping it.
        throw (T) thrown;
    }
}
