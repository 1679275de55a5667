package com.yo.wrapper_imagebrowser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.imagebrowser.ImagePagerAdapter;

/**
 * Stand-in for the image browser module's base screen (the module is not in the project; its
 * page adapter is, as app.imagebrowser.ImagePagerAdapter, so this class sits beside it). It
 * reads the ImageBrowserConfig under "image_browser_config", makes one picture entry per url
 * (with the width and height at the same index, 0 when missing), shows the layout getLayoutId()
 * names with its pager (id image_browser_pager), and reports each page shown to onImageSelected,
 * which by default writes "n/total" into indexTextView. A long press on a picture asks
 * onShareRequested. Subclasses build the top bar and set the window flags.
 */
public abstract class BaseImageBrowserActivity<V extends ViewPager> extends AppCompatActivity
        implements ImageBrowserListener {
    public static final String KEY_CONFIG = "image_browser_config";

    public String id;
    public View topBar;
    public TextView indexTextView;
    public V viewPager;
    public ImageBrowserConfig browserConfig;
    public List<AvatarSelection> imageList = new ArrayList<>();
    public PagerAdapter adapter;
    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        if (useUnderStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(getLayoutId());
        Serializable config = getIntent().getSerializableExtra(KEY_CONFIG);
        browserConfig = config instanceof ImageBrowserConfig ? (ImageBrowserConfig) config : new ImageBrowserConfig();
        String[] urls = browserConfig.urls;
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                imageList.add(new AvatarSelection(urls[i], sizeAt(browserConfig.widths, i),
                        sizeAt(browserConfig.heights, i), i));
            }
        }
        initData();
        initViews();
        initTopBar();
        setupViewPager();
        initObservers();
        requestData();
        onLoadComplete();
    }

    private static int sizeAt(int[] sizes, int index) {
        return sizes != null && index < sizes.length ? sizes[index] : 0;
    }

    /** Reads the subclass's own extras; called after the picture list is made. */
    protected void initData() {
    }

    @SuppressWarnings("unchecked")
    protected void initViews() {
        viewPager = (V) findViewById(R.id.image_browser_pager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onImageSelected(position, viewPager);
            }
        });
    }

    /** Shows the configured page first, kept inside the list. */
    protected void setupViewPager() {
        adapter = createAdapter();
        viewPager.setAdapter(adapter);
        int index = Math.max(0, Math.min(browserConfig.position, imageList.size() - 1));
        viewPager.setCurrentItem(index, false);
        onImageSelected(index, viewPager);
    }

    protected PagerAdapter createAdapter() {
        return new ImagePagerAdapter(this, this, imageList);
    }

    protected void onImageSelected(int position, View view) {
        if (indexTextView != null && !imageList.isEmpty()) {
            indexTextView.setText((position + 1) + "/" + imageList.size());
        }
    }

    protected boolean useUnderStatusBar() {
        return true;
    }

    public int currentIndex() {
        return viewPager.getCurrentItem();
    }

    /** The picture on the page shown, or null when there is none. */
    public AvatarSelection currentItem() {
        int index = currentIndex();
        return index >= 0 && index < imageList.size() ? imageList.get(index) : null;
    }

    @Override
    public void onItemLongClick() {
        onShareRequested();
    }

    /** A tap on a picture closes the browser. */
    @Override
    public void onPhotoTap() {
        finish();
    }

    /** A long press on a picture; browsers that share pictures answer it. */
    protected void onShareRequested() {
    }

    protected abstract void initTopBar();

    protected abstract void initWindow();

    protected abstract void initObservers();

    protected abstract void onLoadComplete();

    protected abstract int getLayoutId();

    protected abstract void requestData();
}
