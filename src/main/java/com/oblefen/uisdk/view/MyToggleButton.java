/*
 * Toggle button that can change its checked state silently. It remembers the listener passed to
 * setOnCheckedChangeListener. setCheckedWithListenerNotCall detaches that listener, sets the state
 * and reattaches the same listener, so the change fires no callback.
 */
package com.oblefen.uisdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class MyToggleButton extends ToggleButton
{
    public MyToggleButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    public MyToggleButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public void setCheckedWithListenerNotCall(boolean checked)
    {
        super.setOnCheckedChangeListener(null);
        super.setChecked(checked);
        super.setOnCheckedChangeListener(this.checkedListener);
    }
    
    /**
     * Holds the last listener given through setOnCheckedChangeListener, which
     * setCheckedWithListenerNotCall restores after a silent change.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = null;
    
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener)
    {
        super.setOnCheckedChangeListener(listener);
        this.checkedListener = listener;
    }
}
