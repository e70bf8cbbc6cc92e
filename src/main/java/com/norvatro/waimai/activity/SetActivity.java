package com.norvatro.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.model.Api;
import com.norvatro.waimai.model.Global;
import com.norvatro.waimai.util.Utils;

/**
 * Settings: feedback, and logging out. Logging out forgets the stored account and the token, then
 * brings MainActivity back with Global.Tag "exitLogin", which opens the Mine tab logged out.
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.设置);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.set_feedback_tv).setOnClickListener(this);
        View exitTv = findViewById(R.id.set_exit_tv);
        exitTv.setOnClickListener(this);
        // Only a logged-in user can log out.
        exitTv.setVisibility(Utils.isEmpty(Api.TOKEN) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.set_feedback_tv:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.set_exit_tv:
                AccountInfo.getInstance().clearAccount();
                Api.TOKEN = null;
                Global.Tag = "exitLogin";
                // MainActivity reads the tag in onNewIntent, so the running one is reused.
                Intent mainI = new Intent(this, MainActivity.class);
                mainI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(mainI);
                finish();
                break;
        }
    }
}
