/*
 * A Cordova bridge that opens CircleActivity on the "show" action and reports the user's pick back
 * to the calling JavaScript. execute stores the callback and starts the activity for result.
 * onActivityResult packs whichever of the "CircleMenu" item and "FirstMenu" key came back into a
 * map and serializes it with fastjson. It sends that JSON string as success, or sends error when
 * the screen closed without RESULT_OK.
 */
package cn.garvetia.mainMenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CircleMenuPlugin extends CordovaPlugin {

	/**
	 * Holds only the latest caller's callback, so a second "show" before the first returns
	 * replaces it.
	 */
	private CallbackContext CallbackContext;
	
	private int RequestCode = 1;
	
	/**
	 * Counts "show" calls over this plugin instance's life; CircleActivity flings the circle only
	 * when it receives 1.
	 */
	private int count = 0;	
		
    public CallbackContext getCallbackContext() {
		return CallbackContext;
	}
	
	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException 
	{
        boolean flag = false; 
        
        this.CallbackContext = callbackContext;
        
        if (action.equals("show"))
        {
        	count++;
        	
        	Intent intent = new Intent(this.cordova.getActivity(),CircleActivity.class); 
			
			intent.putExtra("count", count);
        	
        	this.cordova.startActivityForResult(this, intent, RequestCode);
        	
            flag=true;
        }

        // Any action other than "show" returns false, which Cordova reports to the caller as an
        // invalid action.
        return flag;  
    }  
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	
    	if(requestCode == RequestCode)
    	{
    		if (resultCode == Activity.RESULT_OK)
    		{
    			Bundle bundle = intent.getExtras();	
    			
    			Map<String, Object> circleMenu = new HashMap<String, Object>();
    			
    			if (bundle.containsKey("CircleMenu"))
    			{
    				CircleMenuItem circleMenuItem = (CircleMenuItem) bundle.getSerializable("CircleMenu");		
    				
    				circleMenu.put("CircleMenu", circleMenuItem);
    			}
    			
    			if (bundle.containsKey("FirstMenu"))
    			{
    	    		String firstMenu = bundle.getString("FirstMenu");	
    	    		
    	    		circleMenu.put("FirstMenu", firstMenu);
    			}
    			
				String resultStr = JSON.toJSONString(circleMenu);
				  				
				CallbackContext.success(resultStr);
    		}
    		else
    			CallbackContext.error("error");
    	} 
    	
    } 
}
