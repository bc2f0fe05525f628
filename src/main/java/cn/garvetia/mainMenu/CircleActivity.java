/*
 * Shows a rotating circle menu with extra buttons, hands the user's choice back to the activity
 * that started it, then closes. A click on a circle item returns the chosen CircleMenuItem under
 * "CircleMenu". The bottom and icon buttons return a key string under "FirstMenu", except the
 * integral button, which opens a web view screen instead. Tapping the menu area switches between a
 * centred circle and one slid right with description text, animating the container width and the
 * circle's offset together. The caller must pass an int "count" extra, and the value 1 makes the
 * circle fling once on open.
 */
package cn.garvetia.mainMenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garvetia.foundation.KfdsWebViewActivity;

import com.qualaza.R;

public class CircleActivity extends Activity {

	private CircleMenuLayout mCircleMenuLayout;

	/**
	 * The click listener reads circleMenus[pos], so the position the layout reports is used as an
	 * index into this same array that was handed to setMenuItemIconsAndTexts.
	 */
	private CircleMenuItem[] circleMenus = { 
			new CircleMenuItem("汽车救援", "rescue", R.drawable.ic_main_rescue),
			new CircleMenuItem("代办管家", "check", R.drawable.ic_main_agentmanager),
			new CircleMenuItem("我的周边", "myzhoubian", R.drawable.ic_main_myzhoubian),
			new CircleMenuItem("车播资讯", "media", R.drawable.ic_main_media),
			new CircleMenuItem("洗车美容", "wash", R.drawable.ic_main_wash),
			new CircleMenuItem("维修保养", "maintain", R.drawable.ic_main_maintenance) };

	/**
	 * True while the circle is shifted to the side; each tap on the menu area flips it right after
	 * starting the matching animation.
	 */
	private boolean expended = false;
	
	/**
	 * Distance in pixels the circle slides when expanding, recomputed on every tap from the
	 * current screen and circle widths.
	 */
	int transX = 0;
	
	/**
	 * Progress counter shared by the custom interpolators below; it is reset to 0 just before each
	 * animation starts.
	 */
	float transTimed = 0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		this.setContentView(R.layout.activity_main_layout);

		mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
		mCircleMenuLayout.setMenuItemIconsAndTexts(circleMenus);

		mCircleMenuLayout
				.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

					public void itemClick(View view, int pos) {
						
						// 将选择的menu返回到coron
						
						Intent intent = new Intent();  
						
						// CircleMenuPlugin reads this back with getSerializable and converts it to
						// JSON for the web side.
						intent.putExtra("CircleMenu", circleMenus[pos]);
						
						setResult(Activity.RESULT_OK, intent);  
						
						finish();//此处一定要调用finish()方法 
					}

