/*
 * Builds a "javascript:" URL that calls a named function with literal arguments, and runs it by
 * loading that URL into a WebView.
 */
package com.ralnevio.v4.tools;

import android.webkit.WebView;

import java.util.ArrayList;

public class JsTool {

    /**
     * 构建JS调用命令文本
     *
     * @param name 函数名
     * @param args 调用参数列表，可空
     * @return jS调用文本
     */
    public static String buildJsCall(String name, ArrayList<Object> args) {
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");
        sb.append(name);
        sb.append("(");
        if (args != null) {
            int count = args.size();
            for (int i = 0; i < count; ++i) {
                Object arg = args.get(i);
                if (arg == null) {
                    // Null is passed as an empty string literal.
                    sb.append("''");
                }
                else if (arg instanceof String) {
                    // The backslash is escaped first so the backslashes added for quotes and line
                    // breaks are not doubled; a'b becomes 'a\'b'.
                    sb.append("'");
                    // 转义字符串内容，避免破坏JS语句
                    sb.append(((String) arg).replace("\\", "\\\\").replace("'", "\\'")
                            .replace("\n", "\\n").replace("\r", "\\r"));
                    sb.append("'");
                }
                else {
                    // Other objects use their toString, so numbers and booleans appear bare: name
                    // f with args ("x", 3, null) gives javascript:f('x',3,'').
                    sb.append(arg);
                }
                if (i + 1 != count) {
                    sb.append(",");
                }
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * 调用JS命令
     *
     * @param view webview实例
     * @param name 函数名
     * @param args 参数列表
     */
    public static void callJs(WebView view, String name, ArrayList<Object> args) {
        String url = buildJsCall(name, args);
        LogTool.logDebug("本地JS调用: " + url);
        view.loadUrl(url);
    }
}
