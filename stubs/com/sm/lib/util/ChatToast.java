// Stand-in for the chat library's com.sm.lib.util.ChatToast.
package com.sm.lib.util;

import android.content.Context;
import android.widget.Toast;

public class ChatToast {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
