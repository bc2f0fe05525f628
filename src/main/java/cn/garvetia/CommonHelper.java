/*
 * Tells whether a package is installed: the package manager's info lookup succeeds for an
 * installed name and throws NameNotFoundException, which maps to false, for any other name.
 */
package cn.garvetia;

import android.content.Context;
import android.content.pm.PackageManager;

public class CommonHelper {

    /**
     * 判断应用是否已安装
     * @param context
     * @param packageName
     */
    public static boolean IsInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
