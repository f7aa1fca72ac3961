// Stand-in for JiaoZiVideoPlayer (cn.jzvd, not served in the version the app calls): the standard
// player view, the same as Jzvd here.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JzvdStd extends Jzvd {

    public JzvdStd(Context context) {
        super(context);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
