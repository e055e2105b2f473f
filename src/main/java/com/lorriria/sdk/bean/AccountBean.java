package com.lorriria.sdk.bean;

/**
 * Body of the account query; sent empty, the token header names the user.
 */
public class AccountBean {
}
