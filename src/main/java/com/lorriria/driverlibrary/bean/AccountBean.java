/*
 * A data holder with a single public field that callers read directly.
 */
package com.lorriria.driverlibrary.bean;

public class AccountBean {
    public String accountId;
}
