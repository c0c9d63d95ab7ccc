/*
 * Shows the activity_xiao_man screen, reads two ad identifiers from the launching intent and looks
 * up the middle and bottom banner containers. initView runs last in onCreate, so it can rely on
 * those fields being set.
 */
package cn.evvonex.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.evvonex.R;

public class XiaoManActivity extends AppCompatActivity {
    private static final String TAG = "Main2Activity";
    private ViewGroup bannerBottom;
    protected String backColor = "#000000";
    private boolean mIsLoaded ;
    private boolean isPlaySuccess;

    private String rewardId = "YOUR_REWARD_AD_ID";
    private String fullId = "YOUR_FULLSCREEN_AD_ID";
    private ViewGroup bannerMiddle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiao_man);

        // getStringExtra returns null when the extra is absent, so these values replace the field
        // defaults even then.
        rewardId = getIntent().getStringExtra("rewardId");
        fullId = getIntent().getStringExtra("fullId");
        bannerMiddle = findViewById(R.id.bannerMiddle);
        bannerBottom = findViewById(R.id.bannerBottom);

        initView();
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Full screen width, with height equal to width divided by 6.4 and rounded: a
        // 1080-pixel-wide screen gives 1080 × 169 (168.75 rounded up).
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }


    private void initView(){
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
