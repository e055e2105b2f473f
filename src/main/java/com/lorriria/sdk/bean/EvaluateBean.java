/*
 * Getter and setter data holder for the rating popup; ScoreActivity.open hands a whole instance on
 * to ModoReactEvaluationActivity. All fields start null or 0 until set, and the nested BtnConfig
 * groups the button's text and color.
 */
package com.lorriria.sdk.bean;

import java.util.ArrayList;

/**
 * Rating popup settings: type, button, copy lines and image.
 */
public class EvaluateBean {
    /**
     * Plain int with no range check; its meaning is decided by whoever reads it.
     */
    private int evaluateType;
    private BtnConfig btnConfig;
    /**
     * getCopywriting returns the stored list itself, so changes a caller makes to it show up in
     * this bean.
     */
    private ArrayList<String> copywriting;
    private String imgUrl;

    public int getEvaluateType() {
        return evaluateType;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public BtnConfig getBtnConfig() {
        return btnConfig;
    }

    public void setBtnConfig(BtnConfig btnConfig) {
        this.btnConfig = btnConfig;
    }

    public ArrayList<String> getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(ArrayList<String> copywriting) {
        this.copywriting = copywriting;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Static nested class, so it can be built and set without an EvaluateBean instance.
     */
    public static class BtnConfig {
        private String btnText;
        private String btnColor;

        public String getBtnText() {
            return btnText;
        }

        public void setBtnText(String btnText) {
            this.btnText = btnText;
        }

        public String getBtnColor() {
            return btnColor;
        }

        public void setBtnColor(String btnColor) {
            this.btnColor = btnColor;
        }
    }
}
