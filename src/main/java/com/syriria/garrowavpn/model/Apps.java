/*
 * Builds the list used for per-app proxy selection from installed packages, and stores the set of
 * their package names. getAppsData and saveAppsPkgName run the same package query and the same
 * skip rules. getAppsData adds a label, an icon and a selected flag taken from the stored proxy
 * choices, then sorts by label; saveAppsPkgName writes only the names to preferences. Both methods
 * swallow errors and keep whatever they gathered.
 */
package com.syriria.garrowavpn.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import com.syriria.garrowavpn.R;

import app.valtavia.PreferenceStore;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class Apps {
    private String appName;
    private String appPkgName;
    private Drawable appIcon;
    private boolean appSelectState;

    /**
     * Returns an empty list, not null, if the package query itself throws.
     */
    public static ArrayList<Apps>getAppsData(Context context){
            ArrayList<Apps> appList=new ArrayList<>();
            try {
                String[] permissions;
                //先判断是否高于11，对应我们权限请求
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    permissions = new String[]{"android.permission.INTERNET", "android.permission.QUERY_ALL_PACKAGES"};
                } else {
                    permissions = new String[]{"android.permission.INTERNET"};
                }
                //根据用户对应权限获取已安装的应用
                List<PackageInfo> packages = context.getPackageManager().getPackagesHoldingPermissions(permissions, 0);
                // Defaults to true, so with no stored choice every listed app starts selected.
                boolean proxyAllApps = PreferenceStore.getBooleanOrDefault(Constant.PROXY_ALL_APPLICATION, true);
                HashSet<String> selectedPackages = new HashSet<>();
                // The stored selection set is read only when not proxying all apps.
                if (!proxyAllApps) {
                    //取出我们存的选择了的应用，
                    selectedPackages.addAll((HashSet<String>) PreferenceStore.getStringSet(Constant.PROXY_APPLICATIONS));
                }
                Apps app;
                for (PackageInfo packageInfo : packages) {
                    try {
                        // Skips packages with no version name, this app itself, and two fixed
                        // system package names.
                        if (TextUtils.isEmpty(packageInfo.versionName)||packageInfo.packageName.equals(context.getPackageName())||packageInfo.packageName.equals("com.google.android.gms")||packageInfo.packageName.equals("com.android.vending")) {
                            continue;
                        }
                        app = new Apps();
                        //6.0以下，直接赋值icon
                        if (Build.VERSION.SDK_INT< 23){
                            app.setAppIcon(ContextCompat.getDrawable(context, R.drawable.ic_logo_blue));
                        }else {
                            //6.0及以上，获取icon失败时赋值默认icon
                            try {
                                Drawable drawable = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                                // A null icon leaves appIcon null. Only a thrown error falls back
                                // to the logo.
                                if (drawable != null){
                                    app.setAppIcon(drawable);
                                }
                            } catch (Throwable ignored) {
                                app.setAppIcon(ContextCompat.getDrawable(context, R.drawable.ic_logo_blue));
                            }
                        }
                        app.setAppName((packageInfo.applicationInfo.loadLabel(context.getPackageManager())).toString());
                        app.setAppPkgName(packageInfo.packageName);
                        //如果全选，那选中状态为true.否则就看本地存的选中的应用名单是不是包含该应用
                        if (proxyAllApps) {
                            app.setAppSelectState(true);
                        } else {
                            app.setAppSelectState(selectedPackages.contains(packageInfo.packageName));
                        }
                        appList.add(app);

                    }catch (Exception ignored){
                    }
                }
                if (!appList.isEmpty()) {
                // String.compareTo is case-sensitive, so uppercase labels sort first: "Zebra"
                // comes before "apple".
                Collections.sort(appList, (first, second) -> first.getAppName().compareTo(second.getAppName()));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        return appList;
    }

    public static void saveAppsPkgName(Context context){
        HashSet<String> packageNames=new HashSet<>();
        try {
            String[] permissions;
            //先判断是否高于11，对应我们权限请求
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                permissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.QUERY_ALL_PACKAGES};
            } else {
                permissions = new String[]{Manifest.permission.INTERNET};
            }
            //根据用户对应权限获取已安装的应用
            List<PackageInfo> packages = context.getPackageManager().getPackagesHoldingPermissions(permissions, 0);
            for (PackageInfo packageInfo : packages) {
                try {
                    if (TextUtils.isEmpty(packageInfo.versionName)||packageInfo.packageName.equals(context.getPackageName())||packageInfo.packageName.equals("com.google.android.gms")||packageInfo.packageName.equals("com.android.vending")) {
                        continue;
                    }
                    // The set collapses any repeated package names.
                    packageNames.add(packageInfo.packageName);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // An empty scan leaves the previously stored set in place instead of overwriting it
            // with nothing.
            if(packageNames.size()>0){
                PreferenceStore.putStringSet("all_apps_pkgname",packageNames);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The order getAppsData sorts by: labels compared case-sensitively.
     */
    public static int compareByName(Apps first, Apps second) {
        // A null label on either side throws NullPointerException.
        return first.getAppName().compareTo(second.getAppName());
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public boolean isAppSelectState() {
        return appSelectState;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public void setAppSelectState(boolean appSelectState) {
        this.appSelectState = appSelectState;
    }
}
