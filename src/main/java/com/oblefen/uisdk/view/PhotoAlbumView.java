/*
 * Swipeable, zoomable photo album built on one ZoomState per photo. setPhotos wraps each URL in a
 * PhotoWrapper and points currentIndex at the first one. The view observes only the current
 * photo's ZoomState, and update() turns its notifications into redraws. Horizontal pan past the
 * current photo's limits becomes scrollOffset, which onDraw uses to draw the neighbouring photo
 * scaled and faded behind it. launchScrollAnimation, scrollToLeft2 and scrollToRight2 animate the
 * pan toward a neighbour and set displayIndex. When the animation stops, onDraw commits that index
 * through setCurrentItem2, which rebinds the ZoomState and trims bitmaps outside the preload
 * window.
 */
package com.oblefen.uisdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;

import com.ralnevio.v4.zoom.ZoomState;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class PhotoAlbumView extends View implements Observer
{
    /**
     * Always the ZoomState of photos[currentIndex] once photos are set, and null before that.
     */
    ZoomState zoomState;
    
    private final int defaultSize = 30;
    
    int viewWidth = 0;
    
    int viewHeight = 0;
    
    int centerX = 0;
    
    int centerY = 0;
    
    /**
     * The photo whose ZoomState is bound. It stays -1 until setPhotos gives at least one photo.
     */
    int currentIndex = -1;
    
    /**
     * The index shown in the indicator and targeted by a running swipe animation. onDraw copies it
     * into currentIndex once the animation stops.
     */
    int displayIndex = 0;
    
    private int preloadRange = 2; // 预先载入photos的分配区间（currentIndex上下区间均有2张photos待命）
    
    private List<PhotoWrapper> photos = null; // 图片列表
    
    Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    
    Paint strokePaint = null;
    
    Paint fadePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    
    Paint textPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    
    RectF arcBounds = null;
    
    RectF bounds = new RectF();
    
    Rect destRect = new Rect();
    
    Rect srcRect = new Rect();
    
    Rect scratchRect = null;
    
    /**
     * Positive when panned past the left limit, so the previous photo shows. Negative when panned
     * past the right limit, so the next photo shows. Zero otherwise.
     */
    int scrollOffset = 0;
    
    float density = 1;
    
    private boolean showIndex = true;
    
    private PhotoAlbumTouchView touchListener = null;
    
    public PhotoAlbumView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // The touch listener gets zoomState as it is now, which is still null because no photos
        // are set yet.
        touchListener = new PhotoAlbumTouchView(this, this.zoomState, context);
        setOnTouchListener(touchListener);
        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextSize(defaultSize * density);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setColor(0x88888888);
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeWidth(4);
        this.strokePaint.setColor(0x88888888);
        this.arcBounds = new RectF();
        this.scratchRect = new Rect();
    }
    
    /**
     * 初始化currentIndex处于队头
     */
    private void resetIndex()
    {
        // An empty or null list leaves currentIndex untouched. Unlike setCurrentItem2, this path
        // does not trim the bitmap cache.
        if (getPhotosNum() >= 1)
        {
            currentIndex = 0;
            displayIndex = 0;
            bindZoomState();
        }
    }
    
    /**
     * 绘制CurrentIndex指向的图片
     * 
     * @param canvas
     */
    private void drawCurrentPhoto(Canvas canvas)
    {
        // The current photo starts with the whole view as its destination and is shrunk below
        // wherever its visible rect overflows.
        destRect.left = 0;
        destRect.right = getWidth();
        destRect.top = 0;
        destRect.bottom = getHeight();
        PhotoWrapper photo = this.photos.get(currentIndex);
        if (photo.getBitmap() == null)
        {
            if (photo.loadFailed)
            {
                canvas.drawText("下载失败", centerX + scrollOffset, centerY, textPaint);
            }
            else
            {
                // Both radii use viewWidth, so the placeholder is a circle. With viewWidth 1080
                // its radius is 270, shifted sideways with the swipe by scrollOffset.
                float radiusX = viewWidth / 4.0f;
                float radiusY = viewWidth / 4.0f;
                arcBounds.left = centerX - radiusX + scrollOffset;
                arcBounds.right = centerX + radiusX + scrollOffset;
                arcBounds.top = centerY - radiusY;
                arcBounds.bottom = centerY + radiusY;
                strokePaint.setAlpha(255);
                // The pie sweeps 360 * loadProgress degrees, so a loadProgress of 0.5 draws a half
                // circle.
                canvas.drawArc(arcBounds, 0.0f, 360.0f * photo.loadProgress, true, strokePaint);
            }
        }
        else
        {
            // The visible rect may reach past the image edges. Each overflow is clamped off
            // srcRect, and destRect is pulled in by overflow * zoom so the bitmap is not
            // stretched. Example: left -50 at zoom 2 moves destRect.left to 100 and srcRect.left
            // to 0.
            srcRect = photo.getVisibleRect();
            // 对左出界图片进行处理
            if (srcRect.left < 0)
            {
                destRect.left += -srcRect.left * photo.zoomState.getZoom();
                srcRect.left = 0;
            }
            
            // 对右出界图片进行处理
            if (srcRect.right > photo.zoomState.getViewWidth())
            {
                destRect.right -= (srcRect.right - photo.zoomState.getViewWidth()) * photo.zoomState.getZoom();
                srcRect.right = photo.zoomState.getViewWidth();
            }
            
            // 对上出界图片进行处理
            if (srcRect.top < 0)
            {
                destRect.top += -srcRect.top * photo.zoomState.getZoom();
                srcRect.top = 0;
            }
            
            // 对下出界图片进行处理
            if (srcRect.bottom > photo.zoomState.getViewHeight())
            {
                destRect.bottom -= (srcRect.bottom - photo.zoomState.getViewHeight()) * photo.zoomState.getZoom();
                srcRect.bottom = photo.zoomState.getViewHeight();
            }
            canvas.drawBitmap(photo.bitmap, srcRect, destRect, bitmapPaint);
        }
    }
    
    /**
     * 绘制指定Index的图片
     * 
     * @param canvas
     * @param index
     */
    private void drawAdjacentPhoto(Canvas canvas, int index)
    {
        // Out-of-range indices, such as -1 at the first photo, draw nothing.
        if (index >= 0 && index < getPhotosNum())
        {
            PhotoWrapper adjacentPhoto = this.photos.get(index);
            // The neighbour is reset every frame, so it always appears at its default zoom and
            // pan, whatever was done to it before.
            adjacentPhoto.zoomState.reset();
            if (adjacentPhoto.getBitmap() == null)
            {
                // scale is the swipe's share of the view width. With viewWidth 1080 and
                // scrollOffset 540, scale is 0.5 and the radius is 202.5 + 33.75, truncated to
                // 236.
                float scale = Math.abs(scrollOffset * 1.0f / viewWidth);
                int radiusX =
                        (int)((viewWidth * 0.75) / 4 + (viewWidth * 0.25) * scale / 4);
                int radiusY =
                        (int)((viewWidth * 0.75) / 4 + (viewWidth * 0.25) * scale / 4);
                arcBounds.left = centerX - radiusX;
                arcBounds.right = centerX + radiusX;
                arcBounds.top = centerY - radiusY;
                arcBounds.bottom = centerY + radiusY;
                // Opacity follows the same share, so half a width gives alpha 127, and a full
                // width gives 255.
                strokePaint.setAlpha((int)(255 * Math.abs(scrollOffset * 1.0f / viewWidth)));
                canvas.drawArc(arcBounds,
                        0.0f,
                        360.0f * adjacentPhoto.loadProgress,
                        true,
                        strokePaint);
            }
            else
            {
                float scale = Math.abs(scrollOffset * 1.0f / viewWidth);
                // The neighbour grows from 75% of the view at no offset to 100% at a full width.
                // At scale 0.5 with viewWidth 1080, the half width is 405 + 67.5, truncated to
                // 472.
                int w =
                        (int)((viewWidth * 0.75) / 2 + (viewWidth * 0.25) * scale / 2);
                int h =
                        (int)((viewHeight * 0.75) / 2 + (viewHeight * 0.25) * scale / 2);
                destRect.left = centerX - w;
                destRect.right = centerX + w;
                destRect.top = centerY - h;
                destRect.bottom = centerY + h;
                fadePaint.setAlpha((int)(255 * Math.abs(scrollOffset * 1.0f / viewWidth)));
                // Same edge clamping as drawCurrentPhoto, applied to the shrunken destination
                // rect.
                srcRect = adjacentPhoto.getVisibleRect();
                // 对左出界图片进行处理
                if (srcRect.left < 0)
                {
                    destRect.left += -srcRect.left * adjacentPhoto.zoomState.getZoom();
                    srcRect.left = 0;
                }
                
                // 对右出界图片进行处理
                if (srcRect.right > adjacentPhoto.zoomState.getViewWidth())
                {
                    destRect.right -= (srcRect.right - adjacentPhoto.zoomState.getViewWidth()) * adjacentPhoto.zoomState.getZoom();
                    srcRect.right = adjacentPhoto.zoomState.getViewWidth();
                }
                
                // 对上出界图片进行处理
                if (srcRect.top < 0)
                {
                    destRect.top += -srcRect.top * adjacentPhoto.zoomState.getZoom();
                    srcRect.top = 0;
                }
                
                // 对下出界图片进行处理
                if (srcRect.bottom > adjacentPhoto.zoomState.getViewHeight())
                {
                    destRect.bottom -= (srcRect.bottom - adjacentPhoto.zoomState.getViewHeight()) * adjacentPhoto.zoomState.getZoom();
                    srcRect.bottom = adjacentPhoto.zoomState.getViewHeight();
                }
                canvas.drawBitmap(adjacentPhoto.bitmap, srcRect, destRect, fadePaint);
            }
        }
    }
    
    /**
     * 维护CurrentIndex上下区间内的photos的cache，降低内存
     */
    private void manageBitmapMemoryCache()
    {
        Log.d("PhotoAlbumView", "manageBitmapMemoryCache()");
        // With preloadRange 2 and currentIndex 5, photos 3 to 7 get getBitmap() and every other
        // photo is recycled. The window may extend past either end of the list, which the bounds
        // check below simply never matches.
        int currentMin = currentIndex - preloadRange;
        int currentMax = currentIndex + preloadRange;
        PhotoWrapper currentPhoto = this.photos.get(currentIndex);
        currentPhoto.getBitmap();
        for (int i = 0; i < this.photos.size(); ++i)
        {
            if (i >= currentMin && i <= currentMax)
            {
                photos.get(i).getBitmap();
            }
            else
            {
                photos.get(i).recycle();
            }
        }
    }
    
    /**
     * 绘制index指示器
     * 
     * @param canvas
     */
    private void drawPageIndicator(Canvas canvas)
    {
        // Shows displayIndex, not currentIndex, so the counter changes as soon as a swipe
        // animation starts, for example "3/10". It sits density * 30 px above the bottom.
        if (showIndex)
        {
            canvas.drawText(
                    "" + (displayIndex + 1) + "/" + getPhotosNum(), centerX, getBottom()
                            - density * defaultSize, textPaint);
        }
    }
    
    private void bindZoomState()
    {
        // 移除旧zoomState与观察者的绑定关系
        if (this.zoomState != null)
        {
            // deleteObservers removes every observer of the old ZoomState, not only this view.
            this.zoomState.deleteObservers();
            this.zoomState = null;
        }
        // From here on, only the current photo's ZoomState notifications reach update().
        this.zoomState = photos.get(currentIndex).zoomState;
        this.zoomState.addObserver(this);
    }
    
    /**
     * 根据平移量是否越过左右边界计算水平滑动偏移量
     */
    private void updateScrollOffset()
    {
        // Pan values are scaled so that a pan difference times viewWidth times zoom gives view
        // pixels. Example: panX 0.1 below minPanX with viewWidth 1080 and zoom 1 gives
        // scrollOffset 108, so the previous photo is drawn.
        if (zoomState.getPanX() < zoomState.getMinPanX())
        {
            scrollOffset =
                    (int)(-((zoomState.getPanX() - zoomState.getMinPanX()) * zoomState.getViewWidth()) * zoomState.getZoom());
        }
        else if (zoomState.getPanX() > zoomState.getMaxPanX())
        {
            scrollOffset =
                    (int)(-((zoomState.getPanX() - zoomState.getMaxPanX()) * zoomState.getViewWidth()) * zoomState.getZoom());
        }
        else
        {
            scrollOffset = 0;
        }
    }
    
    /**
     * Moves one step right. If the photo is not yet at its right pan limit it only animates to
     * that limit. Only when already there does it move to the next photo, and at the last photo it
     * stays clamped.
     */
    final void scrollToRight2()
    {
        Log.d("PhotoAlbumView", "scrollToRight");
        srcRect = zoomState.getVisibleRect();
        
        float newPanX = zoomState.getPanX();
        float newPanY = zoomState.getPanY();
        // The target zoom is the clamped zoom, so the animation also brings an out-of-range zoom
        // back into range.
        float newZoom = zoomState.clampZoom();
        
        updateScrollOffset();

        Log.d("PhotoAlbumView", "scrollToRight(): " + zoomState.getPanX() + " "
                + zoomState.getMinPanX() + " " + zoomState.getMaxPanX());
        // 0.0001 is the tolerance for treating floating-point pan as already at the right limit.
        if (zoomState.getMaxPanX() - zoomState.getPanX() > 0.0001)
        {
            Log.i("PhotoAlbumView", "scrollToRight(): herehere");
            newPanX = zoomState.getMaxPanX();
        }
        else
        {
            if ((currentIndex + 1) < this.photos.size())
            {
                displayIndex = currentIndex + 1;
                // Pushes the pan one image width past the right limit. Fed back through
                // updateScrollOffset, that extra pan gives scrollOffset = -imageWidth, the next
                // photo fully in view.
                newPanX =
                        zoomState.getMaxPanX() + (zoomState.getImageWidth() * 1.0f)
                                / zoomState.getZoom() / zoomState.getViewWidth();

            }
            else
            {
                newPanX = zoomState.getMaxPanX();
            }
        }
        
        // 如果图片高度小于试图高度，则垂直方向固定在正中间
        if (zoomState.getScaledHeight() <= viewHeight)
        {
            // A photo no taller than the view is recentred. A taller one is only pulled back by
            // whatever its visible rect overflows at the top or bottom.
            newPanY = zoomState.defaultPanY;
        }
        // 上边出界
        else if (srcRect.top < 0)
        {
            newPanY = zoomState.viewToPanY(srcRect.top * zoomState.getZoom());
        }
        // 下边出界
        else if (srcRect.bottom > zoomState.getViewHeight())
        {
            newPanY = zoomState.viewToPanY((srcRect.bottom - zoomState.getViewHeight()) * zoomState.getZoom());
        }
        // Animates from the current pan and zoom to the targets. The switch of currentIndex waits
        // for onDraw to see the animation finished.
        zoomState.playAnimation2(zoomState.getPanX(),
                zoomState.getPanY(),
                zoomState.getZoom(),
                newPanX,
                newPanY,
                newZoom);
    }
    
    /**
     * Mirror of scrollToRight2: it first animates to the left pan limit, then moves to the
     * previous photo, and stays clamped at the first photo.
     */
    final void scrollToLeft2()
    {
        Log.d("PhotoAlbumView", "scrollToLeft");
        srcRect = zoomState.getVisibleRect();
        
        float newPanX = zoomState.getPanX();
        float newPanY = zoomState.getPanY();
        float newZoom = zoomState.clampZoom();
        
        updateScrollOffset();
        
        if (zoomState.getPanX() - zoomState.getMinPanX() > 0.0001)
        {
            Log.i("PhotoAlbumView", "scrollToLeft(): herehere");
            newPanX = zoomState.getMinPanX();
        }
        else
        {
            if ((currentIndex - 1) >= 0)
            {
                displayIndex = currentIndex - 1;
                // Pulls the pan one image width past the left limit, which updateScrollOffset
                // turns into scrollOffset = +imageWidth.
                newPanX =
                        zoomState.getMinPanX() - (zoomState.getImageWidth() * 1.0f)
                                / zoomState.getZoom() / zoomState.getViewWidth();
            }
            else
            {
                newPanX = zoomState.getMinPanX();
            }
        }
        
        // 如果图片高度小于试图高度，则垂直方向固定在正中间
        if (zoomState.getScaledHeight() <= this.viewHeight)
        {
            newPanY = zoomState.defaultPanY;
        }
        // 上边出界
        else if (srcRect.top < 0)
        {
            newPanY = zoomState.viewToPanY(srcRect.top * zoomState.getZoom());
        }
        // 下边出界
        else if (srcRect.bottom > zoomState.getViewHeight())
        {
            newPanY = zoomState.viewToPanY((srcRect.bottom - zoomState.getViewHeight()) * zoomState.getZoom());
        }
        zoomState.playAnimation2(zoomState.getPanX(),
                zoomState.getPanY(),
                zoomState.getZoom(),
                newPanX,
                newPanY,
                newZoom);
    }
    
    /**
     * 滑动结束后调用，实现图片滑动
     */
    final void launchScrollAnimation()
    {
        // Picks the target from how far the photo was dragged past its pan limits. Past half the
        // view width it animates to the neighbour, and otherwise it snaps back.
        Log.d("PhotoAlbumView", "launchScrollAnimation");
        srcRect = zoomState.getVisibleRect();
        float newPanX = zoomState.getPanX();
        float newPanY = zoomState.getPanY();
        float newZoom = zoomState.clampZoom();
        
        updateScrollOffset();
        
        // centerX is half the view width, so for width 1080 an offset of -540 or less selects the
        // next photo, and +540 or more selects the previous one.
        if (scrollOffset <= centerX - viewWidth)
        { // 滑动偏移量大于屏幕宽度的一半，往右滑动（播放下一张）
            if ((currentIndex + 1) < this.photos.size())
            {
                displayIndex = currentIndex + 1;
                newPanX =
                        zoomState.getMaxPanX() + (zoomState.getImageWidth() * 1.0f)
                                / zoomState.getZoom() / zoomState.getViewWidth();
            }
            else
            {
                newPanX = zoomState.getMaxPanX();
            }
        }
        else if (scrollOffset >= centerX)
        { // 偏移量大于屏幕宽度的一半，往左滑动（播放上一张）
            if ((currentIndex - 1) >= 0)
            {
                displayIndex = currentIndex - 1;
                newPanX =
                        zoomState.getMinPanX() - (zoomState.getImageWidth() * 1.0f)
                                / zoomState.getZoom() / zoomState.getViewWidth();
            }
            else
            {
                newPanX = zoomState.getMinPanX();
            }
        }
        else
        { // 没有达到半个屏幕宽度的偏移量，还原（停留在播放当前）
          // 末尾图片处理，防止滑动不返回原点
            if (scrollOffset > 0)
            {
                // A positive offset means the pan overshot the left limit, so the target is
                // minPanX. A negative offset means it overshot the right limit, so the target is
                // maxPanX.
                newPanX = zoomState.getMinPanX();
            }
            else if (scrollOffset < 0)
            {
                newPanX = zoomState.getMaxPanX();
            }
            else if (scrollOffset == 0)
            {
                // With no horizontal overshoot, the ZoomState runs its own animation, and the
                // vertical correction below is skipped.
                zoomState.launchAnimation2();
                return;
            }
        }
        
        // 如果图片高度小于试图高度，则垂直方向固定在正中间
        if (zoomState.getScaledHeight() <= this.viewHeight)
        {
            newPanY = zoomState.defaultPanY;
        }
        // 上边出界
        else if (srcRect.top < 0)
        {
            newPanY = zoomState.viewToPanY(srcRect.top * zoomState.getZoom());
        }
        // 下边出界
        else if (srcRect.bottom > zoomState.getViewHeight())
        {
            newPanY = zoomState.viewToPanY((srcRect.bottom - zoomState.getViewHeight()) * zoomState.getZoom());
        }
        zoomState.playAnimation2(zoomState.getPanX(),
                zoomState.getPanY(),
                zoomState.getZoom(),
                newPanX,
                newPanY,
                newZoom);
    }
    
    /**
     * 设置currentIndex的指向位置
     * 
     * @param index
     * @return true 切换成功
     */
    public boolean setCurrentItem2(int index)
    {
        // Returns false for a negative index, no photos, an index past the end, or the index
        // already current, and changes nothing in those cases.
        if (index < 0)
        {
            Log.d("PhotoAlbumView", "setCurrentItem(): out of index.");
            return false;
        }
        if (this.photos == null || this.photos.size() <= index)
        {
            Log.d("PhotoAlbumView", "setCurrentItem(): out of index.");
            return false;
        }
        if (index != this.currentIndex)
        {
            this.currentIndex = index;
            this.displayIndex = index;
            bindZoomState();
            // Trimming happens after rebinding, so the window is centred on the new index.
            manageBitmapMemoryCache();
            return true;
        }
        return false;
    }
    
    /**
     * 获取当前photo的Url
     * 
     * @return String
     */
    public String getCurrentPhotoUrl()
    {
        // Returns null before setPhotos or whenever currentIndex is -1.
        if (this.photos == null || this.currentIndex < 0
                || this.currentIndex >= this.photos.size())
        {
            Log.e("PhotoAlbumView", "getCurrentPhotoUrl(): null");
            return null;
        }
        return photos.get(currentIndex).imageUrl;
    }
    
    /**
     * 获取当前PhotoAlbumView中photos的数量
     * 
     * @return
     */
    public int getPhotosNum()
    {
        if (this.photos == null)
        {
            return 0;
        }
        return this.photos.size();
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Stops before any drawing, because zoomState and currentIndex are not yet valid without
        // photos.
        if (getPhotosNum() < 1)
        {
            Log.d("PhotoAlbumView", "onDraw(): no photos. Use setPhotos(List<String> photos) please.");
            return;
        }
        
        updateScrollOffset();
        
        // The neighbour is drawn first so the current photo paints over it.
        if (scrollOffset > 0)
        {
            drawAdjacentPhoto(canvas, currentIndex - 1);
        }
        else if (scrollOffset < 0)
        {
            drawAdjacentPhoto(canvas, currentIndex + 1);
        }
        drawCurrentPhoto(canvas);
        // Once the swipe animation has finished, displayIndex becomes the current photo.
        // setCurrentItem2 does nothing if they already match, and another frame is requested.
        if (!this.zoomState.isAnimating())
        {
            setCurrentItem2(displayIndex);
            invalidate();
        }
        
        drawPageIndicator(canvas);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes come from the layout bounds, and centres are relative to the view, for example
        // (540, 960) for a 1080 x 1920 view.
        viewWidth = right - left;
        viewHeight = bottom - top;
        centerX = (getRight() - getLeft()) / 2;
        centerY = (getBottom() - getTop()) / 2;
        // A 200 px square around the centre. The draw methods overwrite these bounds before each
        // use.
        arcBounds.left = centerX - 100;
        arcBounds.right = centerX + 100;
        arcBounds.top = centerY - 100;
        arcBounds.bottom = centerY + 100;
        // Each wrapper is initialised on every layout pass, after the view size is known.
        if (getPhotosNum() > 0)
        {
            for (PhotoWrapper each : this.photos)
            {
                each.initialize();
            }
        }
    }
    
    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener)
    {
        if (this.touchListener == null)
        {
            Log.e("PhotoAlbumView", "photosOnTouchListener(): photosOnTouchListener == null");
        }
        else
        {
            this.touchListener.setDoubleTapListener(listener);
        }
    }
    
    /**
     * 设置显示单个photo
     * 
     * @param photo
     */
    public void setPhoto(String photo)
    {
        // A null URL is logged and leaves any current photos in place.
        if (photo == null)
        {
            Log.e("PhotoAlbumView", "setPhoto(): photo is null");
        }
        else
        {
            List<String> list = new ArrayList<String>(1);
            list.add(photo);
            setPhotos(list);
        }
    }

    /**
     * 初始化PhotoAlbumView
     * 
     * @param photos
     */
    public void setPhotos(List<String> photos)
    {
        if (photos != null && photos.size() >= 1)
        {
            // Old wrappers are released before the list is replaced. A null or empty argument
            // keeps the existing photos.
            if (this.photos != null && this.photos.size() > 0)
            {
                for (PhotoWrapper each : this.photos)
                {
                    each.release();
                }
            }
            
            int l = photos.size();
            this.photos = new ArrayList<PhotoWrapper>(l);
            for (int i = 0; i < l; ++i)
            {
                String each = photos.get(i);
                // Each wrapper gets this view, its URL and its position in the list.
                this.photos.add(new PhotoWrapper(this, each, i));
            }
            // Binds the first photo's ZoomState, so onDraw can use zoomState.
            resetIndex();
        }
        else
        {
            Log.d("PhotoAlbumView", "setPhotos(): photos is null or empty");
        }
    }

    @Override
    public void update(Observable observable, Object data)
    {
        // A null or "ui_thread" payload redraws directly. A "none_ui_thread" payload uses
        // postInvalidate, which Android allows from other threads. Any other payload is logged and
        // ignored.
        if (data == null || data.equals("ui_thread"))
            invalidate();
        else if (data.equals("none_ui_thread"))
            postInvalidate();
        else
            Log.e("PhotoAlbumView", "update(): unknown thread called update, refuse");
    }
}
