package com.lorriria.sdk.activity;

import android.app.Activity;

/**
 * Base of the sdk's native (non-RN) screens.
 */
public class ModoBasicActivity extends Activity {
}
