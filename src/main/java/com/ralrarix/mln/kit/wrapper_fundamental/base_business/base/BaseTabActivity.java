/*
 * Hosts a tabbed screen in which each button in a tab-widget container switches between fragments
 * that share one content area. Subclasses supply tab definitions through getTabs. onCreate copies
 * them into tabs, keyed by position. initTabs binds the button views to the shared click listener
 * and preloads flagged tabs. loadTab creates a fragment and adds it hidden, and switchToFragment
 * hides the old fragment and shows the new one. currentFragment is the one shown fragment, and
 * lifecycle callbacks, back presses and repeat clicks are forwarded to it.
 */
package com.ralrarix.mln.kit.wrapper_fundamental.base_business.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ralrarix.mln.kit.wrapper_fundamental.GlobalEventManager;
import com.ralrarix.mln.kit.wrapper_fundamental.R;

/**
 * 基础的Activity， 其中包含tab功能.
 */
public abstract class BaseTabActivity extends BaseActivity {

    /**
     * tab相关设置.
     */
    public static final class Tab implements Cloneable {

        /**
         * tab对应的fragment类型.
         */
        public final Class<? extends BaseTabOptionFragment> fragmentClass;

        /**
         * tab的id.
         */
        public final int viewId;

        /**
         * tab对应的view.
         */
        public View view;

        /**
         * tab对应的fragment.
         */
        public BaseTabOptionFragment fragment;

        /**
         * true表示加载时需要预加载.
         */
        public boolean preLoad = false;

        public Tab(Class<? extends BaseTabOptionFragment> fragmentClass, int viewId) {
            this.fragmentClass = fragmentClass;
            this.viewId = viewId;
        }

        public Tab(Class<? extends BaseTabOptionFragment> fragmentClass, int viewId, boolean preLoad) {
            this.fragmentClass = fragmentClass;
            this.viewId = viewId;
            this.preLoad = preLoad;
        }

        /**
         * clone
         */
        @Override
        public final Object clone() throws CloneNotSupportedException {
            // The clone copies the configuration and the bound view but leaves fragment null, so a
            // cloned tab starts unloaded.
            Tab tab = new Tab(fragmentClass, viewId, preLoad);
            tab.view = view;
            return tab;
        }
    }

    /**
     * tab内容.
     */
    public final SparseArray<Tab> tabs = new SparseArray<Tab>();

    /**
     * tab内容是否已经初始化
     */
    public boolean tabsInitialized;

    /**
     * tab容器.
     */
    public ViewGroup tabWidget;

    /**
     * 当前应该在的tab下标.
     */
    public int currentIndex;

    /**
     * 当前显示的fragment.
     */
    public BaseTabOptionFragment currentFragment;

