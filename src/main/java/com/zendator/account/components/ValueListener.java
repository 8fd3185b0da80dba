package com.zendator.account.components;

import org.jetbrains.annotations.NotNull;

/**
 * @describe: 创建一个监听接口，当某项值被选中且能传到监听器中
 */

public interface ValueListener {
    /**
     * 当有某项值被选中
     *
     * @param value 被选中的值
     */
    void onValueSelected(@NotNull String value);
}
