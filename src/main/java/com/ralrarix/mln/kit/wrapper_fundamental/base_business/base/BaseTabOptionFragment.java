package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of BaseTabActivity (or of a pager). The layout from getLayout() is inflated once;
 * initViews runs when the view is created, and onLoad runs once: at creation when the page is
 * preloaded or already selected, else the first time the page comes to the foreground.
 * dispatchResume/dispatchPause are called by the host when the page is shown or hidden.
 */
public abstract class BaseTabOptionFragment extends Fragment {

    /** The inflated layout of this page; null before onCreateView. */
    public View contentView;

    /** True when the host loads this page before it is first shown. */
    public boolean isPreLoading = false;

    private boolean created = false;
    private boolean loaded = false;
    private boolean foreground = false;
    private boolean selected = false;

    public abstract int getLayout();

    public View getContentView() {
        return contentView;
    }

    /** The view with the given id in the inflated content, or null before it is inflated. */
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public abstract void initViews(View contentView);

    public abstract void onLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflater.inflate(getLayout(), container, false);
        } else if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (created) {
            return;
        }
        initViews(contentView);
        created = true;
        if (selected) {
            dispatchResume();
        } else if (isPreLoading) {
            load();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        created = false;
        loaded = false;
        foreground = false;
        contentView = null;
    }

    /** A page of a pager inside another page is shown when the pager resumes it (its current page). */
    @Override
    public void onResume() {
        super.onResume();
        if (created && getParentFragment() != null) {
            dispatchResume();
        }
    }

    /** A page of a pager inside another page is hidden when the pager pauses it. */
    @Override
    public void onPause() {
        super.onPause();
        if (created && getParentFragment() != null) {
            dispatchPause();
        }
    }

    private void load() {
        if (!loaded) {
            loaded = true;
            onLoad();
        }
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The page comes to the foreground: loads it the first time, then onFragmentResume. */
    public void dispatchResume() {
        load();
        foreground = true;
        onFragmentResume();
    }

    /** The page leaves the foreground. */
    public void dispatchPause() {
        if (foreground) {
            foreground = false;
            onFragmentPause();
        }
    }

    /** Called each time the page comes to the foreground. */
    public void onFragmentResume() {
    }

    /** Called each time the page leaves the foreground. */
    public void onFragmentPause() {
    }

    /** True when screenshots of this page are not allowed (the host then sets FLAG_SECURE). */
    public boolean isSecure() {
        return false;
    }

    /** Back pressed while this page is shown; true when the page used it. */
    public boolean onBackPressed() {
        return false;
    }

    /** The selected tab was clicked again; pages with a list scroll it back to the top. */
    public void scrollToTop() {
    }

    /** The page was switched to from another tab. */
    public void onShowFromOtherTab() {
    }
}
