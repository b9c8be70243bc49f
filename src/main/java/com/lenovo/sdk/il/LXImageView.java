/*
 * Shows an image fetched by the shared ImageLoader, either as a bitmap through the normal
 * ImageView path or as an animated GIF Movie drawn frame by frame. A load request stores the URL,
 * source type, display style and requested size, and startLoad hands them to the loader together
 * with this view. Until the first onLayout the request is only held, and that layout fires it. The
 * onLoadStart, onLoadSuccess and onLoadFailed callbacks each leave exactly one of the three state
 * flags set. While a Movie is set, onMeasure fixes its scale, onLayout centres it, and onDraw
 * picks the frame from elapsed time and posts the next invalidate while the view is visible and
 * not frozen, which forms the animation loop.
 */
package com.lenovo.sdk.il;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import sdk.image.loader.core.ImageLoader;
import sdk.image.loader.core.ImageProcessor;
import sdk.image.loader.core.model.DisplayType;
import sdk.image.loader.core.model.SourceType;
import sdk.image.loader.util.LogUtil;

public class LXImageView extends ImageView {

    /**
     * Called from onLoadSuccess and onLoadFailed after the state flags are set; no call is made
     * while listener is null.
     */
    public interface ImageLoadListener {
        /**
         *  成功回调
         */
        void onLoadSuccess();

        /**
         * 失败回调
         */
        void onLoadFail();
    }

    /**
     * 图片加载器
     */
    public ImageLoader imageLoader;

    /**
     * 图片URL
     */
    public String imageUrl;

    /**
     * 图片来源类型
     */
    public SourceType sourceType;

    /**
     * 图片显示样式
     */
    public DisplayType displayType;

    /**
     * 图片加载监听
     */
    public ImageLoadListener listener;

    /**
     * 期望宽
     */
    public int reqWidth = 1;

    /**
     * 期望高
     */
    public int reqHeight = 0;

    /**
     * 默认图片资源ID
     */
    public int defaultImageResId;

    /**
     * 是否正在加载、已经加载、是否加载失败
     */
    public boolean isLoading = false,loaded = false,loadFailed = false;

    /**
     * 是否还需等待首次布局后再加载
     */
    public boolean needLayout = true;

    /**
     * 圆角弧度
     */
    public int roundPixels = 5;

    /**
     * 是否使用渐变动画
     */
    public boolean fadeInBitmap = false;

    //-- gif 属性 -----------------------------------------
    public volatile boolean frozen = false;
    /**
     * When non-null, onMeasure, onLayout and onDraw take the GIF path instead of ImageView's;
     * showBitmap and onDetachedFromWindow clear it.
     */
    public Movie gifMovie;
    /**
     * Uptime in milliseconds of the first drawn frame; 0 means not started, so updateFrameTime
     * takes the next draw as time zero.
     */
    public long movieStartTime;
    /**
     * Position in the movie in milliseconds, kept in [0, duration) and passed to Movie.setTime
     * before each draw.
     */
    public int currentTime;
    /**
     * Unscaled size of the last shown bitmap or movie; a null bitmap leaves the old values.
     */
    public int sourceWidth = 0, sourceHeight = 0;
    /**
     * While false, postInvalidateIfVisible posts nothing, so the frame loop stops until a
     * visibility or layout event sets it again.
     */
    public boolean visible = true;
    /**
     * Scale factors come from onMeasure, offsets from onLayout; together they centre the scaled
     * movie in the view.
     */
    public float scaleX,scaleY,offsetX,offsetY;
    public int scaledWidth,scaledHeight;

