// Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationListFragment (not served by any registry):
// the conversation list a layout declares. It lists the private conversations opened on this device (RongIM keeps
// them; no IM server delivers others), each under the name the app's UserInfoProvider gives (else the title it was
// opened with). A tap goes to the app's ConversationListBehaviorListener first and, unless that handles it, opens
// the conversation; a long press goes to the listener only.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {

    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        show();
    }

    private void show() {
        list.removeAllViews();
        final Context context = list.getContext();
        if (RongIM.getInstance().getConversationTargetIds().isEmpty()) {
            list.addView(row(context, "暂无会话"));
            return;
        }
        for (final String targetId : RongIM.getInstance().getConversationTargetIds()) {
            final String title = RongIM.getInstance().getConversationTitle(targetId);
            UserInfo info = RongIM.getInstance().getUserInfo(targetId);
            String name = info == null || TextUtils.isEmpty(info.getName()) || info.getName().equals(targetId)
                    && !TextUtils.isEmpty(title) ? title : info.getName();
            TextView row = row(context, TextUtils.isEmpty(name) ? targetId : name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                    if (l == null || !l.onConversationClick(context, v, new UIConversation(targetId))) {
                        RongIM.getInstance().startPrivateChat(context, targetId, title);
                    }
                }
            });
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationListBehaviorListener l = RongIM.getConversationListBehaviorListener();
                    return l != null && l.onConversationLongClick(context, v, new UIConversation(targetId));
                }
            });
            list.addView(row);
        }
    }

    private static TextView row(Context context, String text) {
        TextView t = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setText(text);
        return t;
    }
}
