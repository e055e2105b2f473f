/*
 * A lazily created singleton that owns one cached thread pool for background runnables.
 */
package com.lorriria.driverlibrary;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared thread pool for background work.
 */
public class ExecutorMgr {

    private static ExecutorMgr mInstance;

    /**
     * A cached pool starts new threads on demand and reuses idle ones, so a submitted task starts
     * without waiting behind others.
     */
    private final ExecutorService mPool = Executors.newCachedThreadPool();

    /**
     * Synchronized so that two first callers cannot create two pools.
     */
    public static synchronized ExecutorMgr getInstance() {
        if (mInstance == null) {
            mInstance = new ExecutorMgr();
        }
        return mInstance;
    }

    public void runWithPool(Runnable runnable) {
        mPool.execute(runnable);
    }
}
