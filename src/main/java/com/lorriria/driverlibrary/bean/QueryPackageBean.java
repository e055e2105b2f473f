/*
 * A read-only copy of the package-config answer: a top-level status, code and url, plus a DataBean
 * with one nested bean for each config area. Every class has getters only, so parsing fills the
 * whole tree. Any group missing from the input stays null, so callers must check each level before
 * they read deeper.
 */
package com.lorriria.driverlibrary.bean;

import java.util.List;

/**
 * Answer of pack/queryPackageConfig: status ("success"), code (20000 while in maintenance), the
 * game url and the grouped configs in data. data is also handed to RN as "sdkConfig".
 */
public class QueryPackageBean {
    private String status;
    /**
     * Boxed, so a missing code stays null. Comparing it with 20000 needs a null-safe equals,
     * because unboxing null throws NullPointerException.
     */
    private Integer code;
    private String url;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public Integer getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static, so it can be built without an outer instance. nativeConfig reuses the top-level
     * NativeConfigBean, and gfsdkConfig nests ModoConfigBean.
     */
    public static class DataBean {
        private AppConfigBean appConfig;
        private ZipConfigBean zipConfig;
        private NativeConfigBean nativeConfig;
        private RnConfigBean rnConfig;
        private AgreementConfigBean agreementConfig;
        private CustomerConfigBean customerConfig;
        private GfsdkConfigBean gfsdkConfig;
        private GameConfigBean gameConfig;
        private ReportSwitchesConfigBean reportSwitchesConfig;
        private BundleConfigBean bundleConfig;

        public AppConfigBean getAppConfig() {
            return appConfig;
        }

        public ZipConfigBean getZipConfig() {
            return zipConfig;
        }

        public NativeConfigBean getNativeConfig() {
            return nativeConfig;
        }

        public RnConfigBean getRnConfig() {
            return rnConfig;
        }

        public AgreementConfigBean getAgreementConfig() {
            return agreementConfig;
        }

        public CustomerConfigBean getCustomerConfig() {
            return customerConfig;
        }

        public GfsdkConfigBean getGfsdkConfig() {
            return gfsdkConfig;
        }

        public GameConfigBean getGameConfig() {
            return gameConfig;
        }

        public ReportSwitchesConfigBean getReportSwitchesConfig() {
            return reportSwitchesConfig;
        }

        public BundleConfigBean getBundleConfig() {
            return bundleConfig;
        }
    }

    /**
     * loadModeIs "zip" loads the game from the zip of zipConfig; subPack asks for the OBB.
     */
    public static class AppConfigBean {
        /**
         * Compared as text; it is null when missing.
         */
        private String loadModeIs;
        /**
         * Primitive, so a missing subPack reads false.
         */
        private boolean subPack;

        public String getLoadModeIs() {
            return loadModeIs;
        }

        public boolean isSubPack() {
            return subPack;
        }
    }

    /**
     * Game zip: downloaded from cdn + path for each cdn of cdnList.
     */
    public static class ZipConfigBean {
        /**
         * An array, while BundleConfigBean keeps its CDNs in a List.
         */
        private String[] cdnList;
        private String path;

        public String[] getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }
    }

    /**
     * Each of these holds one language string, null when missing.
     */
    public static class RnConfigBean {
        private String rnLang;

        public String getRnLang() {
            return rnLang;
        }
    }

    /**
     * The url sits one level deeper, at agreementConfig.jsonConfig.agreementUrl, and each step can
     * be null.
     */
    public static class AgreementConfigBean {
        private JsonConfigBean jsonConfig;

        public JsonConfigBean getJsonConfig() {
            return jsonConfig;
        }
    }

    public static class JsonConfigBean {
        private String agreementUrl;

        public String getAgreementUrl() {
            return agreementUrl;
        }
    }

    public static class CustomerConfigBean {
        private String customerLang;

        public String getCustomerLang() {
            return customerLang;
        }
    }

    /**
     * appId sits next to officialConfig. officialConfig reuses ModoConfigBean, so the same class
     * covers both this nesting and the standalone config.
     */
    public static class GfsdkConfigBean {
        private String appId;
        private ModoConfigBean officialConfig;

        public String getAppId() {
            return appId;
        }

        public ModoConfigBean getOfficialConfig() {
            return officialConfig;
        }
    }

    public static class GameConfigBean {
        /**
         * Boxed Integers, so missing ids stay null. gameVersion is text.
         */
        private Integer clid;
        private Integer gameId;
        private String gameVersion;

        public Integer getClid() {
            return clid;
        }

        public Integer getGameId() {
            return gameId;
        }

        public String getGameVersion() {
            return gameVersion;
        }
    }

    /**
     * nativeReportForbidden 1 turns native BI reports off.
     */
    public static class ReportSwitchesConfigBean {
        /**
         * A primitive int, so a missing value reads 0. Reports are turned off only for 1, so a
         * missing value leaves them on.
         */
        private int nativeReportForbidden;

        public int getNativeReportForbidden() {
            return nativeReportForbidden;
        }
    }

    /**
     * RN bundle update: downloaded from cdn + path, tried tryCount times.
     */
    public static class BundleConfigBean {
        private List<String> cdnList;
        private String path;
        /**
         * A primitive int, so a missing tryCount reads 0.
         */
        private int tryCount;

        public List<String> getCdnList() {
            return cdnList;
        }

        public String getPath() {
            return path;
        }

        public int getTryCount() {
            return tryCount;
        }
    }
}
