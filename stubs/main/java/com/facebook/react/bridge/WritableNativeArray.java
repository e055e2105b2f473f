// Stand-in for React Native's WritableNativeArray: a plain list; toString gives JSON (see README).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike React Native's native-backed array, nested maps and arrays stay live objects here until
 * toArrayList flattens them.
 */
public class WritableNativeArray implements WritableArray {
    private final List<Object> mList = new ArrayList<>();

    @Override
    public void pushString(String value) {
        mList.add(value);
    }

    @Override
    public void pushMap(WritableMap value) {
        mList.add(value);
    }

    @Override
    public void pushArray(WritableArray value) {
        mList.add(value);
    }

    @Override
    public WritableArray getArray(int index) {
        return (WritableArray) mList.get(index);
    }

    @Override
    public String getString(int index) {
        return (String) mList.get(index);
    }

    @Override
    public ArrayList<Object> toArrayList() {
        ArrayList<Object> list = new ArrayList<>();
        for (Object value : mList) {
            list.add(Arguments.toPlain(value));
        }
        return list;
    }

    @Override
    public String toString() {
        return Arguments.toJson(toArrayList());
    }
}
