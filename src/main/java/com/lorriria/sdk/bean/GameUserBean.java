/*
 * Setter-only part of ConversationBean holding the game id, language and SDK open id; fields not
 * set stay null.
 */
package com.lorriria.sdk.bean;

public class GameUserBean {
    private String gameId;
    private String language;
    private String sdkOpenId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setSdkOpenId(String sdkOpenId) {
        this.sdkOpenId = sdkOpenId;
    }
}
