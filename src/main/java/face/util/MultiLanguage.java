/*
 * Manages localized strings for the face SDK. String files for each type and language are
 * downloaded into the cache directory under dtf/lang, named DTF_<type>_<LANG>_<version>.json, and
 * older versions of that language are deleted after a successful download. initLanguage loads one
 * language's files into the shared stringMap under type-prefixed keys and falls back to English
 * when a type lacks a file. Lookups use override maps and stringMap first, then Android string
 * resources localized to the SDK language. A failed download sets a preference flag that
 * preloadLanguages reads to retry it.
 */
package face.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;


import app.client.AppUtils;
import app.router.CommonUtils;
import util.threadpool.AsyncExecutor;
import face.sdk.FaceSdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.veldavan.face.baseverify.R;
import com.veldavan.face.config.AndroidClientConfig;
import com.veldavan.face.config.AndroidDocConfig;
import com.veldavan.face.config.Coll;
import com.veldavan.face.config.Protocol;
import com.veldavan.face.config.ProtocolContent;
import com.veldavan.face.log.RecordLevel;
import com.veldavan.face.log.RecordService;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MultiLanguage {
   /**
    * Flat map from "<type>_<key>" to values from the JSON files; created on demand by
    * initLanguage, which lookupString calls while the map is null.
    */
   public static HashMap stringMap = null;
   /**
    * Types read once from the type_list array resource; the list is empty if no app context
    * existed at the first read.
    */
   public static List<String> languageTypes = null;
   /**
    * Language that initLanguage actually loaded; it becomes en when any type has no file for the
    * configured language.
    */
   public static String currentLanguage = "en";
   /**
    * Set once the SDK language matches the device language, so lookups then read the app context's
    * resources directly.
    */
   public static boolean useAppContext = false;
   /**
    * Resources built for the SDK locale; while this is null and useAppContext is false, each
    * lookup tries to build it again.
    */
   public static Resources resources = null;
   /**
    * Overrides checked by getExtraString before stringMap; keys reached through getFaceString or
    * getGuideString already carry the FACE_ or GUIDE_ prefix.
    */
   public static HashMap extraStrings = null;

   /**
    * Deletes cached files of this language and type whose version differs from version, so only
    * the kept version remains. The language is upper-cased to match the file names. Example:
    * keeping v2 for en deletes DTF_T_EN_v1.json but not DTF_T_JA_v1.json.
    */
   public static void removeOldLangFiles(Context context, String language, String version, String type) {
      if (context != null) {
         File[] files = (new File(context.getCacheDir(), "/dtf/lang/")).listFiles();
         if (files != null) {
            for(File file : files) {
               String name = file.getName();
               String fileVersion = parseVersionFromFileName(name);
               String fileLanguage = parseLanguageName(name, type);
               if (language.toUpperCase().equals(fileLanguage) && !fileVersion.equals(version)) {
                  CommonUtils.deleteFile(file);
               }
            }
         }

      }
   }

   /**
    * Reads the app language only from the ext_params_key_languageFromApp entry, and only when it
    * is a non-empty string. Codes in the fixed list are always applied; any other code is applied
    * only when FaceSdk.isLanguageAccepted returns true. The result of the check is recorded in
    * both cases.
    */
   public static void setLanguageFromParams(String caller, Map params) {
      if (params != null) {
         if (params.containsKey("ext_params_key_languageFromApp")) {
            Object value = params.get("ext_params_key_languageFromApp");
            if (value instanceof String) {
               String language = (String)value;
               if (TextUtils.isEmpty(language)) {
                  return;
               }

               boolean supported;
               if (!"en".equals(language) && !"in".equals(language) && !"ja".equals(language) && !"ko".equals(language) && !"zh-CN".equals(language) && !"zh-HK".equals(language) && !"zh-TW".equals(language)) {
                  supported = false;
               } else {
                  supported = true;
               }

               RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "zimLan", "status", "init", "caller", caller, "acceptConfig", supported ? "1" : "0", "value", language);
               if (supported || FaceSdk.getInstance().isLanguageAccepted()) {
                  FaceSdk.getInstance().languageFromApp = language;
               }
            }
         }
      }
   }

   /**
    * Downloads one type and language in the background unless a matching file is already cached.
    * An empty version becomes the placeholder v000000, which hasLangFile treats as any version of
    * that language. After the download, the real version is read from the file's version field and
    * the file is renamed. The URL comes from a string resource, formatted with the lower-cased
    * type and the language as given.
    */
   public static void downloadLangFile(final Context context, final String version, final String language, final String type) {
      final String fileVersion = TextUtils.isEmpty(version) ? "v000000" : version;
      if (!hasLangFile(context, fileVersion, language, type) && context != null) {
         String urlFormat = "";
         int urlResId = R.string.dtf_multi_lan_download_url;
         Context appContext = ((AppUtils) null).getCurrentContext();
         if (appContext != null) {
            urlFormat = appContext.getResources().getString(urlResId);
         }

         if (!TextUtils.isEmpty(urlFormat)) {
            // Example: type T, language ja and version v3 give DTF_T_JA_v3.json.
            final String fileName = String.format("DTF_%s_%s_%s.json", type, language.toUpperCase(), fileVersion);
            final String url = String.format(urlFormat, type.toLowerCase(), language);
            File langDir = new File(context.getCacheDir() + "/dtf/lang/");
            if (!langDir.exists()) {
               langDir.mkdirs();
            }

            final File langFile = new File(langDir.getAbsolutePath(), fileName);

            try {
               AsyncExecutor.execute(new Runnable() {
                  @Override
                  public final void run() {
                     Pair result = FileDownloader.downloadWithRetry(0, url, context.getCacheDir() + "/dtf/lang/", fileName, null);
                     // The download counts as successful only when the result and its first
                     // element are non-null.
                     boolean downloaded = result != null && result.first != null;

                     if (downloaded) {
                        if ("v000000".equals(fileVersion)) {
                           String newVersion;
                           try {
                              JSONObject json = MultiLanguage.readJsonFile(langFile);
                              if (json.containsKey("version")) {
                                 newVersion = json.getString("version");
                                 // Replace the placeholder version in the file name with the downloaded one
                                 File renamedFile = new File(langFile.getAbsolutePath().replace("v000000", newVersion));
                                 // If the rename fails, or the file has no version, newVersion is
                                 // empty, so the placeholder file stays and old files are not
                                 // removed.
                                 if (!langFile.renameTo(renamedFile)) {
                                    newVersion = "";
                                 }
                              } else {
                                 newVersion = "";
                              }
                           } catch (JSONException e) {
                              newVersion = "";
                           }

                           if (!TextUtils.isEmpty(newVersion)) {
                              MultiLanguage.removeOldLangFiles(context, language, newVersion, type);
                           }
                        } else {
                           MultiLanguage.removeOldLangFiles(context, language, fileVersion, type);
                        }

                        // The flag keyed "<type>_<language>" marks whether a retry is needed:
                        // false after a success, true after a failure. preloadLanguages reads it.
                        PreferenceUtils.saveBoolean(String.format("%s_%s", type, language), false);
                     } else {
                        PreferenceUtils.saveBoolean(String.format("%s_%s", type, language), true);
                        RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "MultiLanException", new String[]{"downloadErrMsg", url});
                     }

                  }
               });
            } catch (Exception e) {
               // Reached only when scheduling the task throws; the target file is deleted and the
               // retry flag is set.
               String[] eventParams = new String[2];
               eventParams[0] = "DownloadErrMsg";
               CommonUtils.deleteFile(langFile);
               RecordService recordService = RecordService.getInstance();
               String message = e.getMessage();
               RecordLevel level = RecordLevel.LOG_ERROR;
               eventParams[1] = message;
               recordService.recordEvent(level, "MultiLanException", eventParams);
               PreferenceUtils.saveBoolean(String.format("%s_%s", type, language), true);
            }

         }
      }
   }

   /**
    * Flattens one parsed file into stringMap. Each entry of a nested object is stored under
    * "<type>_<key>", and the group name is dropped; a top-level value is stored under its own key.
    * Example: {"g":{"title":"Hi"},"x":1} with type T gives T_title and T_x. Later entries
    * overwrite equal keys.
    */
   public static void putJsonEntries(JSONObject json, String type) {
      Iterator keys = json.keySet().iterator();

      while(true) {
         while(keys.hasNext()) {
            String key = (String)keys.next();
            Object value = json.get(key);
            if (value instanceof JSONObject) {
               JSONObject group = (JSONObject)value;
               if (stringMap != null) {
                  Iterator entries = group.getInnerMap().entrySet().iterator();

                  while(entries.hasNext()) {
                     Map.Entry entry = (Map.Entry)entries.next();
                     stringMap.put(new StringBuilder().append(type).append("_").append((String)entry.getKey()).toString(), entry.getValue());
                  }
               }
            } else {
               stringMap.put(type + "_" + key, value);
            }
         }

         return;
      }
   }

   /**
    * Returns an empty JSONObject when the file is missing or when opening or parsing throws. Once
    * opened, the stream is closed on every path.
    */
   public static JSONObject readJsonFile(File file) {
      try {
         if (file.exists()) {
            FileInputStream stream = new FileInputStream(file);
            try {
               // The stream passes through androidx.media.b.T and the result is parsed with
               // fastjson.
               JSONObject json = JSON.parseObject(androidx.media.b.T((InputStream)stream));
               return json;
            } finally {
               stream.close();
            }
         }
      } catch (Exception e) {
         RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "MultiLanException", new String[]{"errMsg", Log.getStackTraceString(e)});
      }

      return new JSONObject();
   }

   /**
    * Uses the extraStrings value for this exact key when present, converted with String.valueOf;
    * otherwise it resolves through stringMap and resources.
    */
   public static String getExtraString(int resId, String key) {
      return extraStrings != null && extraStrings.containsKey(key) ? String.valueOf(extraStrings.get(key)) : lookupString(key, resId);
   }

   public static String getFaceString(int resId, String key) {
      key = "FACE_".concat(key);
      // extraStrings is consulted only when the SDK has no customStrings; otherwise lookup goes
      // straight to stringMap and resources.
      return FaceSdk.getInstance().customStrings == null ? getExtraString(resId, key) : lookupString(key, resId);
   }

   public static String getGuideString(int resId, String key) {
      // Same rule as getFaceString, under the GUIDE_ prefix.
      key = "GUIDE_".concat(key);
      return FaceSdk.getInstance().customStrings == null ? getExtraString(resId, key) : lookupString(key, resId);
   }

   /**
    * Returns the version of the first cached file, in listing order, whose language part matches.
    * It returns empty when there is no context or no match. If several versions are cached, the
    * result depends on the order of listFiles, which is not specified.
    */
   public static String findLangVersion(Context context, String language, String type) {
      if (context == null) {
         return "";
      } else {
         File[] files = (new File(context.getCacheDir(), "/dtf/lang/")).listFiles();
         if (files != null) {
            for(File file : files) {
               String name = file.getName();
               if (language.toUpperCase().equals(parseLanguageName(name, type))) {
                  return parseVersionFromFileName(name);
               }
            }
         }

         return "";
      }
   }

   /**
    * Gives the language part of a cached file name: DTF_T_ZH-CN_v3.json with type T gives ZH-CN,
    * because only the last underscore separates the version. It returns empty when the name does
    * not contain the type or has no underscore after the language.
    */
   public static String parseLanguageName(String fileName, String type) {
      if (fileName.contains(type)) {
         fileName = fileName.replace("DTF_" + type + "_", "");
         int separator = fileName.lastIndexOf("_");
         if (separator > 0) {
            return fileName.substring(0, separator);
         }
      }

      return "";
   }

   /**
    * Resolves the key from stringMap and loads the files on first use. A missing key, or a
    * JSONException while converting the value, falls back to the Android string resource resId. A
    * resId of -1 means there is no resource, so the result is empty.
    */
   public static String lookupString(String key, int resId) {
      if (!TextUtils.isEmpty(key)) {
         if (stringMap == null) {
            initLanguage();
         }

         if (stringMap != null && stringMap.containsKey(key)) {
            try {
               return stringMap.get(key).toString();
            } catch (JSONException e) {
               // fall through to the resource lookup
            }
         }
      }

      if (resId != -1) {
         // Build resources for the configured locale when it differs from the device language
         if (!useAppContext && resources == null) {
            String language = FaceSdk.getInstance().getLanguage();
            // Comparing with the device tag decides between the plain app resources and a
            // Resources object configured for the SDK language.
            if (language != null && !language.equals(DeviceUtils.getLanguageTag())) {
               Context context = FaceSdk.getInstance().getContext();
               language = FaceSdk.getInstance().getLanguage();
               Resources localized;

               if (context != null) {
                  try {
                     String region;
                     // A tag such as zh-TW is split into language zh and region TW for the Locale.
                     if (language.contains("-")) {
                        String[] parts = language.split("-");
                        language = parts[0];
                        region = parts[1];
                     } else {
                        region = "";
                     }

                     RecordService.getInstance().recordEvent(RecordLevel.LOG_ERROR, "zimLan", "status", "create", "lan", language, "region", region);
                     Configuration configuration = new Configuration(context.getResources().getConfiguration());
                     configuration.setLocale(new Locale(language, region));
                     localized = context.createConfigurationContext(configuration).getResources();
                  } catch (Throwable e) {
                     // Any failure leaves resources null, so lookups return empty strings until a
                     // later lookup builds it.
                     localized = null;
                  }
               } else {
                  localized = null;
               }

               resources = localized;
            } else {
               useAppContext = true;
            }
         }

         if (useAppContext) {
            Context appContext = AppUtils.getCurrentContext();
            return appContext != null ? appContext.getResources().getString(resId) : "";
         } else {
            return resources == null ? "" : resources.getString(resId);
         }
      } else {
         return "";
      }
   }

   public static List<String> getLanguageTypes() {
      if (languageTypes == null) {
         // Loaded once under the class lock; if no app context existed then, the empty list stays
         // cached and is never reloaded.
         synchronized(MultiLanguage.class) {
            if (languageTypes == null) {
               int typeListResId = R.array.type_list;
               Context appContext = AppUtils.getCurrentContext();
               languageTypes = Arrays.asList(appContext != null ? appContext.getResources().getStringArray(typeListResId) : new String[0]);
            }
         }
      }

      return languageTypes;
   }

   public static String parseVersionFromFileName(String fileName) {
      String fallback = "";

      try {
         // Takes the text between the last underscore and the last dot, so DTF_T_EN_v2.json gives
         // v2. A name with no dot, or with the dot before the last underscore, throws; the
         // exception is logged and an empty string is returned.
         return fileName.substring(0, fileName.lastIndexOf(".")).substring(fileName.lastIndexOf("_") + 1);
      } catch (StringIndexOutOfBoundsException e) {
         String[] eventParams = new String[2];
         eventParams[0] = "errMsg";
         RecordService recordService = RecordService.getInstance();
         String stackTrace = Log.getStackTraceString(e);
         RecordLevel level = RecordLevel.LOG_ERROR;
         eventParams[1] = stackTrace;
         recordService.recordEvent(level, "MultiLanException", eventParams);
         return fallback;
      }
   }

   public static boolean hasLangFile(Context context, String version, String language, String type) {
      if (context == null) {
         return false;
      } else if (!TextUtils.isEmpty(version) && !"v000000".equals(version)) {
         return (new File(context.getCacheDir() + "/dtf/lang/", String.format("DTF_%s_%s_%s.json", type, language.toUpperCase(), version))).exists();
      } else {
         File langDir = new File(context.getCacheDir() + "/dtf/lang/");
         if (!langDir.exists()) {
            return false;
         } else {
            File[] files = langDir.listFiles();
            if (files != null) {
               for(File file : files) {
                  if (parseLanguageName(file.getName(), type).equals(language.toUpperCase())) {
                     return true;
                  }
               }
            }

            return false;
         }
      }
   }

   /**
    * For each type, downloads the SDK language when its retry flag is set or no file exists. It
    * also downloads English whenever no English file exists, so initLanguage has a fallback.
    */
   public static void preloadLanguages(Context context) {
      String language = FaceSdk.getInstance().getLanguage();
      Iterator types = getLanguageTypes().iterator();

      while(types.hasNext()) {
         String type = (String)types.next();
         boolean retryDownload = false;
         String flagKey = String.format("%s_%s", type, language);
         SharedPreferences preferences = PreferenceUtils.preferences;
         if (preferences != null && flagKey != null) {
            retryDownload = preferences.getBoolean(flagKey, false);
         }

         if (retryDownload || !hasLangFile(context, (String)null, language, type)) {
            downloadLangFile(context, "v000000", language, type);
         }

         if (!hasLangFile(context, (String)null, "en", type)) {
            downloadLangFile(context, "v000000", "en", type);
         }
      }

   }

   /**
    * Makes sure stringMap exists, then checks that every type has a file, switching to English at
    * the first type that lacks the configured language. Files are parsed only when every type
    * resolves; otherwise nothing is loaded and currentLanguage becomes en.
    */
   public static void initLanguage() {
      if (stringMap == null) {
         synchronized(MultiLanguage.class) {
            if (stringMap == null) {
               stringMap = new HashMap();
            }
         }
      }

      Context context = FaceSdk.getInstance().getContext();
      String language = FaceSdk.getInstance().getLanguage();
      Iterator types = getLanguageTypes().iterator();

      // Once a type has no file for the configured language, English is used from then on
      boolean allFound;
      while(true) {
         if (!types.hasNext()) {
            allFound = true;
            break;
         }

         String type = (String)types.next();
         String version = findLangVersion(context, language, type);
         if (TextUtils.isEmpty(version)) {
            language = "en";
            version = findLangVersion(context, "en", type);
         }

         if (TextUtils.isEmpty(version)) {
            allFound = false;
            break;
         }
      }

      new JSONObject();
      // Loading uses the final language for every type. Example: types A and B with language ja,
      // where A has a JA file and B has only EN. The check switches to en at B, so both are loaded
      // from EN files. If A has no EN file, its name ends in an empty version, the file is not
      // found, and A adds nothing.
      if (allFound && context != null) {
         Iterator loadTypes = getLanguageTypes().iterator();

         while(loadTypes.hasNext()) {
            String type = (String)loadTypes.next();
            String version = findLangVersion(context, language, type);
            File langFile = new File(context.getCacheDir() + "/dtf/lang/", String.format("DTF_%s_%s_%s.json", type, language.toUpperCase(), version));

            try {
               JSONObject json = readJsonFile(langFile);
               putJsonEntries(json, type);
            } catch (JSONException e) {
               // skip files that cannot be parsed
            }
         }

         currentLanguage = language;
      } else {
         currentLanguage = "en";
      }

   }

   /**
    * For each type, takes the multi-language version from the client config's Coll, else from the
    * protocol's doc config, else an empty string. downloadLangFile turns an empty version into the
    * placeholder. It requests that version for the SDK language and, unless the language is
    * already en, for English too. Files that are already cached are skipped inside
    * downloadLangFile.
    */
   public static void downloadAllLanguages(Context activity) {
      String language = FaceSdk.getInstance().getLanguage();
      Iterator types = getLanguageTypes().iterator();

      while(true) {
         while(types.hasNext()) {
            String type = (String)types.next();
            AndroidClientConfig config = FaceSdk.getInstance().getConfig();
            String multiLangVer;
            Coll coll;
            // The assignment inside the condition sets multiLangVer, so the empty branch keeps the
            // client config value.
            if (config != null && (coll = config.getColl()) != null && !TextUtils.isEmpty(multiLangVer = coll.multiLangVer)) {
               // version from the client config
            } else {
               Protocol protocol = FaceSdk.getInstance().protocol;
               ProtocolContent protocolContent;
               AndroidDocConfig docConfig;
               if (protocol == null || (protocolContent = protocol.protocolContent) == null || (docConfig = protocolContent.docConfig) == null) {
                  docConfig = null;
               }

               if (docConfig != null) {
                  Coll docColl = docConfig.getColl();
                  if (docColl != null) {
                     multiLangVer = docColl.multiLangVer;
                  } else {
                     multiLangVer = "";
                  }
               } else {
                  multiLangVer = "";
               }
            }

            downloadLangFile(activity, multiLangVer, language, type);
            if (!"en".equals(language)) {
               downloadLangFile(activity, multiLangVer, "en", type);
            }
         }

         return;
      }
   }
}
