package com.jh.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.host.HostSettings;

/**
 * Stand-in for the sign-in component's login screen: names the user of the host settings; the
 * button signs that user in (setting loggedIn=true) and closes the screen.
 */
public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(48, 96, 48, 48);
        TextView title = new TextView(this);
        title.setText("用户登录");
        title.setTextSize(22);
        title.setTextColor(0xFF333333);
        root.addView(title);
        TextView user = new TextView(this);
        user.setText("账号：" + HostSettings.get("userName") + " (" + HostSettings.get("userId") + ")");
        user.setTextColor(0xFF5E637B);
        user.setPadding(0, 32, 0, 32);
        root.addView(user);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.setProperty("loggedIn", "true");
                finish();
            }
        });
        root.addView(login);
        setContentView(root);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
