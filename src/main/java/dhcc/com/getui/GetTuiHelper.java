/*
 * Sets up the push SDK at start-up: it keeps the PushManager singleton in a static field, checks
 * the storage-write and phone-state permissions for the app package, and either asks for missing
 * ones or initializes the SDK with PushService. It also logs whether the native extension library
 * is present. init must run before getClientId, which reads the static field.
 */
package dhcc.com.getui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenrivan.framework.helper.AttrGet;
import com.fenrivan.framework.helper.SuperLog;
import com.igexin.sdk.PushManager;

import java.io.File;

public class GetTuiHelper {

    public static PushManager pushManager;

    public static void init(Context appContext) {
        pushManager = PushManager.getInstance();

        // 检查写入存储卡与读取电话状态的权限
        PackageManager pkgManager = appContext.getPackageManager();

        boolean sdCardWritePermission = pkgManager.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, AttrGet.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        boolean phoneStatePermission = pkgManager.checkPermission(Manifest.permission.READ_PHONE_STATE, AttrGet.getPackageName()) == PackageManager.PERMISSION_GRANTED;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !sdCardWritePermission || !phoneStatePermission) {
            if (!sdCardWritePermission) {
                AttrGet.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, "请赋予写入内存卡的权限", 0x200);
            }
            if (!phoneStatePermission) {
                AttrGet.requestPermission(Manifest.permission.READ_PHONE_STATE, "请赋予读取电话的权限", 0x200);
            }
        } else {
            // The SDK is initialized only on this branch; when permissions are requested instead,
            // this call to init does not start it.
            PushManager.getInstance().initialize(appContext, PushService.class);
        }

        File file = new File(appContext.getApplicationInfo().nativeLibraryDir + File.separator + "libgetuiext2.so");
        SuperLog.e("libgetuiext2.so exist = " + file.exists() + "+++++++++++++++++++++++++++++");
    }

    public static String getClientId() {
        return pushManager.getClientid(AttrGet.getContext());
    }
}
