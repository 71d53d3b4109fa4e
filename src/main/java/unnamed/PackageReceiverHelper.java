/*
 * Creates a broadcast receiver for app install and removal, pulls the package name from each
 * broadcast's data and forwards it to a PackageListener. Registration happens only when a context
 * is given, and the caller keeps the returned receiver to unregister it later.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

/**
 * 安装卸载监听
 */
public class PackageReceiverHelper {

    /**
     * 监听事件生命周期通知接口
     */
    public interface PackageListener {
        /**
         * 添加应用回调
         *
         * @param pkg 包名
         */
        default void onPackageAdded(String pkg) {
        }

        /**
         * 卸载应用回调
         *
         * @param pkg 包名
         */
        default void onPackageRemoved(String pkg) {
        }
    }

    /**
     * 注册应用监听器
     * @param context 上下文
     * @param packageListener 监听器
     */
    public static BroadcastReceiver registerPackageReceiver(@Nullable Context context,
                                                            @Nullable final PackageReceiverHelper.PackageListener packageListener) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String data = intent.getDataString();
                String[] res = (data != null && !data.isEmpty()) ? data.split(":") : null;
                String packageName;
                // 获取包名
                if (res != null && res.length == 2) {
                    // Data arrives as package:<name>, so a split into exactly two parts yields the
                    // name. Any other shape passes on the whole string, or null when data is
                    // absent.
                    packageName = res[1];
                } else {
                    packageName = data;
                }

                // 通知生命周期
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    if (packageListener != null) {
                        packageListener.onPackageAdded(packageName);
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    if (packageListener != null) {
                        packageListener.onPackageRemoved(packageName);
                    }
                }
            }
        };

        //  针对已安装包的广播
        IntentFilter filter = new IntentFilter();
        // 添加应用事件
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // 卸载应用事件
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package scheme URI, and without this scheme the filter
        // matches none of them.
        filter.addDataScheme("package");
        if (context != null) {
            context.registerReceiver(receiver, filter);
        }

        return receiver;
    }
}
