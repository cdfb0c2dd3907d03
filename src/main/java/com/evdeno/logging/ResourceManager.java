/*
 * Collects Disposable objects registered by singletons such as AsyncExecutor and ProfanityFilter,
 * and disposes them together. disposeAll calls dispose on each entry in registration order,
 * skipping nulls. It then drops the manager, so the next getInstance starts with an empty list.
 */
package com.evdeno.logging;

import com.evdeno.util.lifecycle.Disposable;

import java.util.ArrayList;

/**
 * 资源管理器
 * 统一释放游戏中占用的资源，单例模式
 */
public final class ResourceManager {

    //Singleton
    private static ResourceManager instance = null;

    //持有资源的对象
    private ArrayList disposables = null;

    private ResourceManager(){

        this.disposables = new ArrayList();
    }

    /**
     * 单例模式
     */
    public static ResourceManager getInstance(){

        if (instance == null){

            instance = new ResourceManager();
        }

        return instance;
    }

    /**
     * 清理资源
     */
    public static void disposeAll(){

        // if not init resource
        if(instance == null) return;

        for (int i = 0; i < instance.disposables.size(); i++) {

            Disposable disposable = (Disposable)instance.disposables.get(i);
            if(disposable != null) {

                disposable.dispose();
            }
        }

        // reset Singleton
        instance = null;
    }

    /**
     * 注册
     * @param disposable 一次性管理对象
     */
    public final void register(Disposable disposable){

        // There is no duplicate check: registering the same object twice makes disposeAll dispose
        // it twice.
        this.disposables.add(disposable);
    }
}
