/*
 * Maintains a favorites section with id "my_cate_id" of recently chosen faces, capped at 32
 * entries. onSectionsChanged builds the section once from faces whose files exist, orders them by
 * a saved order file, hands that order to PlayerHelper and puts the section first in each incoming
 * category list. onFaceSelected moves the chosen face to the front, hands over the new order and
 * adds a copy to the FaceIndex's favorites group. It refreshes the panel adapter when that group
 * is the one shown. The section field is the state both methods share, and selection does nothing
 * until a section has been built.
 */
package app.moment;

import android.text.TextUtils;

import app.face.empty.MomentFaceItem;
import app.params.FaceFiles;
import com.galravan.photonim.imbase.utils.StringUtils;

import com.mm.player.PlayerHelper;
import com.mm.recorduisdk.bean.MomentFace;
import com.mm.recorduisdk.moment.FaceIndex;
import com.mm.recorduisdk.moment.MomentFacePanelLayout;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import moment.FaceGroup;
import moment.StickerInfo;

import androidx.collection.ArrayMap;

public final class FavoriteFaceListener extends FaceSelectionListener {

    /**
     * Built on the first non-empty onSectionsChanged call and reused afterwards. It stays null
     * until then, which makes onFaceSelected return early.
     */
    public StickerInfo section;

