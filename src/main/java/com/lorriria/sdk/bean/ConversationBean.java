/*
 * Setter-only container that groups the user, role and device beans into one object; fields not
 * set stay null.
 */
package com.lorriria.sdk.bean;

/**
 * Data handed to the customer-service page (URL-encoded JSON).
 */
public class ConversationBean {
    private GameUserBean gameUser;
    private GameUserRoleBean gameUserRole;
    /**
     * An int flag, not a boolean; it stays 0 unless setIsH5 is called.
     */
    private int isH5;
    private ExtraBean extra;

    public void setGameUser(GameUserBean gameUser) {
        this.gameUser = gameUser;
    }

    public void setGameUserRole(GameUserRoleBean gameUserRole) {
        this.gameUserRole = gameUserRole;
    }

    public void setIsH5(int isH5) {
        this.isH5 = isH5;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }
}
