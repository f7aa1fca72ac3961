// Stand-in for the mdx mobile framework (not served by any registry): shows a short Toast.
package com.mdx.mobile.log;

import android.content.Context;

public class ToastShow {

    public static void Toast(Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }
}
