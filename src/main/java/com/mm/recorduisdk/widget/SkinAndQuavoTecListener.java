/*
 * Switches the skin-and-face panel's item list when a tab is selected. Tabs 1 to 4 show lists the
 * layout already holds. Tab 5 builds parameter presets from the shared ParamTable, and tab 6
 * builds makeup presets by scanning a "makeup" folder in the app's files directory. Both built
 * lists are cached on the layout, so later selections reuse them. For tabs 5 and 6, the saved
 * index is reselected and its item is applied again.
 */
package com.mm.recorduisdk.widget;

import adapter.ListItem;
import com.mm.player.PlayerHelper;
import base.AppContext;
import app.paramsettings.listeners.SdkDemoApplication;
import app.params.ParamTable;
import app.album.PresetItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class SkinAndQuavoTecListener implements MomentFilterPanelTabLayout.OnTabSelectedListener {
    public final MomentSkinAndFacePanelLayout panel;

    public SkinAndQuavoTecListener(MomentSkinAndFacePanelLayout layout) {
        this.panel = layout;
    }

    @Override // com.mm.recorduisdk.widget.MomentFilterPanelTabLayout.OnTabSelectedListener
    public final void onTabSelected(int i) {
        MomentSkinAndFacePanelLayout layout = this.panel;
        switch (i) {
            case 1:
                layout.showItems(layout.firstTabItems);
                break;
            case 2:
                layout.showItems(layout.secondTabItems);
                break;
            case 3:
                layout.showItems(layout.thirdTabItems);
                break;
            case 4:
                layout.showItems(layout.fourthTabItems);
                break;
            case 5:
                int id = layout.paramSelectedIndex;
                ArrayList arrayList = layout.paramItems;
                // The list is rebuilt only when the cache is null or empty, so a table with no
                // entries is rebuilt on every selection of this tab.
                if (arrayList == null || arrayList.size() <= 0) {
                    ParamTable table = ParamTable.getInstance();
                    table.getClass();
                    // This gives one preset per table entry, in table order, with each entry's
                    // type and title.
                    ArrayList arrayList2 = new ArrayList(table.entries.length);
                    for (ParamTable.ParamEntry paramEntry : table.entries) {
                        arrayList2.add(new PresetItem(paramEntry.type, paramEntry.title));
                    }
                    layout.paramItems = MomentSkinAndFacePanelLayout.toListItems(arrayList2);
                }
                layout.itemAdapter.setItems(layout.paramItems);
                // The code reads paramSelectedIndex again after selectPosition, so the item
                // applied is whatever that call leaves as the selected index.
                layout.selectPosition(id);
                layout.applyItem(id, ((ListItem) layout.paramItems.get(layout.paramSelectedIndex)).data);
                break;
            case 6:
                int id2 = layout.makeupSelectedIndex;
                ArrayList arrayList3 = layout.makeupItems;
                if (arrayList3 == null || arrayList3.size() <= 0) {
                    ParamTable.getInstance().getClass();
                    ((SdkDemoApplication.ServiceHolder) PlayerHelper.getResourceGetter()).getClass();
                    // The folder is created when it is absent, so listing it returns the existing
                    // folder's contents.
                    File file = new File(AppContext.getContext().getFilesDir(), "makeup");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    File[] listFiles = file.listFiles();
                    ArrayList arrayList4 = new ArrayList(listFiles.length);
                    // This maps each known subfolder name to a preset type and title. Keys and
                    // types can differ: a folder named "makeup_cheek" yields type "makeup_blush",
                    // and "makeup_style" yields "makeup_all".
                    HashMap hashMap = new HashMap(7);
                    hashMap.put("makeup_cheek", new ParamTable.ParamEntry("makeup_blush", "腮红"));
                    hashMap.put("makeup_eyebrow", new ParamTable.ParamEntry("makeup_eyebrow", "眉毛"));
                    hashMap.put("makeup_eyeshadow", new ParamTable.ParamEntry("makeup_eyes", "眼影"));
                    hashMap.put("makeup_lips", new ParamTable.ParamEntry("makeup_lips", "口红"));
                    hashMap.put("makeup_style", new ParamTable.ParamEntry("makeup_all", "整妆"));
                    hashMap.put("makeup_pupil", new ParamTable.ParamEntry("makeup_pupil", "美瞳"));
                    hashMap.put("makeup_facial", new ParamTable.ParamEntry("makeup_facial", "修容"));
                    for (File file2 : listFiles) {
                        // Only hidden regular files are skipped here, so a hidden directory is
                        // still scanned.
                        if (!file2.getName().startsWith(".") || !file2.isFile()) {
                            ParamTable.ParamEntry paramEntry2 = (ParamTable.ParamEntry) hashMap.get(file2.getName());
                            File[] listFiles2 = file2.listFiles();
                            if (listFiles2 != null) {
                                for (File file3 : listFiles2) {
                                    if (!file3.getName().startsWith(".")) {
                                        arrayList4.add(new PresetItem(paramEntry2.type, String.format("%s_%s", paramEntry2.title, file3.getName()), file3.getPath()));
                                    }
                                }
                            }
                        }
                    }
                    layout.makeupItems = MomentSkinAndFacePanelLayout.toListItems(arrayList4);
                }
                layout.itemAdapter.setItems(layout.makeupItems);
                // As with tab 5, the applied item is read at makeupSelectedIndex after
                // selectPosition has run.
                layout.selectPosition(id2);
                layout.applyItem(id2, ((ListItem) layout.makeupItems.get(layout.makeupSelectedIndex)).data);
                break;
        }
        // This runs for every index, including values outside 1 to 6, where no list changes.
        layout.updateTabState(i);
    }
}
