/*
 * A single-method callback that receives both values together in one call.
 */
package com.jaldetix.interfaces;

/**
 * Answers the user's language and game id once they are read.
 */
public interface OnLanguageGetListener {
    void onLanguageGet(String language, String gameId);
}
