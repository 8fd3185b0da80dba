/*
 * Bmob update callback: a null exception counts as success and shows "更新成功". Any exception shows
 * "更新失败" without its details.
 */
package com.zendator.account.activity

import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.hjq.toast.ToastUtils

class UserUpdateListener : UpdateListener() {
    override fun done(e: BmobException?) {
        if (e == null) {
            ToastUtils.show("更新成功")
        } else {
            ToastUtils.show("更新失败")
        }
    }
}
