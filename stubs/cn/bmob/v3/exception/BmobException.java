// Stand-in for cn.bmob.v3.exception.BmobException: why a user-store call failed; listeners get
// null when it succeeded.
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