    /**
     * Both constructors end in init, so every instance gets the shared loader and a software
     * layer.
     */
    public LXImageView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public LXImageView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Invalidate the Image View in order to trigger a call to onDraw().
        invalidate();
    }

    public boolean getIsLoad(){
        return loaded;
    }

    public boolean getIsLoadFail(){
        return loadFailed;
    }

    public boolean getIsLoading(){
        return isLoading;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    @Override
    public void onDetachedFromWindow() {
        // freeze runs while gifMovie is still set, because it does nothing on a null movie; the
        // frozen flag it leaves is cleared by setGifSource.
        freeze();
        gifMovie = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each unfrozen draw recomputes the frame time and posts the next invalidate; a frozen
        // movie keeps its last currentTime and only redraws that frame when invalidated from
        // outside.
        if (gifMovie != null) {
            if (!frozen) {
                updateFrameTime();
                drawGifFrame(canvas);
                postInvalidateIfVisible();
            } else {
                drawGifFrame(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (gifMovie != null) {
            // Centres the scaled movie: a view 500 pixels wide with scaledWidth 400 gets offsetX
            // 50.
            offsetX = (getWidth() - scaledWidth) / 2.0f;
            offsetY = (getHeight() - scaledHeight) / 2.0f;
            visible = getVisibility() == View.VISIBLE;
            postInvalidateIfVisible();
        }

        // The first layout releases a load request that startLoad held back earlier; later layouts
        // do not reload.
        if(needLayout){
            needLayout = false;
            startLoad(true);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (gifMovie != null) {
            int w = gifMovie.width();
            int h = gifMovie.height();
            // Each bounded dimension yields the ratio of spec size to movie size after the
            // inversion below, while an UNSPECIFIED one stays 1. Example: a 200x100 movie with
            // width 400 and height 300 gives 2 and 3, so FIT_XY measures 400x300, and any other
            // scale type uses the smaller factor 2 on both axes, giving 400x200 with the aspect
            // ratio kept.
            float scaleWidth = 1.0f;
            float scaleHeight = 1.0f;
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
                scaleWidth = (float) w / maxWidth;
                LogUtil.d("on Measure movie width = " + w + " max width===>" + maxWidth + " scale width==>" + scaleWidth);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
                scaleHeight = (float) h / maxHeight;
                LogUtil.d("on Measure movie height = " + h + " max height===>" + maxHeight + " scale height==>" + scaleHeight);
            }
            // For a non-empty movie, a spec size of 0 makes the first ratio infinite, so the
            // factor and the scaled size become 0.
            scaleWidth = 1.0f / scaleWidth;
            scaleHeight = 1.0f / scaleHeight;
            if (getScaleType() == ImageView.ScaleType.FIT_XY) {
                scaleX = scaleWidth;
                scaleY = scaleHeight;
            } else {
                scaleX = Math.min(scaleWidth, scaleHeight);
                scaleY = Math.min(scaleWidth, scaleHeight);
            }
            // The measured size is the scaled movie size, not the spec size. The offsets follow in
            // onLayout, once the view's own size is known.
            scaledWidth = (int) (w * scaleX);
            scaledHeight = (int) (h * scaleY);
            setMeasuredDimension(scaledWidth, scaledHeight);
            LogUtil.d("on Measure w = " + w + " h = " + h + " mw = " + scaledWidth + " mh = " + scaledHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen off stops the loop through visible; screen on restarts it, since no draw is
        // pending once the loop has stopped.
        visible = screenState == SCREEN_STATE_ON;
        postInvalidateIfVisible();
    }

    @SuppressLint("NewApi")
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be this view or an ancestor; visibility is the value of that view.
        visible = visibility == View.VISIBLE;
        postInvalidateIfVisible();
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        postInvalidateIfVisible();
    }

    /** 默认图片ResId */
    public void setDefaultImageResId(int resId){
        defaultImageResId = resId;
    }

    /**
     * 是否使用渐变动画
     * @param fadeIn 渐变动画
     */
    public void setFadeInBitmap(boolean fadeIn){
        fadeInBitmap = fadeIn;
    }

    /** 设置gif 数据源 */
    public void setGifSource(Movie movie) {
        gifMovie = movie;
        // A new GIF plays from its first frame, also on a view that was frozen when detached.
        frozen = false;
        movieStartTime = 0;
        if (gifMovie != null) {
            sourceWidth = gifMovie.width();
        }
        if (gifMovie != null) {
            sourceHeight = gifMovie.height();
        }
        // The new layout lets onMeasure scale to the new movie's size and onLayout set the offsets
        // and post the first frame.
        requestLayout();
    }

    /**
     * 加载图片监听器
     * @param listener 加载图片监听器
     */
    public void setImageLoadListener(ImageLoadListener listener){
        this.listener = listener;
    }

    /** 加载网络图片，*/
    public void setImageUrl(String url){
        loadImage(url, SourceType.NET);
    }

    /** 圆角大小*/
    public void setRoundPixels(int pixels){
        roundPixels = pixels;
    }

    /**
     * 加载成功回调
     */
    public void onLoadSuccess() {
        isLoading = false;
        loaded = true;
        loadFailed = false;
        // The flags are set first, so a listener reading getIsLoad sees true.
        if(listener != null){
            listener.onLoadSuccess();
        }
    }

    /**
     * 加载开始回调
     */
    public void onLoadStart(){
        isLoading = true;
        loaded = false;
        loadFailed = false;
    }

    /**
     * 加载失败回调
     */
    public void onLoadFailed() {
        isLoading = false;
        loaded = false;
        loadFailed = true;
        if(listener != null){
            listener.onLoadFail();
        }
    }

    /**
     * 加载图片
     * @param url 图片URL
     * @param type 图片来源
     * @param display 图片显示
     */
    public void loadImageWithDisplay(String url, SourceType type, DisplayType display) {
        loadImageWithSize(url, type, display, 1, 0);
    }

    /**
     * 加载图片
     * @param url 图片URL
     * @param type 图片来源
     */
    public void loadImage(String url, SourceType type){
        loadImageWithDisplay(url, type, DisplayType.NORMAL);
    }

    public void loadImageWithSize(String url, SourceType type, DisplayType display,  int width, int height){
        // An empty or null URL returns with no field changed, so the previous URL, image and state
        // remain and no default image is shown.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        reqWidth = width;
        reqHeight = height;
        imageUrl = url;
        sourceType = type;
        displayType = display;
        // Before the first layout this only records the request, and onLayout fires it.
        startLoad(false);
    }

    /**
     * 显示图片
     * @param d 需要显示的图片
     * @param type 显示样式
     */
    public void showBitmap(Bitmap d, DisplayType type){
        // Dropping the movie sends measure and draw back to ImageView's own path for the bitmap.
        gifMovie = null;
        if (type == DisplayType.ROUND) {
            d = ImageProcessor.roundBitmap(d);
        } else if (type == DisplayType.ROUND_CORNER) {
            d = ImageProcessor.roundCornerBitmap(d, roundPixels);
        }
        // Fades from a fully transparent colour to the bitmap over 400 ms.
        if(fadeInBitmap){
            Drawable p = new BitmapDrawable(getContext().getResources(), d);
            Drawable [] layers = new Drawable[2];
            layers[0] = new ColorDrawable(0);
            layers[1] = p;
            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(400);
        } else {
            setImageBitmap(d);
        }
        // A null bitmap keeps the previous source size.
        if(d != null) {
            sourceWidth = d.getWidth();
        }
        if(d != null) {
            sourceHeight = d.getHeight();
        }
    }

    /**
     * 设置显示默认图片
     */
    public void setDefaultImage() {
        LogUtil.d("setDefaultImageOrNull");
        try{
            // A resource id of 0 means no default, so the image is cleared; any exception is
            // logged and not rethrown.
            if(defaultImageResId != 0){
                setImageResource(defaultImageResId);
            } else {
                setImageBitmap(null);
            }
        }catch(Exception e){
            LogUtil.e(e);
        }
    }

    /** 停止gif*/
    public void freeze() {
        // The single invalidate draws the held frame; onDraw then posts no more while frozen.
        if (gifMovie != null && !frozen) {
            frozen = true;
            invalidate();
        }
    }

    @SuppressLint("NewApi")
    public final void useSoftwareLayer() {
        // setLayerType exists from API 11; older versions keep their default layer.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    public final void init(Context ctx) {
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ctx.getPackageName());
        useSoftwareLayer();
    }

    /**
     * Example: with duration 1000 ms and 2350 ms since the first frame, currentTime is 350. A
     * duration of 0 is taken as 1 so the modulo never divides by zero, which pins the movie at
     * time 0.
     */
    public final void updateFrameTime() {
        long curTime = SystemClock.uptimeMillis();
        if (movieStartTime == 0) {
            movieStartTime = curTime;
        }
        int dur = gifMovie.duration();
        if (dur == 0) {
            dur = 1;
        }
        currentTime = (int) ((curTime - movieStartTime) % dur);
    }

    /**
     * isNeedLayout is true only for the call from onLayout, and a call from a load request returns
     * while needLayout is still set. With no URL, a load request shows the default image, while
     * the layout call leaves whatever is already shown.
     */
    public final void startLoad(boolean isNeedLayout){
        if(!isNeedLayout && needLayout){
            LogUtil.d("loadImageForMe isNeedLayout return");
            return;
        }
        if(TextUtils.isEmpty(imageUrl)){
            if(!isNeedLayout) {
                setDefaultImage();
            }
            return;
        }
        try{
            // Exceptions from the loader are logged and not rethrown.
            imageLoader.load(this, imageUrl, sourceType, displayType, reqWidth, reqHeight);
        }catch(Exception e){
            LogUtil.e(e);
        }
    }

    /**
     * Offsets are in view pixels but the canvas is scaled, so they are divided by the scale:
     * offsetX 50 at scale 2 becomes 25, which lands at 50 pixels. save and restore keep the scale
     * out of later drawing on the same canvas.
     */
    public final void drawGifFrame(Canvas canvas) {
        gifMovie.setTime(currentTime);
        canvas.save();
        canvas.scale(scaleX, scaleY);
        gifMovie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
        canvas.restore();
    }

    @SuppressLint("NewApi")
    public final void postInvalidateIfVisible() {
        if (gifMovie == null) {
            return;
        }
        if (visible) {
            if (Build.VERSION.SDK_INT >= 16) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }
}
