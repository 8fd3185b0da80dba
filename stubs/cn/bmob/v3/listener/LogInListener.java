// Stand-in for cn.bmob.v3.listener.LogInListener: the result of a sign-in, the user's stored
// record as data (null on failure); e is null on success.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class LogInListener<T> {
    public abstract void done(T data, BmobException e);
}
