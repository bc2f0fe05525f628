/*
 * A Cordova bridge to the community SDK with three actions. "open" logs in if needed and then
 * shows UMengCommunityActivity, "login" always logs in again, and "updateUserInfo" logs in if
 * needed and then pushes a new nickname and/or icon. All three log in through umengLogin with the
 * caller's own account name and icon, and reply through the callback passed to execute. For
 * "open", that callback is stored and answered from onActivityResult when the screen closes.
 * pluginInitialize must have run first so the SDK and application context are set.
 */
package cn.garvetia.umeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.common.ui.util.BroadcastUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class UMengCommunityPlugin extends CordovaPlugin {
	
	private Context appContext;
	
    private CommunitySDK mCommunitySDK;
	
	/**
	 * Set only after a successful "open" login, just before the community screen is started.
	 */
	private CallbackContext CallbackContext;
	
	/**
	 * Request code that onActivityResult matches against the community screen.
	 */
	private int RequestCode = 1;
	
    public CallbackContext getCallbackContext() {
		return CallbackContext;
	}
    
    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();

        this.mCommunitySDK = CommunityFactory.getCommSDK(cordova.getActivity());
		this.appContext = cordova.getActivity().getApplicationContext();
    }
    
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException 
	{
        boolean flag = false; 
        
        if (action.equals("open"))
        {
            // Argument 0 is the user name and argument 1 the icon, both passed to the SDK login.
            String username = args.getString(0);
			String usericon = args.getString(1);
			
			umengLogin(username, usericon, false, new LoginListener() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onComplete(int stCode, CommUser commUser) {
					// Status 0 means the login succeeded; umengLogin also passes 0 when a user is
					// already logged in.
					if (stCode == 0){
					    Intent intent = new Intent(UMengCommunityPlugin.this.cordova.getActivity(),
							    UMengCommunityActivity.class);

					    // onActivityResult answers the call that started the screen.
					    UMengCommunityPlugin.this.CallbackContext = callbackContext;

			            UMengCommunityPlugin.this.cordova.startActivityForResult(UMengCommunityPlugin.this, intent, RequestCode);						
					}
					else
						callbackContext.error("error");
				}
			});

            // Returns true at once, and the reply arrives later through the listener.
            flag=true;
        }
        else if (action.equals("login"))
        {
            String username = args.getString(0);
			String usericon = args.getString(1);
			
			umengLogin(username, usericon, true, new LoginListener() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(int stCode, CommUser commUser) {
					if (stCode == 0)
						callbackContext.success("登录友盟成功");
					else
						callbackContext.error("登录友盟失败");
				}
			});
		
            flag=true;			
        }
        else if (action.equals("updateUserInfo"))
        {
            final String username = args.getString(0);
			
			final String usericon = args.getString(1);
            // Index 2 is the new icon URL to upload, while index 1 is only used for the login.
            final String iconUrl = args.getString(2);
			
			umengLogin(username, usericon, false, new LoginListener() {
				
				@Override
				public void onStart() {
				}
				
				@Override
				public void onComplete(int stCode, CommUser commUser) {
					if (stCode == 0){
					    // The login name doubles as the new nickname.
					    updateUserInfo(username, iconUrl, callbackContext);
					}
					else
						callbackContext.error("error");
				}
			});

            flag=true;
        }
		
		// Unknown actions return false, which Cordova reports as an invalid action.
		return flag;
	}
	
	/**
	 * 友盟第三方登录 若ignoreUserInfo为true表示一定要重新登录一次。false表示只有未登录时才要重新登录一次
	 * 
	 * @param username
	 * @param usericon
	 * @param ignoreUserInfo
	 * @param listener
	 */
	private void umengLogin(String username, String usericon, Boolean ignoreUserInfo, LoginListener listener) {
		// When ignoreUserInfo is false and a login is stored, no request is made: the listener
		// gets status 0 and the cached user synchronously, before this method returns.
		if (ignoreUserInfo || !CommonUtils.isLogin(appContext)) {
			// 用户没有登录或者要求重新登录，调用登录接口
			mCommunitySDK.loginToUmengServerBySelfAccount(appContext, username, usericon, listener);
		} else {
			if (null != listener) {
				CommUser commUser = CommConfig.getConfig().loginedUser;
				listener.onComplete(0, commUser);
			}
		}
	}
	
	/**
	 * 更新用户信息
	 */
	private void updateUserInfo(String nikeName, String iconUrl, final CallbackContext callbackContext) {
		// Fails only when both values are empty; either one alone is enough to proceed.
		if (TextUtils.isEmpty(nikeName) && TextUtils.isEmpty(iconUrl)) {
			callbackContext.error("昵称或头像不能为空");
			return;
        }

		// newUser is the same object as the config's logged-in user, so the field assignments
		// below change it before the server answers.
		final CommUser newUser = CommConfig.getConfig().loginedUser;
		
		if (!TextUtils.isEmpty(nikeName)) {
			newUser.name = nikeName;
			
			// Name and icon updates run as separate requests, and when both are given each one
			// reports its own result through the same callback.
			mCommunitySDK.updateUserProfile(newUser, new Listeners.CommListener() {

				@Override
				public void onStart() {
				}
				
				@Override
				public void onComplete(Response response) {
					if (response.errCode == 0) {
						saveUserInfo(newUser, callbackContext);
					}else {
						callbackContext.error("更新友盟用户信息失败。原因：" + response.errMsg);
					}
				}
			});
		}

		if (!TextUtils.isEmpty(iconUrl)) {
			newUser.iconUrl = iconUrl;
			
			// The new icon is sent by URL, and this response decides whether the updated user is
			// saved.
			mCommunitySDK.updateUserProtrait(iconUrl, new Listeners.SimpleFetchListener<PortraitUploadResponse>() {
				
				@Override
				public void onComplete(PortraitUploadResponse response) {
					if (response.errCode == 0) {
						saveUserInfo(newUser, callbackContext);
					} else {
						callbackContext.error("更新友盟用户信息失败。原因：" + response.errMsg);
					}
				}
			});
		}
	}
	
	/**
	 * 持久化更新后的用户信息，并发出更新广播
	 * 
	 * @param newUser
	 */
	private void saveUserInfo(final CommUser newUser, CallbackContext callbackContext) {
		// The in-memory config is updated first, then the database and stored login info, then the
		// broadcast goes out, and only after that comes the success reply.
		CommConfig.getConfig().loginedUser = newUser;
		DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(newUser);
		CommonUtils.saveLoginUserInfo(appContext, newUser);
		BroadcastUtils.sendUserUpdateBroadcast(appContext, newUser);
		callbackContext.success("更新友盟用户信息成功。");
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	
    	if(requestCode == RequestCode)
    	{
    		if (resultCode == Activity.RESULT_OK)
    		{
				// Reached when UMengCommunityActivity finishes, and its back handling sets
				// RESULT_OK.
				CallbackContext.success("success");
    		}
    		else
    			CallbackContext.error("error");
    	} 
    	
    }
}
