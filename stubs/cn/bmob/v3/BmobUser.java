// Stand-in for cn.bmob.v3.BmobUser: the cloud user table is replaced by a local user store kept
// in the app's files (UserStore). Signing in with third-party auth data finds the user linked to
// that account or creates one, and makes it the current user; update, fetch, delete, dissociate
// and logOut work on the stored user. A subclass's fields (e.g. the app's UserBean) are stored
// and restored with it through Gson. Listeners are called before the call returns, on the
// caller's thread; failures reach them as a BmobException.
package cn.bmob.v3;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.UUID;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FetchUserInfoListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobUser {

    private static final Gson GSON = new Gson();

    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    /** The account of a third-party platform that a user signs in with. */
    public static class BmobThirdUserAuth {
        final String snsType;
        final String accessToken;
        final String expiresIn;
        final String userId;

        public BmobThirdUserAuth(String snsType, String accessToken, String expiresIn, String userId) {
            this.snsType = snsType;
            this.accessToken = accessToken;
            this.expiresIn = expiresIn;
            this.userId = userId;
        }
    }

    public static boolean isLogin() {
        try {
            return UserStore.load().currentUser() != null;
        } catch (BmobException e) {
            return false;
        }
    }

    public static BmobUser getCurrentUser() {
        return getCurrentUser(BmobUser.class);
    }

    /** A fresh copy of the signed-in user read as the given type, or null when signed out. */
    public static <T extends BmobUser> T getCurrentUser(Class<T> type) {
        try {
            JsonObject user = UserStore.load().currentUser();
            return user == null ? null : GSON.fromJson(user, type);
        } catch (BmobException e) {
            return null;
        }
    }

    public static void logOut() {
        try {
            UserStore store = UserStore.load();
            store.setCurrent(null);
            store.save();
        } catch (BmobException ignored) {
            // Nothing is stored, so nobody is signed in.
        }
    }

    public static void loginWithAuthData(BmobThirdUserAuth auth, LogInListener<JSONObject> listener) {
        JSONObject data = null;
        BmobException error = null;
        try {
            data = new JSONObject(signIn(auth).toString());
        } catch (BmobException e) {
            error = e;
        } catch (JSONException e) {
            error = new BmobException(e.getMessage());
        }
        listener.done(data, error);
    }

    private static JsonObject signIn(BmobThirdUserAuth auth) throws BmobException {
        if (auth.snsType == null || auth.userId == null || auth.userId.isEmpty()) {
            throw new BmobException("第三方账号信息不完整");
        }
        UserStore store = UserStore.load();
        JsonObject user = null;
        for (Map.Entry<String, JsonElement> entry : store.users().entrySet()) {
            JsonObject candidate = entry.getValue().getAsJsonObject();
            if (auth.userId.equals(linkedAccount(candidate, auth.snsType))) {
                user = candidate;
                break;
            }
        }
        if (user == null) {
            String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            user = new JsonObject();
            user.addProperty("objectId", objectId);
            store.users().add(objectId, user);
        }
        if (!user.has("authData") || !user.get("authData").isJsonObject()) {
            user.add("authData", new JsonObject());
        }
        JsonObject tokens = new JsonObject();
        tokens.addProperty("access_token", auth.accessToken);
        tokens.addProperty("expires_in", auth.expiresIn);
        tokens.addProperty("openid", auth.userId);
        user.getAsJsonObject("authData").add(auth.snsType, tokens);
        store.setCurrent(user.get("objectId").getAsString());
        store.save();
        return user;
    }

    /** The platform account id the user is linked to on snsType, or null. */
    private static String linkedAccount(JsonObject user, String snsType) {
        JsonElement authData = user.get("authData");
        if (authData == null || !authData.isJsonObject()) {
            return null;
        }
        JsonElement tokens = authData.getAsJsonObject().get(snsType);
        if (tokens == null || !tokens.isJsonObject()) {
            return null;
        }
        JsonElement openId = tokens.getAsJsonObject().get("openid");
        return openId == null || openId.isJsonNull() ? null : openId.getAsString();
    }

    /** Hands the signed-in user to the listener, read as the type its subclass names. */
    @SuppressWarnings("unchecked")
    public static <T> void fetchUserInfo(FetchUserInfoListener<T> listener) {
        T user = null;
        BmobException error = null;
        try {
            JsonObject stored = UserStore.load().currentUser();
            if (stored == null) {
                throw new BmobException("用户未登录");
            }
            user = (T) GSON.fromJson(stored, userType(listener));
        } catch (BmobException e) {
            error = e;
        }
        listener.done(user, error);
    }

    private static Class<?> userType(FetchUserInfoListener<?> listener) {
        Type type = listener.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class && BmobUser.class.isAssignableFrom((Class<?>) argument)) {
                return (Class<?>) argument;
            }
        }
        return BmobUser.class;
    }

    /** Unlinks the signed-in user from the platform snsType. */
    public static void dissociateAuthData(String snsType, UpdateListener listener) {
        BmobException error = null;
        try {
            UserStore store = UserStore.load();
            JsonObject user = store.currentUser();
            if (user == null) {
                throw new BmobException("用户未登录");
            }
            if (linkedAccount(user, snsType) == null) {
                throw new BmobException("该用户未关联" + snsType);
            }
            user.getAsJsonObject("authData").remove(snsType);
            store.save();
        } catch (BmobException e) {
            error = e;
        }
        listener.done(error);
    }

    /** Stores this object's fields (those of its subclass too) on the user with its objectId. */
    public void update(UpdateListener listener) {
        BmobException error = null;
        try {
            UserStore store = UserStore.load();
            JsonObject stored = store.user(objectId);
            if (stored == null) {
                throw new BmobException("该用户不存在");
            }
            // The stored record keeps its "authData" (the platform accounts linked to the user),
            // which only sign-in and dissociateAuthData change.
            JsonObject fields = GSON.toJsonTree(this).getAsJsonObject();
            for (Map.Entry<String, JsonElement> field : fields.entrySet()) {
                stored.add(field.getKey(), field.getValue());
            }
            store.save();
        } catch (BmobException e) {
            error = e;
        }
        listener.done(error);
    }

    /** Removes the user with that objectId from the store. */
    public void delete(String objectId, UpdateListener listener) {
        BmobException error = null;
        try {
            UserStore store = UserStore.load();
            if (store.user(objectId) == null) {
                throw new BmobException("该用户不存在");
            }
            store.users().remove(objectId);
            store.save();
        } catch (BmobException e) {
            error = e;
        }
        listener.done(error);
    }
}
