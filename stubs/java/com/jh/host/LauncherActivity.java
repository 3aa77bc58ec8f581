package com.jh.host;

import android.support.v4.app.FragmentActivity;

/** Stand-in for the host shell's launcher screen: shows the project's home menu. */
public class LauncherActivity extends FragmentActivity {
}
