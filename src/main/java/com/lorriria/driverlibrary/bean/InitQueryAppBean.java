/*
 * Holds a parsed response made of status, message, a numeric code and a DataDTO of token, language
 * and agreement strings, report values, ids and nested Domain, AppConfig and RnZipConfig objects.
 * Every field is private. Some values, namely domainList, rnZipConfig and all of RnZipConfig, have
 * getters but no setters, so only code that writes fields directly, such as reflection-based
 * mapping, can fill them. The toString methods print selected fields and delegate nested objects
 * to their own toString.
 */
package com.lorriria.driverlibrary.bean;

import java.util.List;

public class InitQueryAppBean {

    private String status;
    private DataDTO data;
    private String message;
    /**
     * int, so it is 0 when absent rather than null.
     */
    private int code;

    @Override
    public String toString() {
        return "InitQueryAppBean{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                ", code=" + code +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * domainList and rnZipConfig are getter-only here; every other field also has a setter.
     */
    public static class DataDTO {
        /**
         * Omits appConfig, rnZipConfig, nativeReportForbidden, gameId and clId, so those never
         * appear in text built from it.
         */
        @Override
        public String toString() {
            return "DataDTO{" +
                    "appToken='" + appToken + '\'' +
                    ", rnLang='" + rnLang + '\'' +
                    ", customerLang='" + customerLang + '\'' +
                    ", agreementUrl='" + agreementUrl + '\'' +
                    ", reportSwitch=" + reportSwitch +
                    ", domainList=" + domainList +
                    '}';
        }

        private String appToken;
        private String rnLang;
        private String customerLang;
        private Domain domainList;
        private String agreementUrl;
        private AppConfig appConfig;
        private RnZipConfig rnZipConfig;

        /**
         * Boxed Integer, so it can be null; unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer reportSwitch;
        /**
         * Initialised to 0 explicitly, so it reads 0 unless a value is assigned.
         */
        private int nativeReportForbidden = 0;
        /**
         * Boxed like reportSwitch, so both gameId and clId may be null.
         */
        private Integer gameId;
        private Integer clId;

        public AppConfig getAppConfig() {
            return appConfig;
        }

        public void setAppConfig(AppConfig appConfig) {
            this.appConfig = appConfig;
        }

        public Domain getDomainList() {
            return domainList;
        }

        public Integer getReportSwitch() {
            return reportSwitch;
        }

        public void setReportSwitch(Integer reportSwitch) {
            this.reportSwitch = reportSwitch;
        }

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public String getRnLang() {
            return rnLang;
        }

        public void setRnLang(String rnLang) {
            this.rnLang = rnLang;
        }

        public String getCustomerLang() {
            return customerLang;
        }

        public void setCustomerLang(String customerLang) {
            this.customerLang = customerLang;
        }

        public String getAgreementUrl() {
            return agreementUrl;
        }

        public void setAgreementUrl(String agreementUrl) {
            this.agreementUrl = agreementUrl;
        }

        public RnZipConfig getRnZipConfig() {
            return rnZipConfig;
        }

        public int getNativeReportForbidden() {
            return nativeReportForbidden;
        }

        public void setNativeReportForbidden(int nativeReportForbidden) {
            this.nativeReportForbidden = nativeReportForbidden;
        }

        public Integer getGameId() {
            return gameId;
        }

        public void setGameId(Integer gameId) {
            this.gameId = gameId;
        }

        public Integer getClId() {
            return clId;
        }

        public void setClId(Integer clId) {
            this.clId = clId;
        }
    }

    /**
     * Wraps the official list; toString prints it through the list's own toString, or null.
     */
    public static class Domain {
        @Override
        public String toString() {
            return "Domain{" +
                    "official=" + official +
                    '}';
        }

        private List<String> official;

        /**
         * Returns the stored list reference, so callers share it with this object.
         */
        public List<String> getOfficial() {
            return official;
        }

        public void setOfficial(List<String> official) {
            this.official = official;
        }
    }

    /**
     * Holds a single ModoConfigBean under officialConfig, with a getter and a setter.
     */
    public static class AppConfig {

        private ModoConfigBean officialConfig;

        public ModoConfigBean getOfficialConfig() {
            return officialConfig;
        }

        public void setOfficialConfig(ModoConfigBean officialConfig) {
            this.officialConfig = officialConfig;
        }

    }

    /**
     * Read-only from outside: every field has a getter and none has a setter.
     */
    public static class RnZipConfig {

        private List<String> cdnList;
        private String dir;
        /**
         * Primitive boolean, so isResumeMode returns false when unset.
         */
        private boolean resumeMode;
        private String path;
        /**
         * Held as a String, unlike the numeric fields elsewhere in this class.
         */
        private String tryCount;
        private String updateKey;
        private String zipPath;

        public List<String> getCdnList() {
            return cdnList;
        }

        public String getDir() {
            return dir;
        }

        public boolean isResumeMode() {
            return resumeMode;
        }


        public String getPath() {
            return path;
        }

        public String getTryCount() {
            return tryCount;
        }

        public String getUpdateKey() {
            return updateKey;
        }

        public String getZipPath() {
            return zipPath;
        }
    }
}
