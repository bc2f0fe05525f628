/*
 * Callback pair that KFDSBDLocationImpl reports to: the fix with its field map on success, or an
 * error message on failure.
 */
package cn.garvetia.BDMapPlugin;

import com.baidu.location.BDLocation;

import java.util.HashMap;

public interface KFDSDBLocationListener {

    /**
     * 获取位置信息成功回调
     * @param location
     */
    void onLocationSuccess(BDLocation location, HashMap<String, Object> data);

    /**
     * 位置信息获取失败回调
     * @param errorMessage
     */
    void onLocationFailed(String errorMessage);
}
