/*
 * Plain public holder for one app's icon, name, package name, version name and code, and
 * ApplicationInfo; @Keep stops code shrinkers from removing it.
 */
package com.brinevel.apkdownloadmanager.Models;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;

@Keep
public class ApplicationData {
    public Drawable icon;
    public String name;
    public String packageName;
    public String version;
    public int versionCode;
    public ApplicationInfo appInfo;

    public ApplicationData() {
    }

}