    @Override
    public final void onBackPressed() {
        // The shown fragment gets the first chance at back; the activity handles it only when that
        // fragment is not created or returns false.
        if (currentFragment != null && currentFragment.isCreated() && currentFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Dropping the fragment manager's saved state before super.onCreate keeps it from
            // restoring tab fragments, so loadTab creates them anew; onSaveInstanceState removes
            // the same key.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        System.out.println("FeedFragment feed list onCreate getTabs" + getTabs().length);
        Tab[] tabArray = getTabs();
        // Each definition is copied into tabs under its array index, so the view and fragment
        // bound later belong to this activity's copy; loadTab, initTabs and the click listener all
        // use these indices.
        for (int i = 0; i < tabArray.length; i++) {
            Tab tab = tabArray[i];
            Tab tab1 = new Tab(tab.fragmentClass, tab.viewId, tab.preLoad);
            tab1.view = tab.view;
            tabs.put(i, tab1);
        }
    }

    @Override
    public void onDestroy() {

        FragmentManager fm;
        // Each loaded fragment is removed in its own transaction, and commitAllowingStateLoss is
        // used because state may already have been saved at this point.
        for (int i = 0; i < tabs.size(); i++) {
            Tab tab = tabs.get(i);
            if (tab != null && tab.fragment != null) {
                FragmentTransaction ft;
                fm = getSupportFragmentManager();
                ft = fm.beginTransaction();
                ft.remove(tab.fragment);
                ft.commitAllowingStateLoss();
            }
        }
        // Clearing tabs drops the references to the removed fragments and their views.
        tabs.clear();

        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();

        if (currentFragment != null) {
            if (currentFragment.isCreated()) {
                currentFragment.dispatchPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (currentFragment != null) {
            // The foreground check keeps an already resumed fragment from being resumed twice, and
            // a fragment that is not yet created gets no dispatch.
            if (currentFragment.isCreated() && !currentFragment.isForeground()) {
                currentFragment.dispatchResume();
            }
        }
    }

    /**
     * 保存状态时移除fragment的保存状态.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is removed after super has written it, so the bundle never carries tab fragment
        // state.
        outState.remove("android:support:fragments");
    }

    /**
     * 返回tab配置.
     */
    public abstract Tab[] getTabs();

    /**
     * 根据下标加载对应的tab.
     *
     * @param index {@link #getTabs()}对应的下标
     */
    public final void loadTab(int index) {
        Tab tab = tabs.get(index);
        // 如果加载的fragment已存在则不需要再本方法内加载
        if (tab == null || tab.fragment != null) {
            // Returns for an index with no tab, such as 5 when four tabs exist, and for a tab that
            // is already loaded, so each tab gets at most one fragment.
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment is built by the fragment factory from the class name, and onTabLoaded sees
        // it before the foreground and preload flags are set.
        BaseTabOptionFragment fragment = (BaseTabOptionFragment) getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), tab.fragmentClass.getName());
        onTabLoaded(index, fragment);
        fragment.setForeground(false);
        if (tab.preLoad) {
            fragment.isPreLoading = true;
        }
        tab.fragment = fragment;
        // 避免该fragment重复添加
        if (!fragment.isAdded()) {
            int tabcontent = R.id.tabcontent;
            ft.add(tabcontent, fragment);
            VdsAgent.onFragmentTransactionAdd(ft, tabcontent, fragment, ft);
        }

        // This dereferences tabWidget, which initTabs assigns, so initTabs must run first.
        tab.view = tabWidget.findViewById(tab.viewId);
        tab.view.setOnClickListener(tabClickListener);

        // The fragment is committed hidden, so loading never makes it visible; only
        // switchToFragment shows it.
        ft.hide(fragment);
        ft.commit();
    }

    /**
     * 新的tab fragment创建后调用.
     *
     * @param index    下标
     * @param fragment 新加载的fragment
     */
    public void onTabLoaded(int index, BaseTabOptionFragment fragment) {}

    /**
     * 切换tab后调用.
     *
     * @param fragment 当前显示的fragment
     */
    public void onTabSwitched(BaseTabOptionFragment fragment) {
    }

    /**
     * tab点击时调用.
     *
     * @param tabIndex tab的索引.
     */
    public void onTabClicked(int tabIndex) {
    }

    /**
     * 初始化tabs设置.
     *
     * @param activeIndex 需要激活Tab的索引
     */
    public final void initTabs(int activeIndex) {
        if (!tabsInitialized) {
            // Binding happens only once, guarded by tabsInitialized, and later calls only switch
            // tabs.
            tabWidget = (ViewGroup) findViewById(R.id.tabwidget);   //需要子类提供

            //预加载Index倒序排序
            for (int i = tabs.size() - 1; i >= 0; i--) {
                // Tabs are walked from last to first, so preloaded tabs are loaded in descending
                // index order.
                final int viewId = tabs.get(i).viewId;
                View view = tabWidget.findViewById(viewId);

                tabs.get(i).view = view;
                view.setOnClickListener(tabClickListener);
                if (tabs.get(i).preLoad) {
                    loadTab(i);
                }
            }
            tabsInitialized = true;
        }

        // An out-of-range index, such as -1 or tabs.size(), leaves the current tab unchanged.
        if (activeIndex >= 0 && activeIndex < tabs.size()) {
            // loadTab does nothing when the tab is already loaded, so this only makes sure the
            // fragment exists before the switch.
            loadTab(activeIndex);
            switchToFragment(tabs.get(activeIndex).fragment);
        }

    }

    /**
     * 点击Tab实现.
     */
    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);

            //根据view的id对应tab索引，未找到时为tab数量
            int tabIndex = 0;
            BaseTabOptionFragment fragmentToSwitchTo = null;
            // Views are matched by identity; if none matches, tabIndex ends at tabs.size(), for
            // example 4 with four tabs.
            for (; tabIndex < tabs.size(); tabIndex++) {
                if (tabs.get(tabIndex).view == v) {
                    fragmentToSwitchTo = tabs.get(tabIndex).fragment;
                    break;
                }
            }

            // onTabClicked runs on every click, including the unmatched case with index
            // tabs.size().
            onTabClicked(tabIndex);

            if (fragmentToSwitchTo != null) {
                // Clicking the tab that is already shown does not switch; it sends a
                // SINGLE_CLICK_ME_TAB event aimed at "lua" watchers and scrolls the fragment to
                // the top.
                if (currentFragment == fragmentToSwitchTo) {  // tab不可重复点击
                    GlobalEventManager manager = GlobalEventManager.getInstance();
                    GlobalEventManager.Event event = new GlobalEventManager.Event("SINGLE_CLICK_ME_TAB");
                    event.whatWatch = new String[]{"lua"};
                    event.from = "native";
                    manager.sendEvent(event);

                    BaseTabActivity.this.currentFragment.scrollToTop();

                    return;
                } else {
                    switchToFragment(fragmentToSwitchTo);
                    currentFragment.onShowFromOtherTab();
                    return;
                }
            }
            // Reached when the matched tab has no fragment yet, which loads and shows it, or when
            // no tab matched, where initTabs does nothing with the out-of-range index.
            initTabs(tabIndex);
        }
    };

    /**
     * 切换到指定的Tab.
     * 如果指定的Tab是当前已经切换好的直接不做任何处理
     *
     * @param fragmentToSwitchTo 指定的fragment
     */
    public final boolean switchToFragment(BaseTabOptionFragment fragmentToSwitchTo) {
        // Returning false when the fragment is already current lets callers tell a real switch
        // from a repeat.
        if (fragmentToSwitchTo == currentFragment) {
            return false;
        }

        // The selected state of every bound tab view is updated, and currentIndex changes only
        // when some tab owns the target fragment.
        for (int i = 0; i < tabs.size(); i++) {
            View view = tabs.get(i).view;
            if (view != null) {
                if (fragmentToSwitchTo == tabs.get(i).fragment) {
                    view.setSelected(true);
                    currentIndex = i;
                } else {
                    view.setSelected(false);
                }
            }
        }


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        BaseTabOptionFragment formerFragment = currentFragment;
        currentFragment = fragmentToSwitchTo;
        // The former fragment is paused, hidden and unselected in the same transaction that shows
        // the new one.
        if (formerFragment != null) {
            formerFragment.dispatchPause();
            ft.hide(formerFragment);
            formerFragment.setSelected(false);
        }

        // A fragment that is not yet created gets no resume dispatch here.
        if (fragmentToSwitchTo.isCreated()) {
            fragmentToSwitchTo.dispatchResume();
        }
        // 显示当前fragment
        ft.show(currentFragment);
        VdsAgent.onFragmentShow(ft, currentFragment, ft);
        // Capping the maximum lifecycle at RESUMED lets the shown fragment reach the resumed
        // state.
        ft.setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED);
        fragmentToSwitchTo.setSelected(true);
        ft.commit();

        // onTabSwitched runs after commit is called, and only when a real switch happened.
        onTabSwitched(currentFragment);

        return true;
    }
}
