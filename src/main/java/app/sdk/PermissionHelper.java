/*
 * Thin wrapper over the AndroidX permission helpers, exposed through a lazily created shared
 * instance. hasPermission checks one permission against PERMISSION_GRANTED. requestPermission asks
 * for a set of permissions and uses the stored activity field when it is passed null.
 */
package app.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper
{
    public static PermissionHelper instance;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public Activity activity = null;

    public PermissionHelper()
    {
    }

    /**
     * Creates the instance on the first call; every later call returns the same object.
     */
    public static PermissionHelper getInstance()
    {
        if (instance == null)
        {
            //没有则新建，并放在instance中
            instance = new PermissionHelper();
        }

        return instance;
    }

    public boolean hasPermission(Activity activity,String permission)
    {
        //判断参数activity和permission
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
        {
            //证明已有该权限
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Returns true as soon as the request is sent. The grant outcome arrives later in the
     * activity's permission-result callback, tagged with REQUEST_CODE.
     */
    public boolean requestPermission(Activity activity,String[] permissions,int REQUEST_CODE)
    {
        if(activity == null){
            activity = this.activity;
        }
        ActivityCompat.requestPermissions(activity, permissions,REQUEST_CODE);
        return true;
    }
}
