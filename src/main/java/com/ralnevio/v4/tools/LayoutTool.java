package com.ralnevio.v4.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutTool {

    /**
     * 读取某个布局资源文件为相应的View
     * @param context 上下文
     * @param resId 资源Id
     * @return 对应的View对象
     */
    public static View inflateLayout(Context context, int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a null root, the layout's root layout parameters are not applied.
        return inflater.inflate(resId, null);
    }
}
