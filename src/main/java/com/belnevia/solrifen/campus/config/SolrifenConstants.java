package com.belnevia.solrifen.campus.config;

import com.module.basis.comm.ModuleCommImpl;

/**
 * App-wide names, H5 page addresses and build flavour switches.
 */
public class SolrifenConstants {

    /** Shown to users wherever the app names itself (titles, share texts). */
    public static final String APP_NAME = "Campus";

    /** H5 page where a user applies for identity authentication. */
    public static final String APPLY_URL = Page.getApplyPath();

    private SolrifenConstants() {
    }

    public static class AppConfig {

        /**
         * A private app is a school's own standalone package: bound to that one school, it offers
         * no school switching and no app-wide statistics.
         */
        public static boolean isPrivateApp() {
            return ModuleCommImpl.getInstance().isPackageAlone();
        }
    }

    /**
     * H5 pages of the app, under the page host of the current environment.
     */
    public static class Page {

        public static String getHomePath() {
            return HttpUrlManger.appPageBasisUrl() + "/home";
        }

        public static String getDiscoverPath() {
            return HttpUrlManger.appPageBasisUrl() + "/discover";
        }

        /** Form where a user fills in the profile fields the school requires. */
        public static String getPerfectInfo() {
            return HttpUrlManger.appPageBasisUrl() + "/user/perfectInfo";
        }

        /** Form where a user of a tenant with extra required fields completes them. */
        public static String getCompleteUserInfo() {
            return HttpUrlManger.appPageBasisUrl() + "/user/completeInfo";
        }

        static String getApplyPath() {
            return HttpUrlManger.appPageBasisUrl() + "/auth/apply";
        }
    }
}
