// Stand-in for cn.bmob.v3.listener.UpdateListener: the result of a call that changes the user
// store; e is null on success.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class UpdateListener {
    public abstract void done(BmobException e);
}
