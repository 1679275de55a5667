/*
 * Holds a protobuf-lite record of sixteen fields: strings, int32s, int64s, booleans and a
 * string-to-string map at field 12, with its wire format written by hand. dynamicMethod, routed
 * through ItemSwitchMap, creates instances, freezes the map, merges one record into another and
 * parses from a CodedInputStream. getSerializedSize and writeTo emit every non-default field in
 * field-number order. EnvelopeMessage nests this record as its field 4 and merges repeated
 * occurrences through ItemBuilder.
 */
package app.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

public final class ItemRecord extends com.google.protobuf.GeneratedMessageLite<ItemRecord, ItemBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {

    /**
     * Lazily created in dynamicMethod case 8. It is volatile so the assignment made under the lock
     * is seen by threads that skip the lock.
     */
    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;
    /**
     * Initialized in its own declaration, so it already exists when the static block below freezes
     * it.
     */
    public static final ItemRecord DEFAULT_INSTANCE = new ItemRecord();

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Declaration order differs from wire order. Field numbers are fixed by the tags in
     * dynamicMethod and the calls in writeTo; for example, label_ is 1 and updatedAt_ is 14.
     */
    public String label_ = "";

    public long updatedAt_;

    public int size_;

    public String tag_ = "";

    public int width_;

    public long createdAt_;

    public boolean enabled_;

    public String uri_ = "";

    public String category_ = "";

    public boolean visible_;

    public int depth_;

    /**
     * This is field 12. Case 3 of dynamicMethod freezes whichever map is current here, and parsing
     * swaps in a mutable copy before the first entry.
     */
    public com.google.protobuf.MapFieldLite attributes = com.google.protobuf.MapFieldLite.emptyMapField();

    public int rank_;

    public String summary_ = "";

    public int height_;

