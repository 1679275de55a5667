/*
 * Holds a location as a protobuf-lite message made of a coordinate-system enum number, two doubles
 * and two strings, and encodes and decodes it by hand. Callers get a Builder from newBuilder().
 * Each Builder setter first calls copyOnWrite, then one of the static setters, which write
 * straight into the builder's own instance. writeTo and getSerializedSize must agree field by
 * field on which values count as default and are left out, and the size is cached in
 * memoizedSerializedSize after the first call. Merging, stream parsing, builder creation and
 * parser lookup all go through dynamicMethod, with DEFAULT_INSTANCE as the frozen prototype.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * 地理位置消息
 * <br> 坐标系统(1)+经度(2)+纬度(3)+地址(4)+详细地址(5)
 */
public final class LocationInfo extends GeneratedMessageLite<LocationInfo, LocationInfo.Builder>
        implements LocationInfoOrBuilder {
    /**
     * <pre>
     *坐标系统
     * </pre>
     * <p>
     * <code>enum CoordinateSystem coordinateSystem = 1;</code>
     */
    public int coordinateSystem_;
    /**
     * Field number 1 combined with wire type 0 (varint) gives the tag 1<<3|0 = 8 that the stream
     * parser matches.
     */
    public static final int COORDINATESYSTEM_FIELD_NUMBER = 1;

    /**
     * <pre>
     *经度
     * </pre>
     *
     * <code>double lng = 2;</code>
     */
    public double lng_;
    /**
     * With wire type 1 (64-bit) this gives tag 2<<3|1 = 17; the latitude field likewise gives
     * 3<<3|1 = 25.
     */
    public static final int LNG_FIELD_NUMBER = 2;

    /**
     * <pre>
     *纬度
     * </pre>
     *
     * <code>double lat = 3;</code>
     */
    public double lat_;
    public static final int LAT_FIELD_NUMBER = 3;

    /**
     * <pre>
     *地址
     * </pre>
     *
     * <code>string address = 4;</code>
     */
    public String address_ = "";
    public static final int ADDRESS_FIELD_NUMBER = 4;

    /**
     * <pre>
     *详细地址
     * </pre>
     *
     * <code>string detailedAddress = 5;</code>
     */
    public String detailedAddress_ = "";
    public static final int DETAILEDADDRESS_FIELD_NUMBER = 5;

    /**
     * Private, so instances come only from dynamicMethod's NEW_MUTABLE_INSTANCE case and from the
     * static initializer.
     */
    private LocationInfo() {}

    /**
     * The static setters change the given instance in place without copying it; the Builder calls
     * copyOnWrite first so its writes do not land in the shared default.
     */
    public static void setLng(LocationInfo instance, double value) {
        instance.lng_ = value;
    }

    public static void setLat(LocationInfo instance, double value) {
        instance.lat_ = value;
    }

    /**
     * Stores the enum's wire number rather than the enum itself, the same int form that parsing
     * fills from readInt32; null is rejected before anything is written.
     */
    public static void setCoordinateSystem(LocationInfo instance,
                                           CoordinateSystem value) {
        if (value == null) {
            throw new NullPointerException();
        }
        instance.coordinateSystem_ = value.getNumber();
    }

    /**
     * Null is refused so that writeTo and getSerializedSize can call isEmpty without a null check;
     * an empty string is accepted and is then simply not serialized.
     */
    public static void setDetailedAddress(LocationInfo instance, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        instance.detailedAddress_ = value;
    }
    public static void setAddress(LocationInfo instance, String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        instance.address_ = value;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // A coordinate system equal to WGS84's number is treated as the default and omitted;
        // getSerializedSize applies the same test, so both checks must change together.
        if (this.coordinateSystem_ != CoordinateSystem.WGS84.getNumber()) {
            output.writeInt32(1, this.coordinateSystem_);
        }
        // Each double goes out as its tag plus 8 raw bytes. The != 0D test also drops -0.0,
        // because -0.0 == 0D, while NaN is never equal to 0D and is written.
        if (this.lng_ != 0D) {
            output.writeFixed64(2, Double.doubleToRawLongBits(this.lng_));
        }
        if (this.lat_ != 0D) {
            output.writeFixed64(3, Double.doubleToRawLongBits(this.lat_));
        }
        if (!this.address_.isEmpty()) {
            output.writeString(4, this.address_);
        }
        if (!this.detailedAddress_.isEmpty()) {
            output.writeString(5, this.detailedAddress_);
        }
    }

    @Override
    public final int getSerializedSize() {
        // -1 means the size has not been computed yet. Once the size is stored below, later calls
        // return it, even if fields have been set since.
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (this.coordinateSystem_ != CoordinateSystem.WGS84.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(1, this.coordinateSystem_);
        }
        if (this.lng_ != 0D) {
            // The tag for field 2 takes one byte and a fixed64 payload always takes 8, so a
            // non-zero longitude adds 9 bytes.
            size += CodedOutputStream
                    .computeTagSize(2);
            size += 8;
        }
        if (this.lat_ != 0D) {
            size += CodedOutputStream
                    .computeTagSize(3);
            size += 8;
        }
        if (!this.address_.isEmpty()) {
            // computeStringSize counts the tag, the varint length and the UTF-8 bytes, so "abc"
            // costs 1 + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(4,
                    this.address_);
        }
        if (!this.detailedAddress_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5,
                    this.detailedAddress_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public static Builder newBuilder() {
        // toBuilder goes through dynamicMethod's NEW_BUILDER case, so the new builder's fields all
        // start at their defaults.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LocationInfo, Builder> implements LocationInfoOrBuilder {

        private Builder() {
            // The builder starts on the shared frozen default; copyOnWrite in each setter swaps in
            // a mutable copy before the first change.
            super(LocationInfo.sharedDefaultInstance());

        }


        /**
         * Returning this lets setters chain, e.g. newBuilder().setLng(1.5).setLat(2.5).
         */
        public final Builder setLng(double value) {
            this.copyOnWrite();
            LocationInfo.setLng(instance, value);
            return this;
        }

        public final Builder setLat(double value) {
            this.copyOnWrite();
            LocationInfo.setLat(instance, value);
            return this;
        }


        public final Builder setCoordinateSystem(CoordinateSystem value) {
            this.copyOnWrite();
            LocationInfo.setCoordinateSystem(instance, value);
            return this;
        }

        public final Builder setDetailedAddress(String value) {
            this.copyOnWrite();
            LocationInfo.setDetailedAddress(instance, value);
            return this;
        }

        public final Builder setAddress(String value) {
            this.copyOnWrite();
            LocationInfo.setAddress(instance, value);
            return this;
        }

    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method,
                                      Object arg0,
                                      Object arg1) {
        // Single dispatch point through which the protobuf-lite runtime creates instances, merges,
        // parses and looks up the parser; any method not listed here reaches the
        // UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new LocationInfo();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // For both this message and other, each visit call receives whether the field differs
            // from its default and the field's value; the visitor picks the value to keep, which
            // is stored back.
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                LocationInfo other = (LocationInfo) arg1;
                this.coordinateSystem_ = visitor.visitInt(this.coordinateSystem_ != 0, this.coordinateSystem_, other.coordinateSystem_ != 0, other.coordinateSystem_);

                this.lng_ = visitor.visitDouble(this.lng_ != 0D, this.lng_, other.lng_ != 0D, other.lng_);

                this.lat_ = visitor.visitDouble(this.lat_ != 0D, this.lat_, other.lat_ != 0D, other.lat_);

                this.address_ = visitor.visitString(!this.address_.isEmpty(), this.address_, !other.address_.isEmpty(), other.address_);
                this.detailedAddress_ = visitor.visitString(!this.detailedAddress_.isEmpty(), this.detailedAddress_, !other.detailedAddress_.isEmpty(), other.detailedAddress_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                boolean done = false;
                // Reads tag after tag until readTag returns 0 at the end of input, or until
                // skipField returns false for an end-group tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                // 结束
                                done = true;
                                break;
                            // Each tag is the field number shifted left 3 plus the wire type: 8 is
                            // field 1 as a varint, 17 and 25 are fields 2 and 3 as 64-bit values,
                            // and 34 and 42 are fields 4 and 5 as length-delimited data.
                            case 8: {
                                this.coordinateSystem_ = input.readInt32();
                                break;
                            }
                            case 17: {
                                this.lng_ = Double.longBitsToDouble(input.readFixed64());
                                break;
                            }
                            case 25: {
                                this.lat_ = Double.longBitsToDouble(input.readFixed64());
                                break;
                            }
                            case 34: {
                                // readStringRequireUtf8 throws InvalidProtocolBufferException on
                                // invalid UTF-8, and the catch below wraps that exception.
                                String s = input.readStringRequireUtf8();

                                this.address_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                this.detailedAddress_ = s;
                                break;
                            }
                            default: {
                                // Unknown fields are skipped and not kept, so writing a parsed
                                // message back out drops them.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so parse errors leave it
                        // wrapped in a RuntimeException; an IOException is first turned into an
                        // InvalidProtocolBufferException.
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER creates a single parser lazily,
                // even when several threads ask for it at once.
                if (PARSER == null) {
                    synchronized (LocationInfo.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static volatile Parser<LocationInfo> PARSER;
    private static final LocationInfo DEFAULT_INSTANCE;

    static {
        // The frozen instance built here is what newBuilder, the Builder constructor and the
        // parser all start from.
        DEFAULT_INSTANCE = new LocationInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }


    public static LocationInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    /**
     * Returns the same object as getDefaultInstance; the Builder constructor uses it as its
     * starting instance.
     */
    public static LocationInfo sharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static Parser<LocationInfo> parser() {
        // getParserForType goes through dynamicMethod's GET_PARSER case, so every caller shares
        // the lazily created PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }

}
