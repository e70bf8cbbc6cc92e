package com.norvatro.waimai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.norvatro.waimai.R;

import java.util.ArrayList;

/**
 * The quick notes of AddIntroActivity. The grid has no item listener, so each cell reports its own
 * tap to the OnTipListener with its position.
 */
public class IntroItemAdapter extends AddrTypeAdapter {
    OnTipListener listener;

    public IntroItemAdapter(Context context, OnTipListener listener) {
        super(context, new ArrayList<String>());
        this.listener = listener;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        view = super.getView(i, view, viewGroup);
        view.setBackgroundResource(R.drawable.choose_comment_press);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.Tips(i);
            }
        });
        return view;
    }

    public interface OnTipListener {
        void Tips(Integer pos);
    }
}
