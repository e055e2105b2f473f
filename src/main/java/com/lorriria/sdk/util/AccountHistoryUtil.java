/*
 * Keeps a process-wide list of previously used accounts, serialized as JSON under one SPUtil key.
 * getHistory loads the list into the cached field, addToHistory changes only that cached copy, and
 * saveHistory writes it back. Callers should therefore load first, then add, then save. Adding
 * without a prior load starts from an empty list, and saving then replaces the stored history.
 */
package com.lorriria.sdk.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lorriria.sdk.bean.ModoUserList;
import com.lorriria.sdk.bean.ModoUserinfo;

/**
 * 账号历史
 */
public class AccountHistoryUtil {
    private final String HISTORY_ACCOUNT = "history_account";//历史账号
    /**
     * Created once from the first Context passed in; later calls ignore their Context.
     */
    private static AccountHistoryUtil accountHistoryUtil;
    private Gson mGson;
    private ModoUserList mModoUserList;
    private Context mContext;

    private AccountHistoryUtil(Context context){
        mContext = context;
        mGson = new Gson();
    }

    public static AccountHistoryUtil getInstance(Context context){
        if(accountHistoryUtil == null){
            accountHistoryUtil = new AccountHistoryUtil(context);
        }
        return accountHistoryUtil;
    }

    /**
     * 获取历史账号列表
     * @return
     */
    public ModoUserList getHistory(){
        String json = SPUtil.getInstance(mContext).getString(HISTORY_ACCOUNT);
        mModoUserList = mGson.fromJson(json, ModoUserList.class);
        return mModoUserList;
    }

    /**
     * 添加历史账号
     * @param account
     * @param password
     */
    public void addToHistory(String account,String password,ModoUserinfo modoUserinfo){
        // These setters change the caller's object, which is then stored in the list by reference.
        modoUserinfo.setUsername(account);
        modoUserinfo.setPassword(password);
        // An account whose username is already present is not added, and the existing entry keeps
        // its old values.
        if(mModoUserList != null && mModoUserList.userList != null && mModoUserList.userList.size() > 0){
            for (ModoUserinfo userinfo : mModoUserList.userList){
                if(modoUserinfo.getUsername().equals(userinfo.getUsername())){
                    return;
                }
            }
            mModoUserList.userList.add(modoUserinfo);
        }else{
            if(mModoUserList == null){
                mModoUserList = new ModoUserList();
            }
            mModoUserList.userList.add(modoUserinfo);
        }
    }

    /**
     * 保存历史账号
     */
    public void saveHistory(){
        String json = mGson.toJson(mModoUserList);
        SPUtil.getInstance(mContext).putString(HISTORY_ACCOUNT,json);
    }

}
