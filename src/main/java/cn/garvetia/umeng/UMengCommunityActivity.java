/*
 * Hosts the community SDK's main feed fragment on a portrait screen, initializing the SDK first.
 * Pressing back finishes with RESULT_OK, which UMengCommunityPlugin reports as success to the
 * "open" caller.
 */
package cn.garvetia.umeng;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.qualaza.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

/**
 * 友盟社区UI
 * 
 */
public class UMengCommunityActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.umeng_community_activity_layout);

		// 初始化友盟社区SDK
		
		CommunitySDK mCommSDK = CommunityFactory.getCommSDK(getApplicationContext());
		
		mCommSDK.initSDK(getApplicationContext());
		
		// The fragment is added only when the loaded layout provides its container.
		if (findViewById(R.id.umeng_community_framelayout) != null) {
			
			CommunityMainFragment mFeedsFragment = new CommunityMainFragment();
			
			mFeedsFragment.setBackButtonVisibility(View.INVISIBLE);

			// 加载友盟社区主界面
		
			getSupportFragmentManager().beginTransaction().add(R.id.umeng_community_framelayout, mFeedsFragment).commit();
		}	
	}	
	
	@Override
	public void onBackPressed() {
		// Replaces the default back handling so the result is RESULT_OK rather than the default
		// cancelled result.
		setResult(Activity.RESULT_OK);  
		
		finish(); // finish掉该Activity
	}
}
