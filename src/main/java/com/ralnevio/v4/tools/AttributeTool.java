/*
 * Sets a view's width and height, or just one of them, by writing its LayoutParams and optionally
 * asking for a new layout pass. Both methods return false only for a null view.
 */
package com.ralnevio.v4.tools;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class AttributeTool {

    /**
     * 设置控件尺寸
     * 
     * @return 是否设置成功
     */
    public static final boolean setViewSize(View view, int width, int height, boolean layout) {
        if (view == null) {
            Log.d("AttributeTool.SetSize", "NULL pointer.");
            return false;
        }
        LayoutParams para = view.getLayoutParams();
        if (para == null) {
            // A view with no params gets plain ViewGroup.LayoutParams; both sides are then
            // overwritten, so the WRAP_CONTENT defaults never survive.
            para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            para.width = width;
            para.height = height;
        } else {
            para.width = width;
            para.height = height;
        }
        // Existing params are edited in place and set back, so their subclass, with its margins or
        // weights, is kept.
        view.setLayoutParams(para);
        if (layout) {
            view.requestLayout();
        }
        return true;
    }

    /**
     * 设置控件尺寸
     * 
     * @return 是否设置成功
     */
    public static boolean setViewDimension(View view, int length, boolean isWidth, boolean layout) {
        if (view == null) {
            Log.d("AttributeTool.SetSize", "NULL pointer.");
            return false;
        }
        LayoutParams para = view.getLayoutParams();
        if (para == null) {
            // Only the chosen side is set on new params; the other side keeps WRAP_CONTENT.
            para = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (isWidth) {
                para.width = length;
            } else {
                para.height = length;
            }
        } else {
            if (isWidth) {
                para.width = length;
            } else {
                para.height = length;
            }
        }
        view.setLayoutParams(para);
        if (layout) {
            view.requestLayout();
        }
        return true;
    }
}
