/*
 * A plain screen that only shows the activity_umeng_fb layout and has no logic of its own.
 */
package cn.garvetia.umeng;

import android.app.Activity;
import android.os.Bundle;

import com.qualaza.R;

public class UMengFbActivity extends Activity {

	/**
	 * 友盟社区意见反馈
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_umeng_fb);
	}
}
