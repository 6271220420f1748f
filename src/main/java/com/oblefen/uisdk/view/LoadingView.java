/*
 * Image view that spins a loading animation but waits for a real size before starting. start()
 * begins rotating only once onDraw has recorded a nonzero width and height. Otherwise it sets
 * pendingStart, so each later draw retries. setEnableLoadingOnStart asks for one automatic start
 * on the next draw, and stop() or detaching from the window cancels a pending start.
 */
package com.oblefen.uisdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

public class LoadingView extends ImageView
{
    /**
     * While paused is true, start() only clears stopped and neither rotates nor queues a start.
     */
    boolean paused = false;
    
    boolean stopped = false;
    
    private boolean pendingStart = false;
    
    int viewWidth = 0;
    
    int viewHeight = 0;
    
    private boolean startOnLoad = false;
    
    public LoadingView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
    }
    
    public LoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }
    
    public LoadingView(Context context)
    {
        super(context);
        initView();
    }
    
    private void initView()
    {
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }
    
    private void startRotation()
    {
        LoadingAnimation animation = new LoadingAnimation(this);
        // One full turn lasts 2000 ms and repeats forever, restarting from the beginning each
        // cycle.
        animation.setDuration(2000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        startAnimation(animation);
    }
    
    public void start()
    {
        stopped = false;
        if (!paused)
        {
            // Sizes come from the last onDraw, so before the first draw both are 0 and the start
            // is only queued.
            if (viewWidth > 0 && viewHeight > 0)
            {
                pendingStart = false;
                startRotation();
            }
            else
            {
                pendingStart = true;
            }
        }
    }
    
    public void stop()
    {
        stopped = true;
        pendingStart = false;
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        stop();
        super.onDetachedFromWindow();
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();
        // startOnLoad is cleared before start() runs, so it fires once, on the first draw after
        // being enabled.
        if (startOnLoad)
        {
            startOnLoad = false;
            start();
        }
        else if (pendingStart)
        {
            start();
        }
    }
    
    public void setEnableLoadingOnStart(boolean enable)
    {
        this.startOnLoad = enable;
    }
}
