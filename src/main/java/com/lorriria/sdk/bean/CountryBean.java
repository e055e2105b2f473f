/*
 * Single public field filled from JSON: the package name, with no default.
 */
package com.lorriria.sdk.bean;

public class CountryBean {
    public String packageName;
}