					public void itemCenterClick(View view) {
						Toast.makeText(CircleActivity.this,
								"you can do something just like ccb  ",
								Toast.LENGTH_SHORT).show();
						
					}
				});
		
		// 底部按钮
		findViewById(R.id.id_main_menu_me).setOnClickListener(new OnClickEvent());
		findViewById(R.id.id_main_menu_more).setOnClickListener(new OnClickEvent());
		
		// 4个图标
		findViewById(R.id.id_main_menu_chaweizhang).setOnClickListener(new OnClickEvent());
		findViewById(R.id.id_main_menu_fangtietiao).setOnClickListener(new OnClickEvent());
		findViewById(R.id.id_main_menu_carfriend).setOnClickListener(new OnClickEvent());
		findViewById(R.id.id_main_menu_integrate).setOnClickListener(new OnClickEvent());
			
		// Each tap measures the screen and the circle, then animates either out to the expanded
		// state or back to the centred one, depending on expended.
		findViewById(R.id.id_menulayout_area).setOnClickListener(new View.OnClickListener() {
			private int startWidth = 0;
			
			@Override
			public void onClick(View v) {
				
				final RelativeLayout layoutView = (RelativeLayout)CircleActivity.this.findViewById(R.id.id_menulayout_area);
				
				final View view = CircleActivity.this.findViewById(R.id.id_menulayout_CircleMenu_area);
				
				final TextView txtView = (TextView) CircleActivity.this.findViewById(R.id.id_main_description_Area);
				
				final TextView txtViewTitle = (TextView) CircleActivity.this.findViewById(R.id.id_main_description_Area_title);
				
				// Cancels a slide still in progress on the container before the next one is set
				// up.
				layoutView.clearAnimation();
				
				final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)layoutView.getLayoutParams();
				
				ImageView imageView = (ImageView) CircleActivity.this.findViewById(R.id.id_main_menu_circle_left);
				
				WindowManager wm = CircleActivity.this.getWindowManager();
				
				Point outSize = new Point();
				wm.getDefaultDisplay().getSize(outSize);
						
				layoutView.setBackgroundResource(R.drawable.ic_main_zhuanpan_left);
				
				int width = view.getWidth();
				
				// Margin on each side when the circle is centred. Example: a 1080 px screen and a
				// 720 px circle give startWidth 180 and transX 180 + 720/4 = 360.
				startWidth = ((outSize.x - width) / 2);
				
				// 留出1/4可用于滑动的区域
				
				transX = startWidth + width / 4;
				
				if (CircleActivity.this.expended)
				{
					imageView.setBackgroundResource(R.drawable.ic_main_left);
					
					Animation animate = new Animation() {
						@Override
						protected void applyTransformation(float interpolatedTime, Transformation t) {
							
							// Runs from transX down to 0, but the interpolator can push
							// interpolatedTime past 1, so the value can go negative and is clamped
							// just below.
							float transXed = transX - transX * interpolatedTime;
							
							if (transXed <= 0)
							{
								transXed = 0;
								
								// On reaching the centre, the side background is removed and the
								// circle gets its plain background back.
								layoutView.setBackgroundResource(0);
								
								view.setBackgroundResource(R.drawable.ic_main_zhuanpan);
							}
							
							// The container shrinks along with the circle; with the numbers above
							// its width goes from 540 back to 180 px.
							layoutParams.width = startWidth + (int)transXed;
					
							layoutView.setLayoutParams(layoutParams);
							
							view.setTranslationX(transXed);
						}
					};
					
					transTimed = 0;

					animate.setDuration(300);
					
					// Adds 0.1 on every frame, so the value reaches 1 after about ten frames and can
					// go past it; the elapsed time takes it to 1 on the last frame of a slow device.
					animate.setInterpolator(new Interpolator() {
						@Override
						public float getInterpolation(float input) {
							transTimed += 0.1f ;
				
							return Math.max(transTimed, input);
						}						
					});					
									
					// When collapsing, the descriptions are hidden at once, while the expand
					// branch shows them only when its slide reaches the end.
					txtViewTitle.setVisibility(View.GONE);
					
					txtView.setVisibility(View.GONE);
					
					layoutView.startAnimation(animate);
									
					expended = false;
				}
				else 
				{
					imageView.setBackgroundResource(R.drawable.ic_main_right);
					
					view.setBackgroundResource(R.drawable.ic_main_zhuanpan_expend);
					
					Animation animate = new Animation() {
						@Override
						protected void applyTransformation(float interpolatedTime, Transformation t) {
							
							// Grows from 0 to transX; overshoot from an interpolation above 1 is
							// clamped, and only at that end point are the description texts made
							// visible.
							float transXed = transX * interpolatedTime;
							
							if (transXed >= transX)
							{
								transXed = transX;
								
								txtViewTitle.setVisibility(View.VISIBLE);									
								txtView.setVisibility(View.VISIBLE);
							}
							
							// The container width tracks the circle's offset so the shifted circle
							// stays inside it; with the earlier example it ends at 180 + 360 + 1 =
							// 541 px.
							layoutParams.width = startWidth + (int)transXed + 1;
								
							layoutView.setLayoutParams(layoutParams);	
							
							view.setTranslationX(transXed);
						}
					};

					// Reset so this animation's interpolator starts counting from zero.
					transTimed = 0;	
					
					animate.setDuration(300);
					
					animate.setInterpolator(new Interpolator() {
						@Override
						public float getInterpolation(float input) {
							transTimed += 0.1f ;
							
							return Math.max(transTimed, input);
						}						
					});										
								
					layoutView.startAnimation(animate);
									
					expended = true;
				}
                    
			}
		});
		
		Bundle bundle = getIntent().getExtras();
		// count is how many times the plugin has shown this screen, and only the first showing
		// calls AutoFling with 675.
		int count = bundle.getInt("count");
		
		// 首次点击autofling转盘
		if (count == 1)
			mCircleMenuLayout.AutoFling(675);
		
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}
	
    /**
     * Rounds half away from zero: with density 1.5, 3 dips gives 4.5 + 0.5 = 5 px and -3 dips
     * gives -5 px.
     */
    public int convertDIP2PX(Context context, int dips) {
    	float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dips * scale + (dips >= 0 ? 0.5f : -0.5f));
    }
	
	/**
	 * Shared by the six button views: it maps the clicked view's id to a key string, returns it to
	 * the caller and closes the screen.
	 */
	public class OnClickEvent implements View.OnClickListener {  
		
        @Override  
        public void onClick(View v) {  
			Intent intent = new Intent();  
			
			String FirstMenu = "";
			
        	switch(v.getId()) 
        	{
        		case R.id.id_main_menu_chaweizhang:
        			FirstMenu = "chaweizhang";
        			break;
        		case R.id.id_main_menu_fangtietiao:
        			FirstMenu = "fangtietiao";
        			break;
        		case R.id.id_main_menu_carfriend:
        			FirstMenu = "carfriend";
        			break;
        		// Of the listed cases, only this one keeps the screen open: it starts the web view
        		// screen and returns before any result is set.
        		case R.id.id_main_menu_integrate:
        			
        			// 调用web画面显示积分信息
        			
        			Intent jifenIntent = new Intent(getApplicationContext(), KfdsWebViewActivity.class);
        			startActivityForResult(jifenIntent, 0);
        			
        			return;
        			
        		case R.id.id_main_menu_me:
        			FirstMenu = "me";
        			break;
        		case R.id.id_main_menu_more:
        			FirstMenu = "more";
        			break;
        			
        	}
        	
			intent.putExtra("FirstMenu", FirstMenu);  
			
			setResult(Activity.RESULT_OK, intent);  
			
			finish();//此处一定要调用finish()方法 
        }  
    }  
}
