/*
 * Stores the process Application in static fields during attachBaseContext, then in onCreate sets
 * up the recorder and player SDKs. It builds their init configs from AppInfoProvider, copies the
 * context into several static holders, and parses the stored player config. It then starts model
 * download preparation, registers the engine module and a one-time connectivity receiver, and adds
 * a decoder. onCreate reads the static application set earlier, and ModelDownloadManager is
 * initialized before any prepare call. getCacheMediaDir returns photo or video cache folders.
 */
package app.paramsettings.listeners;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import com.galravan.mdlog.MDLog;
import com.mm.mediasdk.bean.RecorderInitConfig;
import com.mm.mediasdk.cv.modelloader.CVCenterModelLoader;
import com.mm.player.config.PlayerInitConfig;
import com.dorviria.xeengine.XEnginePreferences;

import java.io.File;

import app.cosmos.MediaSdkPrefs;
import app.dispatch4.SwitchingCallback;
import app.env.AppInfoProvider;
import executor.TaskExecutor2;
import app.network3.NetworkChangeReceiver;
import com.mm.player.ConfigFetchTask;
import com.mm.player.PlayerGlobals;
import com.mm.player.PlayerHelper;
import app.router.CommonUtils;
import app.router.ServiceLocator;
import app.script.RecorderConfigHolder;
import appbase.AppInitializer;
import appbase.BaseApplication;
import appconfig.AppConfig;
import base.AppContext;
import configimpl.ConfigBuilder;
import decoders.DecoderRegistry;
import metadata.MetadataDecoder;
import download.ModelDownloadManager;
import player.config.PlayerConfig;
import remoteconfig.RemoteConfig;
import resource.ResourceGetter;
import resourceservice.ResourceService;
import storage.StorageUtils;
import app.toast.ToastUtil;

public final class SdkDemoApplication extends BaseApplication {
    /**
     * Both fields are written in attachBaseContext, which Android calls before onCreate, so
     * onCreate and getCacheMediaDir can read them; they are volatile so other threads see the
     * written values.
     */
    public static volatile SdkDemoApplication instance;
    public static volatile Application application;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // This runs after super.attachBaseContext so the base context is already attached when the
        // initializer receives this.
        AppInitializer.init(this);
        // If the framework passes an Application, that object is kept; otherwise this instance is
        // used, so application is never null after this method.
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = this;
        }
        instance = this;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        String appId = ServiceLocator.get(AppInfoProvider.class).getAppID();
        RecorderInitConfig.Builder builder = new RecorderInitConfig.Builder(appId);
        // The recorder builder carries the app id with the version code in mode and the version
        // name in label; the player config receives the same three values.
        builder.mode = ServiceLocator.get(AppInfoProvider.class).getVersionCode();
        builder.label = ServiceLocator.get(AppInfoProvider.class).getVersionName();
        RecorderInitConfig config = new RecorderInitConfig(builder);
        PlayerInitConfig playerInitConfig = new PlayerInitConfig(
                ServiceLocator.get(AppInfoProvider.class).getAppID(),
                ServiceLocator.get(AppInfoProvider.class).getVersionCode(),
                ServiceLocator.get(AppInfoProvider.class).getVersionName());
        // This depends on application having been set in attachBaseContext; without it ToastUtil
        // and AppContext would receive null.
        Application app = application;
        PlayerGlobals.initConfig = playerInitConfig;
        ToastUtil.context = app;
        AppContext.context = app;
        AppConfig.appid = appId;
        // If nothing is stored, the default is an empty string, which is still logged and passed
        // to parseConfig and ConfigFetchTask.
        String playerConfigJson = MediaSdkPrefs.preferences.getString("player_config", "");
        MDLog.i("CosmosPlayer", "player_config is : ".concat(String.valueOf(playerConfigJson)));
        PlayerConfig playerConfig = PlayerGlobals.manager;
        playerConfig.parseConfig(playerConfigJson);
        int debugLevel = playerConfig.logEnabled;
        // The receiver is created only when no resource provider is set yet, so a repeated
        // onCreate does not replace it.
        if (PlayerGlobals.resourceProvider == null) {
            PlayerGlobals.resourceProvider = new NetworkChangeReceiver(app);
            new PlayerHelper();
        }
        TaskExecutor2.execute(2, new ConfigFetchTask(playerConfigJson));
        File cacheRoot = StorageUtils.getCacheRoot();
        // The player cache goes in the ijkCache subfolder of StorageUtils' cache root, stored as
        // an absolute path string.
        PlayerGlobals.cachePath = new File(cacheRoot, "ijkCache").getAbsolutePath();

        Context context = application;
        ServiceHolder serviceHolder = new ServiceHolder();
        RecorderConfigHolder.config = config;
        ToastUtil.context = context;
        // The same application object is assigned again here, together with the CommonUtils
        // context and the recorder config holder.
        AppContext.context = context;
        CommonUtils.appContext = context;
        String configId = config.id;
        // The remote config is keyed by the recorder config id, and its pull interval comes from
        // config.startTime.
        RemoteConfig remoteConfig = new ConfigBuilder(configId);
        remoteConfig.pullConfigInterval = config.startTime;
        // init must run before the prepare calls below, which use the same singleton.
        ModelDownloadManager.getInstance().init(context, remoteConfig);
        ModelDownloadManager.getInstance().prepare(null, 12);
        AppConfig.appid = config.id;
        //引擎
        XEnginePreferences.setApplicationContext(context);
        XEnginePreferences.AddEngineModule(com.dorviria.xengine.ar.b.a_2.a);
        // 仅首次注册网络变化广播
        if (context != null) {
            if (NetworkChangeReceiver.context == null) {
                NetworkChangeReceiver.context = context.getApplicationContext();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                NetworkChangeReceiver.context.registerReceiver(NetworkChangeReceiver.receiver, filter);
            }
        } else {
            Context currentContext = NetworkChangeReceiver.context;
        }
        // The player helper gets the ServiceHolder built above, which holds its own
        // ResourceService.
        PlayerHelper.resourceGetter = serviceHolder;

        ModelDownloadManager.getInstance().prepare(new SwitchingCallback(18, null), 16, 17, 9);
        // Any failure here is logged and swallowed, so the decoder registration below still runs.
        try {
            CVCenterModelLoader.prepareLoadStylizeFaceModel();
        } catch (Exception ex) {
            MDLog.printErrStackTrace("CVCenterModelLoader", ex);
        }
        MetadataDecoder avatarStarMapDecoder = new MetadataDecoder();
        // The key is the joined string "mediashotVideo".
        DecoderRegistry.decoders.put("media".concat("shotVideo"), avatarStarMapDecoder);

    }

    /**
     * A type of 0 selects cacheDir/MWPhoto; any other value, for example 1 or -5, selects
     * cacheDir/MWVideo. The folder is created if it is missing, and File drops the trailing slash
     * from the returned absolute path. application must be set first.
     */
    public static String getCacheMediaDir(int type) {
        //type 为0 使用照片缓存目录，其余使用视频缓存目录
        if (type == 0) {
            File rootFile = new File(application.getCacheDir() + File.separator + "MWPhoto/");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            return rootFile.getAbsolutePath();
        } else {
            File rootFile = new File(application.getCacheDir() + File.separator + "MWVideo/");
            if (!rootFile.exists()) {
                rootFile.mkdirs();
            }
            return rootFile.getAbsolutePath();
        }
    }

    /**
     * Each holder creates its own ResourceService; onCreate stores one in PlayerHelper.resourceGetter.
     */
    public static final class ServiceHolder implements ResourceGetter {
        public final ResourceService service = new ResourceService();
    }
}
