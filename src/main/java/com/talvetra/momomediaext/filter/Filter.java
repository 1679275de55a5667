/*
 * Static registry that turns filter identifiers into image filters by three routes. An integer
 * index selects a preset from sFilterLists, which initFilters fills, and yields a LutFilter from
 * that preset's lookupUrl. A filter name is looked up in sNetFilterInfos and yields a LutFilter
 * only if its resource path is non-empty and passes isFileExists. An integer type is looked up in
 * sFilterInfos and handed to GPUImageFilterTools. Every route falls back to a pass-through
 * FilterBase or a placeholder FilterInfo instead of returning null.
 */
package com.talvetra.momomediaext.filter;

import android.content.Context;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.b1_2;

import com.dorviria.mcamera.filtermanager.MMPresetFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.filter.BasicFilter;

import imagefilter.FilterBase;
import imagefilter.LutFilter;

import tv.danmaku.ijk.media.util.GPUImageFilterTools;

public class Filter {
    /**
     * Entries looked up by the int type field. initFilterInfos empties this list.
     */
    static ArrayList<FilterInfo> sFilterInfos;
    /**
     * Entries looked up by name. While it is null, name lookups return a placeholder whose resPath
     * is null.
     */
    static ArrayList<FilterInfo> sNetFilterInfos;
    public static final String FILTER_NONE = "原画";
    /**
     * A CopyOnWriteArrayList gives each read a stable snapshot. However, initFilters clears the
     * list and then refills it in two separate steps, so a concurrent reader can briefly see an
     * empty list.
     */
    static List<MMPresetFilter> sFilterLists;

    static {
        // Runs before sFilterLists is created. This works because initFilterInfos touches only
        // sFilterInfos.
        initFilterInfos();
        sFilterLists = new CopyOnWriteArrayList<>();
    }

    /**
     * filterType is a position in sFilterLists, not a FilterType constant. With three presets,
     * index 3 or -1 returns FilterBase.
     */
    public static BasicFilter changeToFilter(Context context, int filterType, boolean smoothSkin, float skinLevel) {
        if (filterType >= 0 && filterType < sFilterLists.size()) {
            String resPath = sFilterLists.get(filterType).lookupUrl;
            return new LutFilter(context, resPath);
        }
        return new FilterBase();
    }

    /**
     * Type 0 maps to NORMAL and every other type to LOOKUP_SHU. The resource id comes from the
     * matching sFilterInfos entry, or 0 if there is none.
     */
    public static BasicFilter getFilter(Context context, int filterType) {
        return GPUImageFilterTools
                .createFilterForType(context, getFilterTypeExt(filterType),
                        getFilterRes(filterType));
    }

    /**
     * Linear search in which the first match wins. An unknown type returns a new "none" entry with
     * res 0, so callers never receive null.
     */
    public static Filter.FilterInfo getFilterInfo(int filterType) {
        if (sFilterInfos == null) {
            initFilterInfos();
        }
        for (FilterInfo filterInfo : sFilterInfos) {
            if (filterInfo.type == filterType) {
                return filterInfo;
            }
        }
        return new FilterInfo("none", 0, 0, 0);
    }

    /**
     * Returns a copy, so callers cannot change the registry through it.
     */
    public static ArrayList<FilterInfo> getFilterInfos() {
        if (sFilterInfos == null) {
            initFilterInfos();
        }
        return new ArrayList<>(sFilterInfos);
    }

    public static int getFilterRes(int filterType) {
        FilterInfo info = getFilterInfo(filterType);
        if (info != null) {
            return info.res;
        }
        return 0;
    }

    /**
     * Maps 0 to NORMAL and any other value to LOOKUP_SHU, so 5 and -1 both give LOOKUP_SHU. 0
     * matches FilterType.NONE.
     */
    public static GPUImageFilterTools.FilterType getFilterType(int filterType) {
        if (filterType == 0)
            return GPUImageFilterTools.FilterType.NORMAL;
        else
            return GPUImageFilterTools.FilterType.LOOKUP_SHU;
    }

    public static GPUImageFilterTools.FilterType getFilterTypeExt(int filterType) {

        if (filterType == 0)
            return GPUImageFilterTools.FilterType.NORMAL;
        else
            return GPUImageFilterTools.FilterType.LOOKUP_SHU;
    }

