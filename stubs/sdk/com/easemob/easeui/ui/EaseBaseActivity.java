/**
 * Stand-in for EaseUI's EaseBaseActivity (EaseUI is not available here): the support
 * FragmentActivity base of the chat screen.
 */
package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
