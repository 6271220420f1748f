/*
 * Plain mutable record of an app's package name, label, icon and file path.
 */
package com.ralnevio.v4.moregame;

import android.graphics.drawable.Drawable;

public class AppInfoHolder {
    public String packageName;
    public String name;
    public Drawable icon;
    public String filePath;
}