    @Override
    public final <T extends FaceGroup> void onSectionsChanged(T sectionList) {
        List<StickerInfo> categoriesList = sectionList.faces;
        // A null or empty category list leaves the section unbuilt and inserts nothing.
        if (categoriesList != null && !categoriesList.isEmpty()) {
            // The section is built only once. Later calls reuse the same object, including any
            // changes onFaceSelected has made to its face list.
            if (section == null) {
                HashMap<String, MomentFace> faceHashMap = new HashMap<>();
                
                Iterator<StickerInfo> iType = categoriesList.iterator();
                while (iType.hasNext()) {
                    StickerInfo type = iType.next();
                    List<MomentFace> faces = type.faces;
                    // Each category's face list must be non-null; null faces inside it are
                    // skipped.
                    for (MomentFace face : faces) {
                        long currentTime = System.currentTimeMillis();
                        if (face != null) {
                            File file = FaceFiles.getFaceFile(face);
                            boolean exists = file.exists();
                            // Only faces whose file exists qualify. The first face seen for a
                            // modelId wins, so a face listed under several categories appears
                            // once.
                            if (exists && !faceHashMap.containsKey(face.modelId)) {
                                faceHashMap.put(face.modelId, face);
                            }
                        }
                    }
                }

                StickerInfo favoriteSection = new StickerInfo();
                favoriteSection.stickerId = "my_cate_id";
                
                long newTime = System.currentTimeMillis();
                List<MomentFace> orderedFaceList;

                boolean isMapEmpty = faceHashMap.isEmpty();
                // With no qualifying faces, the section gets an empty LinkedList and the order
                // file is neither read nor handed on.
                if (isMapEmpty) {
                    orderedFaceList = new LinkedList<>();
                } else {
                    Properties savedOrders = new Properties();
                    String[] orderIds = null;
                    FileReader reader = null;
                    try {
                        // The order file is a properties file mapping each modelId to its
                        // zero-based position. It is created empty when missing so the read below
                        // still succeeds.
                        File orderFile = new File(FaceFiles.getBaseDir(), "my_faces_orders");
                        boolean fileExists = orderFile.exists();
                        if (!fileExists) {
                            orderFile.createNewFile();
                        }
                        
                        reader = new FileReader(orderFile);
                        savedOrders.load(reader);
                        Set<String> keys = savedOrders.stringPropertyNames();
                        boolean hasKeys = keys != null && !keys.isEmpty();

                        // The array is sized by the key count, and out-of-range positions are
                        // dropped. For example, a=1, b=0 and c=5 give size 3 and orderIds [b, a,
                        // null]. c is lost because 5 is not below 3, and a blank value gives
                        // position -1 and is dropped too.
                        if (hasKeys) {
                            int size = keys.size();
                            orderIds = new String[size];
                            
                            Iterator<String> keyIterator = keys.iterator();
                            while (keyIterator.hasNext()) {
                                String key = keyIterator.next();
                                String orderStr = savedOrders.getProperty(key);
                                
                                int position = -1;
                                boolean strEmpty = TextUtils.isEmpty(orderStr);
                                if (!strEmpty) {
                                    // A non-numeric value throws NumberFormatException, which is
                                    // caught below and discards all saved positions, not just that
                                    // entry.
                                    position = Integer.parseInt(orderStr);
                                }
                                
                                if (position >= 0 && position < size) {
                                    orderIds[position] = key;
                                }
                            }
                        }
                        reader.close();
                    } catch (Exception e) {
                        // After any read or parse failure, the order comes from the local faces
                        // alone.
                        orderIds = null;
                    } finally {
                        if (reader != null) {
                            try {
                                reader.close();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // These ids come from the HashMap key set, so faces without a saved position
                    // follow in no particular order.
                    ArrayList<String> localIdsList = new ArrayList<>(faceHashMap.keySet());
                    List<String> finalSortedIds;

                    boolean hasSavedOrders = orderIds != null;
                    // retainAll drops saved ids that are no longer present locally, along with
                    // null slots. Local ids missing from the saved order are then appended after
                    // the saved ones. For example, saved [b, a, null] with local ids {a, c}
                    // becomes [a], then [a, c].
                    if (hasSavedOrders) {
                        List<String> savedIdsList = Arrays.asList(orderIds);
                        ArrayList<String> mutableSavedIds = new ArrayList<>(savedIdsList);
                        
                        mutableSavedIds.retainAll(localIdsList);
                        ArrayList<String> tempLocalList = new ArrayList<>(localIdsList);
                        tempLocalList.removeAll(mutableSavedIds);
                        
                        mutableSavedIds.addAll(tempLocalList);
                        finalSortedIds = mutableSavedIds;
                    } else {
                        finalSortedIds = localIdsList;
                    }

                    // Keeps at most 32 ids. The loop cuts the list once, using a subList view of
                    // the first 32.
                    int max = 32;
                    while (true) {
                        int sortedSize = finalSortedIds.size();
                        if (sortedSize <= max) {
                            break;
                        }
                        List<String> slicedIds = finalSortedIds.subList(0, max);
                        finalSortedIds = slicedIds;
                    }
                    
                    // The trimmed order is handed to PlayerHelper.saveFaceOrders every time the
                    // section is built, even when it matches the saved one.
                    PlayerHelper.saveFaceOrders(finalSortedIds);

                    ArrayList<MomentFace> orderedList = new ArrayList<>();
                    int resultSize = finalSortedIds.size();
                    // Each id is mapped back to its face; any id with no face in the map is
                    // skipped.
                    for (int i = 0; i < resultSize; i++) {
                        String currentId = finalSortedIds.get(i);
                        MomentFace mappedFace = faceHashMap.get(currentId);
                        if (mappedFace != null) {
                            orderedList.add(mappedFace);
                        }
                    }
                    orderedFaceList = orderedList;
                }

                favoriteSection.faces = orderedFaceList;
                section = favoriteSection;
            }

            // The cached section is inserted at index 0 of every non-empty list passed in, so
            // favorites come first. The incoming list must be mutable.
            categoriesList.add(0, section);
        }
    }

    /**
     * Returns without effect until the section exists, for a null face, and for a face whose file
     * is missing.
     */
    @Override
    public final void onFaceSelected(MomentFace face, FaceIndex index) {
        StickerInfo favorite = section;
        if (favorite == null) {
            return;
        }
        if (face == null) {
            return;
        }

        File faceFile = FaceFiles.getFaceFile(face);
        boolean exists = faceFile.exists();
        if (!exists) {
            return;
        }

        List<MomentFace> favoritesList = favorite.faces;
        boolean modifiedList = false;

        if (favoritesList != null) {
            int maxSize = 32;

            // Removes every earlier entry with the same modelId, so the face appears once after it
            // moves to the front.
            Iterator<MomentFace> presentIterator = favoritesList.iterator();
            while (presentIterator.hasNext()) {
                MomentFace presentFace = presentIterator.next();
                if (presentFace != null && TextUtils.equals(presentFace.modelId, face.modelId)) {
                    presentIterator.remove();
                }
            }
            
            // Trims from the end until there is room for one more, and modifiedList becomes true
            // only when trimming happens. For example, selecting a new face with 32 favorites
            // drops one, giving 31, then 32 after the add, with modifiedList true. Reselecting a
            // face already among the 32 removes its old entry above, so no trim happens and
            // modifiedList stays false.
            while (favoritesList.size() >= maxSize) {
                int lastIdx = favoritesList.size() - 1;
                favoritesList.remove(lastIdx);
                modifiedList = true;
            }

            // The list in section.faces is changed in place, with the latest selection first.
            favoritesList.add(0, face);
            
            ArrayList<String> idsToSave = new ArrayList<>();
            Iterator<MomentFace> faceIterator = favoritesList.iterator();
            while (faceIterator.hasNext()) {
                MomentFace listFace = faceIterator.next();
                idsToSave.add(listFace.modelId);
            }
            
            // The full new order is handed to saveFaceOrders after each accepted selection.
            PlayerHelper.saveFaceOrders(idsToSave);
        }

        if (index != null) {
            // categoryId is set on the clone rather than on the selected face itself.
            MomentFace clonedFace = face.clone();
            clonedFace.categoryId = "my_cate_id";
            
            ArrayMap facesMap = index.facesByGroup;
            FaceGroup indexGroup = index.data;

            // This branch runs when favorites were full. The index group then keeps its size by
            // dropping its last item before appending the new one. The else branch only appends.
            // Both branches share the same duplicate check and panel refresh.
            if (modifiedList) {
                if (indexGroup != null) {
                    boolean idEmpty = StringUtils.isEmpty("my_cate_id");
                    if (!idEmpty) {
                        List<MomentFaceItem> existingFaces = (List<MomentFaceItem>) facesMap.getOrDefault("my_cate_id", null);
                        boolean emptyFaces = existingFaces == null ? true : existingFaces.isEmpty();
                        // In this branch a missing or empty group ends the method, while the else
                        // branch still accepts an empty list.
                        if (emptyFaces) {
                            return;
                        }

                        boolean duplicateFound = false;
                        Iterator<MomentFaceItem> existingIterator = existingFaces.iterator();
                        while (existingIterator.hasNext()) {
                            MomentFaceItem itemObj = existingIterator.next();
                            MomentFace itemFace = itemObj.momentFace;
                            String itemOriginId = itemFace.originId;
                            String newFaceOriginalId = clonedFace.originId;
                            // Index duplicates are matched by originId, unlike the modelId match
                            // used on the favorites list. Each item's face and its originId must
                            // be non-null.
                            boolean originMatches = itemOriginId.equals(newFaceOriginalId);
                            if (originMatches) {
                                duplicateFound = true;
                                break;
                            }
                        }

                        if (!duplicateFound) {
                            MomentFaceItem newFaceItem = new MomentFaceItem(clonedFace);
                            int listSize = existingFaces.size();
                            int indexToRemove = listSize - 1;
                            // The last item is dropped to make room, and the new item is then
                            // appended at the end of the group, not at the front.
                            MomentFaceItem removedItem = existingFaces.remove(indexToRemove);

                            if (removedItem == null) {
                                return;
                            }

                            String removedId = removedItem.momentFace.modelId;
                            // The dropped item is also removed from the list kept under its
                            // modelId in facesByModelId, so that map no longer holds it.
                            List<MomentFaceItem> idMapFaces = index.facesByModelId.getOrDefault(removedId, null);
                            
                            if (idMapFaces != null) {
                                idMapFaces.remove(removedItem);
                            }

                            existingFaces.add(newFaceItem);

                            // Runs after the item is in the group list, so the index and the group
                            // agree.
                            index.addFaceToIndex(newFaceItem, clonedFace);

                            // The listener must be a MomentFacePanelLayout.PanelFaceListener,
                            // because the cast below assumes it.
                            FaceIndex.FaceIndexListener panel = index.listener;
                            if (panel != null) {
                                List<StickerInfo> groupStickers = indexGroup.faces;
                                Iterator<StickerInfo> stickerIterator = groupStickers.iterator();
                                StickerInfo targetSection = null;

                                // Finds the favorites StickerInfo in the index data by its id;
                                // every stickerId must be non-null for equals to be called on it.
                                while (stickerIterator.hasNext()) {
                                    StickerInfo sticker = stickerIterator.next();
                                    String stickerId = sticker.stickerId;
                                    boolean matches = stickerId.equals("my_cate_id");
                                    if (matches) {
                                        targetSection = sticker;
                                        break;
                                    }
                                }

                                if (targetSection != null) {
                                    MomentFacePanelLayout.PanelFaceListener layoutContainer = (MomentFacePanelLayout.PanelFaceListener) panel;
                                    MomentFacePanelLayout outerPanel = layoutContainer.outer;
                                    // This is a reference comparison. The adapter is reset with
                                    // the group's items only when the favorites section is the
                                    // category currently shown.
                                    boolean panelMatches = outerPanel.currentCategory == targetSection;

                                    if (panelMatches) {
                                        layoutContainer.outer.faceAdapter.setItems(existingFaces);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                if (indexGroup != null) {
                    boolean idEmpty = StringUtils.isEmpty("my_cate_id");
                    
                    if (!idEmpty) {
                        List<MomentFaceItem> existingFaces = (List<MomentFaceItem>) facesMap.getOrDefault("my_cate_id", null);
                        
                        // A null group skips the index update, while an empty one simply receives
                        // the new item.
                        boolean missingFaces = existingFaces == null;
                        if (!missingFaces) {
                            boolean duplicateFound = false;
                            Iterator<MomentFaceItem> existingIterator = existingFaces.iterator();

                            while (existingIterator.hasNext()) {
                                MomentFaceItem itemObj = existingIterator.next();
                                String itemOriginId = itemObj.momentFace.originId;
                                String newFaceOriginalId = clonedFace.originId;
                                
                                boolean matches = itemOriginId.equals(newFaceOriginalId);
                                if (matches) {
                                    duplicateFound = true;
                                    break;
                                }
                            }

                            if (!duplicateFound) {
                                MomentFaceItem newFaceItem = new MomentFaceItem(clonedFace);
                                // Here the item is appended with no size limit on the group.
                                existingFaces.add(newFaceItem);

                                index.addFaceToIndex(newFaceItem, clonedFace);

                                FaceIndex.FaceIndexListener panel = index.listener;
                                if (panel != null) {
                                    List<StickerInfo> groupStickers = indexGroup.faces;
                                    Iterator<StickerInfo> stickerIterator = groupStickers.iterator();
                                    StickerInfo targetSection = null;

                                    while (stickerIterator.hasNext()) {
                                        StickerInfo sticker = stickerIterator.next();
                                        String stickerId = sticker.stickerId;
                                        boolean containsMatch = stickerId.equals("my_cate_id");
                                        
                                        if (containsMatch) {
                                            targetSection = sticker;
                                            break;
                                        }
                                    }

                                    if (targetSection != null) {
                                        MomentFacePanelLayout.PanelFaceListener layoutContainer = (MomentFacePanelLayout.PanelFaceListener) panel;
                                        MomentFacePanelLayout outerPanel = layoutContainer.outer;
                                        boolean panelMatches = outerPanel.currentCategory == targetSection;

                                        if (panelMatches) {
                                            layoutContainer.outer.faceAdapter.setItems(existingFaces);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }
}
