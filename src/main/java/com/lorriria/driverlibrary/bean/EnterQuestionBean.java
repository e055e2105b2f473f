/*
 * Holds a status string and a URL as two public fields, with no logic.
 */
package com.lorriria.driverlibrary.bean;

public class EnterQuestionBean {
    public String status;
    public String url;

}
