/*
 * The public list starts empty rather than null, but being public it can be replaced.
 */
package com.lorriria.sdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved account history.
 */
public class ModoUserList {
    public List<ModoUserinfo> userList;

    public ModoUserList() {
        userList = new ArrayList<>();
    }
}
