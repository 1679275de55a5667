/*
 * Reads binary label configuration files in FlatBuffers layout and adds one LabelLogic per entry
 * to a single list. appendConfigWithPath loads the whole file through loadFile and finds the root
 * table. It then walks the root table's vector of label tables and reads each table's fields by
 * vtable slot, using null or 0 when a slot is absent. Successive calls append to the same list,
 * and getLabelLogics hands that list out directly.
 */
package com.talvetra.justice;

import flatbuffer.FlatBufferTable;
import schema.FlatBufferReader;
import schema.FollowPageRequest;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public final class JTEntireConfig {

    /**
     * One parsed label table: label is null and threshold 0 when the file omits those fields, and
     * subLabels is an empty array when the sub-label vector is absent.
     */
    public static class LabelLogic {
        public String label;
        public int threshold;
        public String[] subLabels;

        public LabelLogic(String label, int threshold, int max_score, String[] subLabels) {
            this.label = label;
            this.threshold = threshold;
            this.subLabels = subLabels;
        }
    }

    /**
     * Shared by every appendConfigWithPath call; entries are appended in file order and then
     * vector order, and nothing deduplicates or clears them.
     */
    private List<LabelLogic> labelLogics = new ArrayList<>();

    public void appendConfigWithPath(String path) {
        try {
            byte[] configBuffer = loadFile(path);
            // loadFile returns null when the file cannot be opened or read, so a missing file adds
            // nothing and raises nothing.
            if (configBuffer == null) {
                return;
            }
            ByteBuffer bb = ByteBuffer.wrap(configBuffer);
            FollowPageRequest.TableVector subConfigVector;
            FlatBufferTable table = new FlatBufferReader();
            // FlatBuffers data is little-endian while ByteBuffer defaults to big-endian, so the
            // order must be set before the first getInt on the next line.
            bb.order(ByteOrder.LITTLE_ENDIAN);
            // The buffer's first four bytes hold the root table's offset from the start, so with
            // position 0 a stored value of 12 puts the root table at byte 12.
            table.init(bb.position() + bb.getInt(bb.position()), bb);
            subConfigVector = new FollowPageRequest.TableVector();
            // Root field 4 holds the vector of label tables
            int vectorOffset = table.__offset(4);
            // __offset returns 0 when the vtable has no entry for the slot, and a file without the
            // label vector then adds nothing.
            if (vectorOffset != 0) {
                int fieldPos = vectorOffset + table.bb_pos;
                // The field stores an offset relative to its own position, and the vector's 4-byte
                // length comes first, so elements begin 4 bytes later; a field at 100 holding 20
                // puts the length at 120 and the first element at 124.
                int vectorStart = table.bb.getInt(fieldPos) + fieldPos + 4;
                ByteBuffer tableBuffer = table.bb;
                subConfigVector.bb = tableBuffer;
                if (tableBuffer != null) {
                    subConfigVector.vector = vectorStart;
                    subConfigVector.length = tableBuffer.getInt(vectorStart - 4);
                    // Each element is a 4-byte offset, one per label table.
                    subConfigVector.elementSize = 4;
                } else {
                    subConfigVector.vector = 0;
                    subConfigVector.length = 0;
                    subConfigVector.elementSize = 0;
                }
            } else {
                subConfigVector = null;
            }
            if (subConfigVector == null) {
                return;
            }

            for (int i = 0; i < subConfigVector.length; i++) {
                String label;
                int label_threshold;
                int max_score;
                String[] subLabels;

                FlatBufferTable labelTable = subConfigVector.get(i);
                // Slots 4, 6, 8 and 10 are the table's first four fields; absent strings become
                // null and absent ints 0.
                int labelOffset = labelTable.__offset(4);
                label = labelOffset != 0 ? labelTable.__string(labelOffset + labelTable.bb_pos) : null;

                FlatBufferTable labelTable1 = subConfigVector.get(i);
                int thresholdOffset = labelTable1.__offset(6);
                label_threshold = thresholdOffset != 0 ? labelTable1.bb.getInt(thresholdOffset + labelTable1.bb_pos) : 0;

                FlatBufferTable labelTable2 = subConfigVector.get(i);
                int maxScoreOffset = labelTable2.__offset(8);
                max_score = maxScoreOffset != 0 ? labelTable2.bb.getInt(maxScoreOffset + labelTable2.bb_pos) : 0;

                FlatBufferTable labelTable3 = subConfigVector.get(i);
                int subLabelsOffset = labelTable3.__offset(10);
                int subLabelsCount;
                if (subLabelsOffset != 0) {
                    int fieldPos = subLabelsOffset + labelTable3.bb_pos;
                    // Unlike the root vector, vectorPos here points at the length word itself, so
                    // the count is read without the +4 skip.
                    int vectorPos = labelTable3.bb.getInt(fieldPos) + fieldPos;
                    subLabelsCount = labelTable3.bb.getInt(vectorPos);
                } else {
                    subLabelsCount = 0;
                }
                subLabels = new String[subLabelsCount];
                for (int j = 0; j < subLabels.length; j++) {
                    FlatBufferTable labelTable4 = subConfigVector.get(i);
                    int subLabelOffset = labelTable4.__offset(10);
                    if (subLabelOffset != 0) {
                        // Element j is the j-th 4-byte offset, so with elements starting at 124
                        // the string for j = 2 is reached through the offset stored at 132.
                        int fieldPos = subLabelOffset + labelTable4.bb_pos;
                        // string offsets are stored after the 4-byte vector length
                        subLabels[j] = labelTable4.__string(j * 4 + (labelTable4.bb.getInt(fieldPos) + fieldPos + 4));
                    } else {
                        subLabels[j] = null;
                    }
                }

                // Each table yields exactly one entry, even when every field is absent.
                labelLogics.add(new LabelLogic(label, label_threshold, max_score, subLabels));
            }
        } catch (IOException e) {
            // Only IOException is caught; a truncated buffer makes ByteBuffer.getInt throw
            // IndexOutOfBoundsException, which reaches the caller while entries parsed so far stay
            // in the list.
            e.printStackTrace();
        }
    }


    /**
     * Reads the whole file into one array sized from its length; on an open or read failure it
     * closes any opened file and returns null instead of throwing, so the declared IOException can
     * only come from that close.
     */
    private byte[] loadFile(String assetName) throws IOException {
        File f = new File(assetName);
        RandomAccessFile rf = null;
        byte[] data = null;
        try {
            rf = new RandomAccessFile(f, "r");
            data = new byte[(int) rf.length()];
            rf.readFully(data);
            rf.close();
            return data;
        } catch (IOException e) {
            if (rf != null) {
                rf.close();
            }
        }
        return null;
    }

    /**
     * Returns the live list, not a copy, so later appendConfigWithPath calls show up for any
     * caller keeping the reference.
     */
    public List<LabelLogic> getLabelLogics() {
        return labelLogics;
    }
}
