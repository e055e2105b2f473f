package com.lorriria.sdk.contents;

/**
 * SDK constants.
 */
public class ModoContents {
    // Base of the SDK API (ends in "/"). The JVM property modo.server.url points it at a local
    // server; RN may replace it with the official host.
    public static String BASE_URL = System.getProperty("modo.server.url", "https://sdk-api.example/");
}
