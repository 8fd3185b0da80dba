package com.zendator.account.components;

/**
 * @describe: 创建一个状态监听接口
 */

public interface StatusListener {
    /**
     * 数据加载开始通知
     */
    void onLoadStart();

    /**
     * 数据加载成功通知
     */
    void onLoadSuccess();

    /**
     * 数据加载失败通知
     */
    void onLoadError(String errorMsg);

    /**
     * 数据加载结束通知
     */
    void onLoadFinish();
}