    public String subtitle_ = "";

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {

        // Cases 1 to 8 cover creation, the shared default, freezing, the builder, visiting,
        // parsing, a bare break and the parser. Any other value reaches default and throws.
        switch (ItemSwitchMap.$SwitchMap$com$google$protobuf$GeneratedMessageLite$MethodToInvoke[method.ordinal()]) {
            case 1:
                return new ItemRecord();
            case 2:
                return DEFAULT_INSTANCE;
            case 3:
                // Freezes the map in place, so later puts on it throw
                // UnsupportedOperationException.
                attributes.makeImmutable();
                return null;
            case 4:
                return new ItemBuilder();
            case 5: {

                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                ItemRecord other = (ItemRecord) arg1;

                // For strings and numbers, presence is the non-default test on each side, so "" or
                // 0 in either record is reported as absent.
                label_ = visitor.visitString(!label_.isEmpty(), label_,
                        !other.label_.isEmpty(), other.label_);
                subtitle_ = visitor.visitString(!subtitle_.isEmpty(), subtitle_,
                        !other.subtitle_.isEmpty(), other.subtitle_);
                uri_ = visitor.visitString(!uri_.isEmpty(), uri_,
                        !other.uri_.isEmpty(), other.uri_);
                rank_ = visitor.visitInt(rank_ != 0, rank_,
                        other.rank_ != 0, other.rank_);
                tag_ = visitor.visitString(!tag_.isEmpty(), tag_,
                        !other.tag_.isEmpty(), other.tag_);
                summary_ = visitor.visitString(!summary_.isEmpty(), summary_,
                        !other.summary_.isEmpty(), other.summary_);
                size_ = visitor.visitInt(size_ != 0, size_,
                        other.size_ != 0, other.size_);
                category_ = visitor.visitString(!category_.isEmpty(), category_,
                        !other.category_.isEmpty(), other.category_);
                width_ = visitor.visitInt(width_ != 0, width_,
                        other.width_ != 0, other.width_);
                height_ = visitor.visitInt(height_ != 0, height_,
                        other.height_ != 0, other.height_);
                depth_ = visitor.visitInt(depth_ != 0, depth_,
                        other.depth_ != 0, other.depth_);
                // Maps pass no flags; the visitor decides how other's entries combine with these.
                attributes = visitor.visitMap(attributes, other.attributes);
                createdAt_ = visitor.visitLong(createdAt_ != 0L, createdAt_,
                        other.createdAt_ != 0L, other.createdAt_);
                updatedAt_ = visitor.visitLong(updatedAt_ != 0L, updatedAt_,
                        other.updatedAt_ != 0L, other.updatedAt_);
                // For booleans the value doubles as the presence flag, so false is reported as
                // absent on either side.
                enabled_ = visitor.visitBoolean(enabled_, enabled_,
                        other.enabled_, other.enabled_);
                visible_ = visitor.visitBoolean(visible_, visible_,
                        other.visible_, other.visible_);

                return this;
            }
            case 6: {

                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;

                while (!done) {
                    try {
                        // This local shadows the tag_ field, which is why field writes below go
                        // through this., including this.tag_ for field 5.
                        int tag_ = input.readTag();

                        // Each case is (field number << 3) | wire type. 10 is field 1
                        // length-delimited, 32 is field 4 varint, and 128 is field 16 varint,
                        // which spans two bytes on the wire but is read back as one int.
                        switch (tag_) {
                            case 0:

                                done = true;

                                break;
                            case 10:

                                this.label_ = input.readStringRequireUtf8();

                                break;
                            case 18:

                                this.subtitle_ = input.readStringRequireUtf8();

                                break;
                            case 26:

                                this.uri_ = input.readStringRequireUtf8();

                                break;
                            case 32:

                                this.rank_ = input.readInt32();

                                break;
                            case 42:

                                this.tag_ = input.readStringRequireUtf8();

                                break;
                            case 50:

                                this.summary_ = input.readStringRequireUtf8();

                                break;
                            case 56:

                                this.size_ = input.readInt32();

                                break;
                            case 66:

                                this.category_ = input.readStringRequireUtf8();

                                break;
                            case 72:

                                this.width_ = input.readInt32();

                                break;
                            case 80:

                                this.height_ = input.readInt32();

                                break;
                            case 88:

                                this.depth_ = input.readInt32();

                                break;
                            case 98:
                                // the shared empty map is immutable, so copy it before parsing into it
                                if (!this.attributes.isMutable()) {
                                    this.attributes = this.attributes.mutableCopy();
                                }

                                // Each occurrence of tag 98 carries one key/value entry, which is
                                // put into the map, so a key seen twice keeps its later value.
                                StringStringEntry.entry.parseInto(this.attributes, input, extensionRegistry);

                                break;
                            case 104:

                                this.createdAt_ = input.readInt64();

                                break;
                            case 112:

                                this.updatedAt_ = input.readInt64();

                                break;
                            case 120:

                                this.enabled_ = input.readBool();

                                break;
                            case 128:

                                this.visible_ = input.readBool();

                                break;
                            // Unknown tags are skipped and their data dropped. skipField returns
                            // false only for an end-group tag, and that ends the loop.
                            default:
                                boolean z;
                                if (!input.skipField(tag_)) {
                                    z = true;
                                } else {
                                    z = false;
                                }

                                done = z;

                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors become RuntimeExceptions because dynamicMethod declares no
                        // checked exceptions.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        // I/O failures are first converted to InvalidProtocolBufferException
                        // carrying the same message.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                    }
                }
            }
            // Case 6 falls through to this break after its loop, so after parsing the method
            // returns DEFAULT_INSTANCE.
            case 7:
                break;
            case 8: {
                // Double-checked locking: the second null test, under the class lock, stops two
                // threads from both creating a parser.
                if (PARSER == null) {
                    synchronized (ItemRecord.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();

        }

        return DEFAULT_INSTANCE;
    }


    /**
     * Gets the serialized size required to write all fields of this message,
     * stored in memoized form
     */
    @Override
    public final int getSerializedSize() {
        // A value of -1 means not yet computed. Nothing here clears the cache, so the record must
        // not change after its size is first taken.
        int memoizedSerializedSize = this.memoizedSerializedSize;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }

        int i = 0;

        if (!label_.isEmpty()) {
            i = 0 + com.google.protobuf.CodedOutputStream.computeStringSize(1, label_);
        }

        if (!subtitle_.isEmpty()) {
            i += com.google.protobuf.CodedOutputStream.computeStringSize(2, subtitle_);
        }

        if (!uri_.isEmpty()) {
            i += com.google.protobuf.CodedOutputStream.computeStringSize(3, uri_);
        }

        // An int32 is sized as a varint. For example, rank_ 300 takes 2 bytes plus 1 tag byte, and
        // a negative value takes 10 bytes.
        if (rank_ != 0) {
            i += com.google.protobuf.CodedOutputStream.computeInt32Size(4, rank_);
        }

        if (!tag_.isEmpty()) {
            i += com.google.protobuf.CodedOutputStream.computeStringSize(5, tag_);
        }

        if (!summary_.isEmpty()) {
            i += com.google.protobuf.CodedOutputStream.computeStringSize(6, summary_);
        }

        if (size_ != 0) {
            i += com.google.protobuf.CodedOutputStream.computeInt32Size(7, size_);
        }

        if (!category_.isEmpty()) {
            i += com.google.protobuf.CodedOutputStream.computeStringSize(8, category_);
        }

        if (width_ != 0) {
            i += com.google.protobuf.CodedOutputStream.computeInt32Size(9, width_);
        }

        if (height_ != 0) {
            i += com.google.protobuf.CodedOutputStream.computeInt32Size(10, height_);
        }

        if (depth_ != 0) {
            i += com.google.protobuf.CodedOutputStream.computeInt32Size(11, depth_);
        }

        // Each map entry counts as its own field 12 message, with the key and value sized inside
        // it; an empty map adds nothing.
        for (Map.Entry entry : (Set<Map.Entry>) this.attributes.entrySet()) {
            i += StringStringEntry.entry.computeMessageSize(12, (String) entry.getKey(), (String) entry.getValue());
        }

        if (createdAt_ != 0L) {
            i += com.google.protobuf.CodedOutputStream.computeInt64Size(13, createdAt_);
        }

        if (updatedAt_ != 0L) {
            i += com.google.protobuf.CodedOutputStream.computeInt64Size(14, updatedAt_);
        }

        if (enabled_ != false) {
            i += com.google.protobuf.CodedOutputStream.computeBoolSize(15, enabled_);
        }

        if (visible_ != false) {
            // The tag for field 16 needs two bytes, so a true visible_ adds 3 bytes in all.
            i += com.google.protobuf.CodedOutputStream.computeBoolSize(16, visible_);
        }

        this.memoizedSerializedSize = i;
        return i;
    }

    /**
     * Writes this message to the given output.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) throws IOException {

        // Order and default checks mirror getSerializedSize field by field, so the bytes written
        // equal the memoized size.
        if (!label_.isEmpty()) {
            output.writeString(1, label_);
        }

        if (!subtitle_.isEmpty()) {
            output.writeString(2, subtitle_);
        }

        if (!uri_.isEmpty()) {
            output.writeString(3, uri_);
        }

        if (rank_ != 0) {
            output.writeInt32(4, rank_);
        }

        if (!tag_.isEmpty()) {
            output.writeString(5, tag_);
        }

        if (!summary_.isEmpty()) {
            output.writeString(6, summary_);
        }

        if (size_ != 0) {
            output.writeInt32(7, size_);
        }

        if (!category_.isEmpty()) {
            output.writeString(8, category_);
        }

        if (width_ != 0) {
            output.writeInt32(9, width_);
        }

        if (height_ != 0) {
            output.writeInt32(10, height_);
        }

        if (depth_ != 0) {
            output.writeInt32(11, depth_);
        }

        // Writes each map entry as a separate field 12 record, in the map's iteration order.
        for (Map.Entry entry : (Set<Map.Entry>) this.attributes.entrySet()) {
            StringStringEntry.entry.serializeTo(output, 12, (String) entry.getKey(), (String) entry.getValue());
        }

        if (createdAt_ != 0L) {
            output.writeInt64(13, createdAt_);
        }

        if (updatedAt_ != 0L) {
            output.writeInt64(14, updatedAt_);
        }

        if (enabled_ != false) {
            output.writeBool(15, enabled_);
        }

        if (visible_ != false) {
            output.writeBool(16, visible_);
        }
    }

}
