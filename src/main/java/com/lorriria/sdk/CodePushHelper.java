/*
 * Holds code-push key names, a readiness event name and one static Emitter shared by all its
 * callers.
 */
package com.lorriria.sdk;

import com.lorriria.driverlibrary.emitter.Emitter;

public class CodePushHelper {

    public static final String KEY_CODE_PUSH_URL = "CodePushUrl";
    public static final String KEY_CODE_PUSH_KEY = "CodePushKey";

    public static final String READY_FOR_RN_CODE_PUSH = "READY_FOR_RN_CODE_PUSH";

    public static Emitter emitter = new Emitter();
}
