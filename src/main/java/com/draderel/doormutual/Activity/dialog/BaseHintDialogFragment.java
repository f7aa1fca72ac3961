package com.draderel.doormutual.Activity.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draderel.doormutual.R;
import com.draderel.doormutual.Widget.OnOneBtnClickListener;

/**
 * The shape the hint dialogs share: a title, a text and one or two buttons. The confirm button
 * reports 0 and the other button 1 to the OnOneBtnClickListener; both close the dialog first. A
 * non-empty text given to newInstance replaces the dialog's own text.
 */
public abstract class BaseHintDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnOneBtnClickListener mListener;

    protected static <T extends BaseHintDialogFragment> T withContent(T fragment, String content) {
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnOneBtnClickListener listener) {
        mListener = listener;
    }

    protected abstract String getTitle();

    protected abstract String getContent();

    protected abstract String getSureText();

    /**
     * The second button's text; null leaves the dialog with the confirm button only.
     */
    protected abstract String getCancelText();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hint, container, false);
        ((TextView) view.findViewById(R.id.tv_hint_title)).setText(getTitle());
        String content = getArguments() == null ? null : getArguments().getString("content");
        ((TextView) view.findViewById(R.id.tv_hint_content)).setText(TextUtils.isEmpty(content) ? getContent() : content);
        Button sure = (Button) view.findViewById(R.id.btn_hint_sure);
        sure.setText(getSureText());
        sure.setOnClickListener(this);
        Button cancel = (Button) view.findViewById(R.id.btn_hint_cancel);
        if (getCancelText() == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(getCancelText());
            cancel.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener != null) {
            mListener.onBtnClick(v.getId() == R.id.btn_hint_sure ? 0 : 1);
        }
    }
}