    /**
     * Always returns a new list, empty when no entries are set, so callers never need to check for
     * null.
     */
    public static ArrayList<FilterInfo> getNetFilterInfos() {
        if (sNetFilterInfos == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(sNetFilterInfos);
    }

    /**
     * After this call sFilterInfos is empty. Copies already returned by getFilterInfos do not
     * change.
     */
    public static void initFilterInfos() {
        if (sFilterInfos == null)
            sFilterInfos = new ArrayList<>();
        else
            sFilterInfos.clear();


    }

    /**
     * The old contents are cleared before addAll runs, so a null filterList throws from addAll and
     * leaves the list empty.
     */
    public static void initFilters(List<MMPresetFilter> filterList) {
        sFilterLists.clear();
        sFilterLists.addAll(filterList);
    }

    public static boolean isFileExists(String path) {
        return b1_2.l(path);
    }

    /**
     * Returns "无" when the registry is null or no entry has that type.
     */
    public static String mappingFilterName(int type) {
        if (sFilterInfos != null) {
            for (FilterInfo info : sFilterInfos) {
                if (info.type == type) {
                    return info.name;
                }
            }
        }

        return "无";
    }

    /**
     * A null or empty name returns 0, and so does a name with no match. With duplicate names, the
     * first entry wins.
     */
    public static int mappingFilterType(String name) {
        if (TextUtils.isEmpty(name))
            return 0;

        if (sFilterInfos != null) {
            for (FilterInfo info : sFilterInfos) {
                if (name.equals(info.name)) {
                    return info.type;
                }
            }
        }

        return 0;
    }

    /**
     * FILTER_NONE, an empty path or a path that fails isFileExists all give FilterBase. Only a
     * non-empty path that passes isFileExists gives a LutFilter.
     */
    public static BasicFilter getFilter(Context context, String filterName) {
        if (TextUtils.equals(filterName, FILTER_NONE))
            return new FilterBase();
        else {
            String resPath = getFilterRes(filterName);
            if (TextUtils.isEmpty(resPath) || !isFileExists(resPath)) {
                return new FilterBase();
            } else {
                return new LutFilter(context, resPath);
            }
        }

    }

    /**
     * May return null when sNetFilterInfos is null, because that placeholder leaves resPath unset.
     * TextUtils.isEmpty in getFilter treats null as empty.
     */
    public static String getFilterRes(String filterName) {
        FilterInfo info = getFilterInfo(filterName);
        if (info != null) {
            return info.resPath;
        }
        return "";
    }

    public static GPUImageFilterTools.FilterType getFilterType(String filterName) {
        if (TextUtils.equals(filterName, FILTER_NONE))
            return GPUImageFilterTools.FilterType.NORMAL;
        else
            return GPUImageFilterTools.FilterType.LOOKUP_SHU;
    }

    public static GPUImageFilterTools.FilterType getFilterTypeExt(String filterName) {

        if (TextUtils.equals(filterName, FILTER_NONE))
            return GPUImageFilterTools.FilterType.NORMAL;
        else
            return GPUImageFilterTools.FilterType.LOOKUP_SHU;
    }

    /**
     * The two fallbacks differ. A null registry gives name "none" with a null resPath, while no
     * match gives FILTER_NONE with empty paths.
     */
    public static FilterInfo getFilterInfo(String filterName) {
        if (sNetFilterInfos == null) {
            return new FilterInfo("none", 0, 0, 0);
        }
        for (FilterInfo filterInfo : sNetFilterInfos) {
            if (TextUtils.equals(filterInfo.name, filterName)) {
                return filterInfo;
            }
        }
        return new FilterInfo(FILTER_NONE, "", "");
    }


    /**
     * Each constructor fills its own set of fields and leaves the rest at null or 0. Name-based
     * entries therefore have type 0, and int-based entries have a null resPath.
     */
    public static class FilterInfo {
        public String name;
        public int res;
        public int type;
        public int previewRes;
        public String resPath;
        public String previewResPath;

        /**
         * 网络！！！的滤镜数据类
         *
         * @param resPath       资源路径
         * @param previewResUrl 预览图路径
         */
        public FilterInfo(String name, String resPath, String previewResUrl) {
            this.name = name;
            this.resPath = resPath;
            this.previewResPath = previewResUrl;

        }

        /**
         * 本地sdk的滤镜信息
         */
        public FilterInfo(String name, int type, int res, int previewRes) {
            this.name = name;
            this.type = type;
            this.res = res;
            this.previewRes = previewRes;

        }
    }

    public interface FilterType {
        public static final int NONE = 0;
        public static final int SHU = 1;
        public static final int TOKYO = 2;
        public static final int GINGHAM = 3;
        public static final int HEART = 4;
        public static final int CLARENDOR = 5;
        public static final int FOREST = 6;
        public static final int SWEET = 7;
        public static final int BEST = 8;
        public static final int EXOTIC = 9;
        public static final int ELEGANT = 10;
        public static final int FASTHEART = 11;
        public static final int TIME = 12;
        public static final int SUMMER = 13;
        public static final int HANA_ALICE = 14;
        public static final int YOUR_FACE = 15;
        public static final int NANA_DEER = 16;
    }


}
