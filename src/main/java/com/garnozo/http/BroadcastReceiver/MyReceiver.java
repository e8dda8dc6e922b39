package com.garnozo.http.BroadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garnozo.ui.activity.Login.LoginActivity;

/**
 * Screens send "garnozo" here when the server answers 40000 (the session expired): the stored
 * token is cleared and the login screen opens.
 */
public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.getSharedPreferences("garnozoInfo", Context.MODE_PRIVATE).edit().remove("token").commit();
        Intent login = new Intent(context, LoginActivity.class);
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(login);
    }
}
