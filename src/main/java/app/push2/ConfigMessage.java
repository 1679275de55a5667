/*
 * Protocol-buffer-style message with four optional scalar fields and one repeated string field.
 * readFrom fills the fields from tagged input and sets each has flag. writeTo and
 * computeSerializedSize emit or measure only the fields whose has flag is set, in field order 1 to
 * 5. getSerializedSize caches the measured size in memoizedSize.
 */
package app.push2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.proto.Event;

public final class ConfigMessage extends Event {

    public int code = 0;

    public boolean hasCode;

    public boolean flag = false;

    public boolean hasFlag;

    public int level = 0;

    public boolean hasLevel;

    public boolean enabled = false;

    public boolean hasEnabled;

    public List<String> items = Collections.emptyList();

    /**
     * -1 means not yet computed. After the first computation, getSerializedSize returns the cached
     * value; only a direct call to computeSerializedSize refreshes it.
     */
    public int memoizedSize = -1;

    public ConfigMessage() {
        super(7);
    }

    @Override
    public final int getSerializedSize() {
        if (memoizedSize < 0) {
            computeSerializedSize();
        }
        return memoizedSize;
    }

    @Override
    public final Event mergeFrom(ProtoReader input) {

        this.readFrom(input);
        return this;
    }

    @Override
    public final void writeTo(ProtoWriter output) throws IOException {

        if (hasCode) {
            int fieldNumber = 1;
            int value = this.code;
            output.writeTag(fieldNumber, 0);
            output.writeVarint(value);
        }
        if (hasFlag) {
            int fieldNumber = 2;
            boolean value = this.flag;
            output.writeTag(fieldNumber, 0);
            // Booleans are written as a single raw 0 or 1 byte after the varint tag, which is why
            // the size count adds exactly 1 for each.
            output.writeRawByte(value ? 1 : 0);
        }
        if (hasLevel) {
            int fieldNumber = 3;
            int value = this.level;
            output.writeInt32(fieldNumber, value);
        }
        if (hasEnabled) {
            int fieldNumber = 4;
            boolean value = this.enabled;
            output.writeTag(fieldNumber, 0);
            output.writeRawByte(value ? 1 : 0);
        }
        for (String element : items) {
            int fieldNumber = 5;
            String value = element;
            output.writeString(fieldNumber, value);
        }
    }

    @Override
    public final int computeSerializedSize() {

        int size = 0;
        if (hasCode) {
            int fieldNumber = 1;
            int value = this.code;
            size += ProtoWriter.computeTagSize(fieldNumber);
            // For example, code 300 needs a one-byte tag plus a two-byte varint, 3 bytes in all.
            size += ProtoWriter.computeVarintSize(value);
        }
        if (hasFlag) {
            int fieldNumber = 2;
            size += ProtoWriter.computeTagSize(fieldNumber);
            size += 1;
        }
        if (hasLevel) {
            int fieldNumber = 3;
            int value = this.level;
            size += ProtoWriter.computeInt32Size(fieldNumber, value);
        }
        if (hasEnabled) {
            int fieldNumber = 4;
            size += ProtoWriter.computeTagSize(fieldNumber);
            size += 1;
        }
        for (String element : items) {
            int fieldNumber = 5;
            String value = element;
            try {
                byte[] _temp_value = value.getBytes("UTF-8");
                // Each string costs its UTF-8 byte length as a varint plus the bytes themselves,
                // so "ab" adds 1 + 2 here.
                size += ProtoWriter.computeVarintSize(_temp_value.length);
                size += _temp_value.length;
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UTF-8 not supported.");
            }
        }
        // Adds one tag byte per item, since the tag for field 5 fits in one byte. With "ab" the
        // item totals 4 bytes.
        size += 1 * items.size();
        memoizedSize = size;
        return size;
    }

    public final void readFrom(ProtoReader input) {


        while (true) {
            int tag = input.readTag();
            // A tag is the field number shifted left by three plus the wire type. So 8, 16, 24 and
            // 32 are fields 1 to 4 as varints, and 42 is field 5, length-delimited. Tag 0 ends the
            // read.
            switch (tag) {
                case 0:
                    return;
                default: {
                    // Unknown fields are skipped. If skipping fails, reading stops and keeps the
                    // fields read so far.
                    if (!input.skipField(tag)) {
                        return;
                    }
                    break;
                }
                case 8: {
                    this.code = input.readInt32();
                    this.hasCode = true;
                    break;
                }
                case 16: {
                    this.flag = input.readInt32() != 0;
                    this.hasFlag = true;
                    break;
                }
                case 24: {
                    this.level = input.readInt32();
                    this.hasLevel = true;
                    break;
                }
                case 32: {
                    this.enabled = input.readInt32() != 0;
                    this.hasEnabled = true;
                    break;
                }
                case 42: {
                    String value = input.readString();
                    // items starts as an immutable empty list, so the first string swaps in a
                    // mutable ArrayList before adding.
                    if (items.isEmpty()) {
                        this.items = new ArrayList<String>();
                    }
                    items.add(value);
                    break;
                }
            }
        }
    }
}
