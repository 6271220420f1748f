package com.baidu.frontia;

import android.app.Application;

/**
 * Stand-in for the Baidu Frontia SDK's Application base class (a vendor jar that no registry serves).
 * It starts no cloud services; it only lets the app's Application run as a plain Application.
 */
public class FrontiaApplication extends Application {
}
