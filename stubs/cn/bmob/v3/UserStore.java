// Part of the cn.bmob.v3 stand-in: the local user store, one JSON file in the app's files,
// {"current": objectId of the signed-in user, "users": {objectId: the user's fields}}.
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.bmob.v3.exception.BmobException;

final class UserStore {

    private static final String FILE_NAME = "bmob_users.json";

    final JsonObject root;

    private UserStore(JsonObject root) {
        this.root = root;
    }

    static UserStore load() throws BmobException {
        File file = file();
        JsonObject root = new JsonObject();
        if (file.exists()) {
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) {
                    root = parsed.getAsJsonObject();
                }
            } catch (IOException | RuntimeException e) {
                throw new BmobException("读取用户数据失败: " + e.getMessage());
            }
        }
        if (!root.has("users") || !root.get("users").isJsonObject()) {
            root.add("users", new JsonObject());
        }
        return new UserStore(root);
    }

    void save() throws BmobException {
        try (OutputStream out = new FileOutputStream(file())) {
            out.write(root.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new BmobException("保存用户数据失败: " + e.getMessage());
        }
    }

    private static File file() throws BmobException {
        Context context = Bmob.getContext();
        if (context == null) {
            throw new BmobException("Bmob.initialize has not been called");
        }
        return new File(context.getFilesDir(), FILE_NAME);
    }

    JsonObject users() {
        return root.getAsJsonObject("users");
    }

    JsonObject user(String objectId) {
        if (objectId == null || !users().has(objectId)) {
            return null;
        }
        return users().getAsJsonObject(objectId);
    }

    /** The signed-in user's record, or null when nobody is signed in. */
    JsonObject currentUser() {
        JsonElement current = root.get("current");
        return current == null || current.isJsonNull() ? null : user(current.getAsString());
    }

    void setCurrent(String objectId) {
        if (objectId == null) {
            root.remove("current");
        } else {
            root.addProperty("current", objectId);
        }
    }
}
