/*
 * Handles package and boot broadcasts. Each action is logged with the package name taken from the
 * intent data. Only a replace of this app's own package does more: it starts IndexActivity as a
 * launcher activity in a new task, so the app comes back after an update.
 */
package cn.zendelio.shop.BootManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;

/**
 * 应用安装、卸载、更新及开机广播接收器，本应用更新后重新启动
 */
public class AppInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Boot broadcasts carry no data, so for them packageName is null and is logged as null.
        String dataString = intent.getDataString();
        // "package:" is 8 characters, so "package:cn.zendelio.shop" becomes "cn.zendelio.shop".
        String packageName = dataString != null ? dataString.substring(8) : null;//获取包名，去掉"package:"前缀
        LogUtils.d("BootReceiver " + "onReceive():接收到Intent.getAction() = " + intent.getAction() + " , 包名 = " + intent.getDataString());
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {//安装
            LogUtils.d("BootReceiver " + "onReceive():" + "安装了:" + packageName + "包名的程序");
        }
        if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {//卸载
            LogUtils.d("BootReceiver " + "onReceive():" + "卸载了:" + packageName + "包名的程序");
        }
        if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {//更新
            LogUtils.d("BootReceiver " + "onReceive():" + "更新了:" + packageName + "包名的程序，context.getPackageName()=" + context.getPackageName());
            // Compared with this app's own package, so updates of other apps are only logged.
            if (packageName.equals(context.getPackageName())) {
                Intent launchIntent = new Intent();
                // The target class name is the package name plus ".ui.IndexActivity".
                launchIntent.setClassName(packageName, packageName + ".ui." + "IndexActivity");
                launchIntent.setAction(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                launchIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // A receiver's context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed
                // to start an activity from it.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        }
        if (action.equals(Intent.ACTION_PACKAGE_RESTARTED)) {//重启
            LogUtils.d("BootReceiver " + "onReceive():" + "重启了:" + packageName + "包名的程序");
        }
        if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            LogUtils.d("BootReceiver " + "onReceive():" + "仪器开机，开启了:" + packageName + "包名的程序");
        }
    }
}
