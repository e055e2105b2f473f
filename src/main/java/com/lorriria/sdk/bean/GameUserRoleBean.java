/*
 * Setter-only part of ConversationBean carrying just the game id.
 */
package com.lorriria.sdk.bean;

public class GameUserRoleBean {
    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
