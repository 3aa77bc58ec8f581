package com.jh.host;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelmedor.commonlib.publiccomponent.R;

/** Stand-in for the host shell's launcher screen: shows the project's home menu (MainMenuView). */
public class LauncherActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.host_launcher);
    }
}
