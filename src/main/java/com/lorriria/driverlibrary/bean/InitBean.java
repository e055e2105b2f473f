/*
 * Holds a parsed response made of url, status, a numeric code and a nested DataBean of string,
 * numeric and flag settings plus nested config beans. The top-level and DataBean fields are public
 * and also have getters and setters, so direct access and accessors read and write the same state.
 * ConfigUrlBean and ZipConfigBean group related values inside DataBean. Each class's toString
 * concatenates its fields, calling the nested beans' toString in turn and printing null for any
 * unset reference.
 */
package com.lorriria.driverlibrary.bean;

import java.util.List;

public class InitBean {

    public String url;
    public String status;
    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    public int code;
    /**
     * Null until assigned; toString then prints data=null.
     */
    public DataBean data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Strings are wrapped in single quotes while the number and the nested bean are not, e.g.
     * url='x', status='ok', code=0, data=null.
     */
    @Override
    public String toString() {
        return "InitBean{" +
                "url='" + url + '\'' +
                ", status='" + status + '\'' +
                ", code=" + code +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so it can be created without an InitBean instance; its fields are
     * public alongside their accessors.
     */
    public static class DataBean {

        /**
         * All String settings here stay null until set; no defaults are applied.
         */
        public String loadMode;
        public String customerLang;
        public String appId;
        public String subPack;
        public String gameVersion;
        public String rnLang;
        public String agreementUrl;
        /**
         * getZipConfig returns it as is, which is null until assigned.
         */
        public ZipConfigBean zipConfig;
        public String loadModeIs;
        /**
         * int, so it defaults to 0 when unset.
         */
        public int gameId;
        /**
         * Read and written through getParams and setParams.
         */
        public String param;
        public NativeConfigBean nativeConfig;
        public String check;
        public ConfigUrlBean configUrl;
        /**
         * Defaults to false when unset; its getter uses the is-prefix boolean naming.
         */
        public boolean androidBtnBack;

        public String getLoadMode() {
            return loadMode;
        }

        public void setLoadMode(String loadMode) {
            this.loadMode = loadMode;
        }

        public String getCustomerLang() {
            return customerLang;
        }

        public void setCustomerLang(String customerLang) {
            this.customerLang = customerLang;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getSubPack() {
            return subPack;
        }

        public void setSubPack(String subPack) {
            this.subPack = subPack;
        }

        public String getGameVersion() {
            return gameVersion;
        }

        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }

        public String getRnLang() {
            return rnLang;
        }

        public void setRnLang(String rnLang) {
            this.rnLang = rnLang;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }

        public ZipConfigBean getZipConfig() {
            return zipConfig;
        }

        public void setZipConfig(ZipConfigBean zipConfig) {
            this.zipConfig = zipConfig;
        }

        public String getLoadModeIs() {
            return loadModeIs;
        }

        public void setLoadModeIs(String loadModeIs) {
            this.loadModeIs = loadModeIs;
        }

        public int getGameId() {
            return gameId;
        }

        public void setGameId(int gameId) {
            this.gameId = gameId;
        }

        public String getParams() {
            return param;
        }

        public void setParams(String params) {
            this.param = params;
        }

        public NativeConfigBean getNativeConfig() {
            return nativeConfig;
        }

        public void setNativeConfig(NativeConfigBean nativeConfig) {
            this.nativeConfig = nativeConfig;
        }

        public String getCheck() {
            return check;
        }

        public void setCheck(String check) {
            this.check = check;
        }

        public ConfigUrlBean getConfigUrl() {
            return configUrl;
        }

        public void setConfigUrl(ConfigUrlBean configUrl) {
            this.configUrl = configUrl;
        }

        public boolean isAndroidBtnBack() {
            return androidBtnBack;
        }

        public void setAndroidBtnBack(boolean androidBtnBack) {
            this.androidBtnBack = androidBtnBack;
        }

        /**
         * Lists all fifteen fields in roughly reverse declaration order, with nested beans printed
         * through their own toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "nativeConfig=" + nativeConfig +
                    ", check='" + check + '\'' +
                    ", configUrl=" + configUrl +
                    ", param='" + param + '\'' +
                    ", androidBtnBack=" + androidBtnBack +
                    ", gameId=" + gameId +
                    ", zipConfig=" + zipConfig +
                    ", loadModeIs='" + loadModeIs + '\'' +
                    ", agreementUrl='" + agreementUrl + '\'' +
                    ", rnLang='" + rnLang + '\'' +
                    ", gameVersion='" + gameVersion + '\'' +
                    ", subPack='" + subPack + '\'' +
                    ", appId='" + appId + '\'' +
                    ", customerLang='" + customerLang + '\'' +
                    ", loadMode='" + loadMode + '\'' +
                    '}';
        }

        /**
         * Two plain strings, jsonUrl and mode, with accessors and a toString that quotes both.
         */
        public static class ConfigUrlBean {

            public String jsonUrl;
            public String mode;

            public String getJsonUrl() {
                return jsonUrl;
            }

            public void setJsonUrl(String jsonUrl) {
                this.jsonUrl = jsonUrl;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            @Override
            public String toString() {
                return "ConfigUrlBean{" +
                        "jsonUrl='" + jsonUrl + '\'' +
                        ", mode='" + mode + '\'' +
                        '}';
            }
        }

        /**
         * Unlike the outer beans, its fields are private, so outside code reaches them through the
         * accessors.
         */
        public static class ZipConfigBean {

            private String zipPackUrl;
            private List<String> cdnList;

            /**
             * The accessors are named for packZipUrl while the field is zipPackUrl, so
             * property-based and field-based access see different names for the same value.
             */
            public String getPackZipUrl() {
                return zipPackUrl;
            }

            public void setPackZipUrl(String zipPackUrl) {
                this.zipPackUrl = zipPackUrl;
            }

            /**
             * Returns the stored list itself, not a copy, so a caller's changes alter this bean.
             */
            public List<String> getCdnList() {
                return cdnList;
            }

            public void setCdnList(List<String> cdnList) {
                // Keeps the caller's list reference, so later changes to that list show through
                // getCdnList.
                this.cdnList = cdnList;
            }

            /**
             * A null cdnList prints as null; otherwise the list's own toString is used.
             */
            @Override
            public String toString() {
                return "ZipConfigBean{" +
                        "zipPackUrl='" + zipPackUrl + '\'' +
                        ", cdnList=" + cdnList +
                        '}';
            }
        }
    }
}
