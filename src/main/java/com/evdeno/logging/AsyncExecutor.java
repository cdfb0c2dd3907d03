/*
 * Runs submitted tasks on one shared cached thread pool, which makes threads as needed and reuses
 * idle ones. The first execute call builds the pool and registers it with ResourceManager, so
 * ResourceManager.disposeAll later shuts it down; the next execute after that builds and registers
 * a fresh pool.
 */
package com.evdeno.logging;

import com.evdeno.util.lifecycle.Disposable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步执行器
 * 单例线程池
 */
public final class AsyncExecutor implements Disposable{

    //singleton
    private static AsyncExecutor instance = null;
    private ExecutorService executor = null;

    private AsyncExecutor(){

        this.executor = Executors.newCachedThreadPool();
    }

    /**
     * 执行线程
     * @param runnable 可执行接口
     */
    public static synchronized void execute(Runnable runnable){

        // singleton
        if(instance == null){

            instance = new AsyncExecutor();

            // 注册
            ResourceManager.getInstance().register(instance);
        }

        instance.executor.execute(runnable);
    }

    //dispose
    @Override
    public final void dispose(){

        try {

            if(instance != null){

                if(instance.executor != null){

                    //不再接收新任务
                    instance.executor.shutdown();

                    instance.executor = null;
                }

                // Resetting the singleton makes the next execute create and register a new pool,
                // instead of submitting to the old pool that has been shut down.
                instance = null;
            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }
}
