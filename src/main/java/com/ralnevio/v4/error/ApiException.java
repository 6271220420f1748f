/*
 * An error that carries a numeric code and a description. Its toString prefers a resource text for
 * the fixed codes 0 and -201 to -205. If there is none, it falls back to the description and then
 * to "unknown", and formats the chosen text together with the code.
 */
package com.ralnevio.v4.error;

import com.ralnevio.v4.tools.ResourceTool;
import com.ralnevio.v4.util2.StatusException;

public class ApiException extends StatusException {
    public ApiException(int code, String des) {
        super(code, des);
        init();
    }

    // maps the known error codes to their string resource ids
    private static String errorMessage(int code) {
        String txt = null;
        switch (code) {
            case 0:
                txt = ResourceTool.getStringById(2131099751);
                break;
            case -204:
                txt = ResourceTool.getStringById(2131099755);
                break;
            case -201:
                txt = ResourceTool.getStringById(2131099752);
                break;
            case -202:
                txt = ResourceTool.getStringById(2131099753);
                break;
            case -203:
                txt = ResourceTool.getStringById(2131099754);
                break;
            case -205:
                txt = ResourceTool.getStringById(2131099756);
                break;
        }
        return txt;
    }

    private void init() {
    }

    @Override
    public String toString() {
        String txt = errorMessage(code);
        if (txt == null) {
            txt = message;
        }
        if (txt == null) {
            txt = "unknown";
        }
        // For example, ApiException(-205, ...) shows the resource text mapped for -205 instead of
        // its description. A code such as 42 with a null message shows the text "unknown".
        return ResourceTool.getFormattedString(2131099750, Integer.valueOf(code), txt);
    }
}
