/*
 * Encodes bytes as padded standard Base64 with no line breaks, e.g. 2 bytes become 3 characters
 * plus "=".
 */
package com.lorriria.sdk.util;

import android.util.Base64;

/**
 * Base64 text of bytes, on one line.
 */
public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
