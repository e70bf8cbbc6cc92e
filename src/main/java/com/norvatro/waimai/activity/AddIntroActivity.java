/*
 * Screen where the user writes a note for an order, either by typing or by tapping preset tags
 * that are appended to the text box as comma-separated words. Three fixed tip views append their
 * own text once and then disable themselves. A grid of three preset strings from resources appends
 * through the adapter's Tips callback, which indexes introData by position. Tapping the title's
 * right-hand text stores the trimmed box contents in Global.note, sets Global.Tag to "Note" and
 * closes the screen.
 */
package com.norvatro.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvatro.waimai.R;
import com.norvatro.waimai.adapter.IntroItemAdapter;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加备注页面
 */
public class AddIntroActivity extends BaseActivity {

    @BindView(R.id.title_back) ImageView titleBack;
    @BindView(R.id.title_name) TextView titleName;
    @BindView(R.id.title_text_tip) TextView titleTextTip;
    @BindView(R.id.intro_tip_first) TextView mFirstTipTv;
    @BindView(R.id.intro_tip_second) TextView mSecondTipTv;
    @BindView(R.id.intro_tip_third) TextView mThirdTipTv;
    @BindView(R.id.input_intro) EditText inputIntro;
    @BindView(R.id.intro_list) GridView introList;
    /**
     * Each tipN holds the text last read from its tip view when that view was tapped.
     */
    String tip1, tip2, tip3;
    String inputStr;
    StringBuffer introStr;
    IntroItemAdapter introAdapter;
    /**
     * Order here defines the grid positions: the Tips callback reads introData.get(pos), so
     * entries must stay in the order the adapter shows them.
     */
    List<String> introData = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_intro);
        // Binding must happen before initData, which writes to the bound views straight away.
        ButterKnife.bind(this);

        initData();
    }

    private void initData() {
        titleName.setText(R.string.添加备注);
        titleTextTip.setVisibility(View.VISIBLE);
        // setPadding takes raw pixels, so this padding does not scale with screen density.
        titleTextTip.setPadding(10, 5, 10, 5);
        titleTextTip.setText(R.string.完成);
        introStr = new StringBuffer();

        // Grid taps build the new text from whatever is in the box now. For example, box "A" plus
        // the tag at position 1 gives "A,<tag 1>", while an empty box gives the tag alone. Grid
        // tags are not disabled after use, so the same one can be added more than once.
        introAdapter = new IntroItemAdapter(this, new IntroItemAdapter.OnTipListener() {
            @Override
            public void Tips(Integer pos) {
                String str = inputIntro.getText().toString();
                if (str.length() > 0) {
                    inputStr = str + "," + introData.get(pos);
                } else {
                    inputStr = introData.get(pos);
                }
                // setText replaces the whole box, which moves the cursor back to the start; that
                // is why the selection is reset on the next line.
                inputIntro.setText(inputStr.toString());
                // put the cursor at the end of the new text
                inputIntro.setSelection(inputStr.length());
            }
        });

        introData.add(getString(R.string.不吃蒜));
        introData.add(getString(R.string.不吃香菜));
        introData.add(getString(R.string.不吃葱));

        // The adapter is attached first and filled afterwards with the same list that the callback
        // indexes.
        introList.setAdapter(introAdapter);
        introAdapter.setData(introData);
    }

    @OnClick({R.id.title_back, R.id.intro_tip_first, R.id.intro_tip_second, R.id.intro_tip_third, R.id.title_text_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;

            case R.id.intro_tip_first://第一个
                // Same join rule as the grid. For example, box "A" and tip "B" give "A,B"; an
                // empty box gives just "B".
                tip1 = mFirstTipTv.getText().toString();
                if (Utils.isEmpty(inputIntro.getText().toString())) {
                    inputIntro.setText(tip1);
                } else {
                    inputIntro.setText(inputIntro.getText().toString() + "," + tip1);
                }

                // A disabled view no longer takes clicks, so each fixed tip is appended at most
                // once. Its pressed background and white text show that it has been used.
                mFirstTipTv.setEnabled(false);
                mFirstTipTv.setBackgroundResource(R.drawable.choose_comment_press);
                mFirstTipTv.setTextColor(getResources().getColor(R.color.white));

                break;

            case R.id.intro_tip_second://第二个
                tip2 = mSecondTipTv.getText().toString();
                if (Utils.isEmpty(inputIntro.getText().toString())) {
                    inputIntro.setText(tip2);
                } else {
                    inputIntro.setText(inputIntro.getText().toString() + "," + tip2);
                }

                mSecondTipTv.setEnabled(false);
                mSecondTipTv.setBackgroundResource(R.drawable.choose_comment_press);
                mSecondTipTv.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.intro_tip_third://第三个
                tip3 = mThirdTipTv.getText().toString();
                if (Utils.isEmpty(inputIntro.getText().toString())) {
                    inputIntro.setText(tip3);
                } else {
                    inputIntro.setText(inputIntro.getText().toString() + "," + tip3);
                }

                mThirdTipTv.setEnabled(false);
                mThirdTipTv.setBackgroundResource(R.drawable.choose_comment_press);
                mThirdTipTv.setTextColor(getResources().getColor(R.color.white));
                break;

            case R.id.title_text_tip:
                // Leading and trailing spaces are dropped, so a box holding only spaces yields an
                // empty note.
                String intro = inputIntro.getText().toString().trim();
                // The note goes back through the static Global fields rather than through an
                // activity result, and Tag is set alongside it.
                Global.note = intro;
                Global.Tag = "Note";
                finish();
                break;
        }
    }
}
