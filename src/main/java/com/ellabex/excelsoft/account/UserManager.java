package com.ellabex.excelsoft.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellabex.excelsoft.App;
import com.ellabex.excelsoft.loginAndVip.model.User;
import com.google.gson.Gson;

/**
 * The signed-in user, kept as JSON in SharedPreferences so it survives a restart.
 */
public class UserManager {
    private static final String KEY_USER = "user";
    private static UserManager instance;
    private final Gson gson = new Gson();

    /**
     * Synchronized so that two threads asking at once still share one instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return getCurrentUser() != null;
    }

    public boolean isVip() {
        User user = getCurrentUser();
        // isVip is an int flag, and only exactly 1 counts as a member.
        return user != null && user.getIsVip() == 1;
    }

    /**
     * A fresh copy each call, or null when nobody is signed in; changes count once passed to saveUser.
     */
    public User getCurrentUser() {
        String json = prefs().getString(KEY_USER, null);
        return json == null ? null : gson.fromJson(json, User.class);
    }

    public void saveUser(User user) {
        // apply() writes to disk in the background, but a getCurrentUser right after already sees
        // the new value.
        prefs().edit().putString(KEY_USER, gson.toJson(user)).apply();
    }

    public void logout() {
        // Removing the key is all that signing out takes: isLoggedIn and isVip then see null.
        prefs().edit().remove(KEY_USER).apply();
    }
}
