/*
 * A single public flag. A primitive boolean is false when it is not set.
 */
package com.lorriria.driverlibrary.bean;

public class AuthBean {
    public boolean isAuth;
}
