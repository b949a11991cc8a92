package com.belnevia.solrifen.campus.cache;

import com.module.basis.util.sp.SPCacheUtil;

/**
 * Keys of the local data cache: CacheFactory's database cache uses the constant's name, the
 * request cache of the protocols (BaseProtocol.needCache) uses the strings built here.
 */
public enum DataCacheKeyEnum {

    /** Versions of the downloaded light-app packages (ApplicationOpenHelper). */
    app_info_version,
    /** The logged-in user's profile (UserProtocol). */
    user_info,
    /** Posts waiting to be published again (PublishFreshManager). */
    publish_fresh,
    /** Cities and their colleges (BizProtocol.readCityInfo). */
    city_school;

    private static final String PREFIX = "data_cache_";

    /**
     * Key of data that is the same for every user, e.g. the city and college list.
     */
    public static String convert2DataCacheKey(DataCacheKeyEnum key) {
        return PREFIX + key.name();
    }

    /**
     * Key of data that belongs to the logged-in user: another user on the same device gets a
     * different key.
     */
    public static String convertKey(DataCacheKeyEnum key) {
        return PREFIX + key.name() + "_" + SPCacheUtil.getString("user_id", "");
    }
}
