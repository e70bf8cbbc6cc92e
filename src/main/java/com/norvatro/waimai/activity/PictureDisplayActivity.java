/*
 * Shows a number passed in the "spend_number" extra and, when Global.isQRImage is set, a bitmap
 * decoded from Global.filePath; any touch closes the screen.
 */
package com.norvatro.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvatro.waimai.R;
import com.norvatro.waimai.model.Global;

public class PictureDisplayActivity extends Activity {
    ImageView mPicture;
    TextView mNumber;
    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_display);
        initView();
    }

    private void initView() {
        mPicture = (ImageView) findViewById(R.id.iv_picture);
        mNumber = (TextView) findViewById(R.id.display_number);

        Intent intent = getIntent();
        number = intent.getExtras().getString("spend_number");

        // The number is always shown, while the picture is replaced only when the flag is set;
        // otherwise the layout's image stays.
        mNumber.setText(number);

        boolean qrcode = Global.isQRImage;

        if (qrcode) {
            mPicture.setImageBitmap(BitmapFactory.decodeFile(Global.filePath));
            mPicture.setBackgroundResource(R.drawable.bg_btn_gray_white);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity finishes it, and returning true marks the event as
        // consumed.
        finish();
        return true;
    }


}
