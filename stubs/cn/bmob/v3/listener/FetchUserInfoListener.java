// Stand-in for cn.bmob.v3.listener.FetchUserInfoListener: the signed-in user as stored, read as
// the type T the subclass names; e is null on success.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class FetchUserInfoListener<T> {
    public abstract void done(T user, BmobException e);
}
