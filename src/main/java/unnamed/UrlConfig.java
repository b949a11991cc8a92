/*
 * Holds two base URL constants, read once from HttpUrlManger when BaseUrls is initialized.
 */
package unnamed;

import com.belnevia.solrifen.campus.config.HttpUrlManger;

public final class UrlConfig {

    public static final class BaseUrls {
        public static final String basisUrl = HttpUrlManger.appBasisUrl();

        public static final String openBasisUrl = HttpUrlManger.appOpenBasisUrl();
    }
}
