/*
 * A holder with getters only, so its values come only from parsing. Object fields stay null when
 * they are missing from the input, and evaluateType then reads 0.
 */
package com.lorriria.driverlibrary.bean;

import java.util.ArrayList;

/**
 * modoScore data; type 2 carries the button, texts and image.
 */
public class EvaluateScoreBean {
    private int evaluateType;
    private BtnConfig btnConfig;
    private ArrayList<String> copywriting;
    private String imgUrl;

    public int getEvaluateType() {
        return evaluateType;
    }

    public BtnConfig getBtnConfig() {
        return btnConfig;
    }

    public ArrayList<String> getCopywriting() {
        return copywriting;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Static, so it can be created without an EvaluateScoreBean instance. It groups the button's
     * color and text strings.
     */
    public static class BtnConfig {
        private String btnColor;
        private String btnText;

        public String getBtnColor() {
            return btnColor;
        }

        public String getBtnText() {
            return btnText;
        }
    }
}
