/*
 * Stand-in for ActiveAndroid's logger (activeandroid.util.Log), which no registry here serves.
 * The map plugins call Log.i(String); it hands the message on to android.util.Log.
 */
package activeandroid.util;

public final class Log {

    private static final String TAG = "ActiveAndroid";

    public static int i(String msg) {
        return android.util.Log.i(TAG, msg);
    }
}
