package com.oblefen.sdk.tools.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ralnevio.v4.function.Predicate;

/**
 * 支持 HTML 代码的 TextView 控件
 *
 */
public class HtmlTextView extends TextView {

    /**
     * 支持 HTML 代码的 TextView 控件，用于自定义加载图片
     */
    Predicate<Object> drawableLoader = null;

    /**
     * 自定义 HTMLTextView 控件，处理特殊的 tag 标记
     */
    Predicate<Object> tagHandler = null;

    /**
     * 用户点击事件逻辑处理
     */
    Predicate<Object> clickHandler = null;

    /**
     * Both framework inflation constructors pass straight to TextView; no field is set here.
     */
    public HtmlTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * All three handlers stay null until assigned, so any user of them must check for null first.
     */
    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
