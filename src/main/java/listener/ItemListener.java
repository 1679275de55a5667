package listener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import item.Item;

/**
 * Told when an item changes, when its list is pulled to refresh, and of its host's lifecycle.
 */
public interface ItemListener {
    void onItemChanged(Item item);

    void onRefresh(SmartRefreshLayout refreshLayout);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
