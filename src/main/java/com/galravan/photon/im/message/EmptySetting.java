/*
 * Implements a protobuf-lite message with no fields, so it serialises to zero bytes and its parser
 * reads and discards every field it meets. One immutable DEFAULT_INSTANCE, frozen in the static
 * block, backs getDefaultInstance, every Builder and the lazily built PARSER. The base class
 * drives the message through dynamicMethod, which picks a branch from the ordinal of the
 * MethodToInvoke constant, so each case number only works while the library's enum keeps that
 * order.
 */
package com.galravan.photon.im.message;

import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptySetting extends com.google.protobuf.GeneratedMessageLite<EmptySetting, EmptySetting.Builder> implements EmptySettingOrBuilder {
    /**
     * Volatile so that the double-checked creation in dynamicMethod hands other threads a fully
     * built parser.
     */
    private static volatile Parser<EmptySetting> PARSER;
    private static final EmptySetting DEFAULT_INSTANCE = new EmptySetting();

    private EmptySetting() {
    }

    /**
     * Delegates to the base class's getParserForType, called on the shared default instance.
     */
    public static Parser<EmptySetting> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static EmptySetting getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(com.google.protobuf.GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        int tag = 0;
        boolean done = false;
        // cases are the ordinals of the requested operation
        switch (method.ordinal()) {
            // A fresh instance that callers may fill, unlike the frozen DEFAULT_INSTANCE.
            case 4:
                return new EmptySetting();
            case 0:
                return DEFAULT_INSTANCE;
            // There are no fields to freeze, so this branch only returns null.
            case 3:
                return null;
            case 5:
                return new Builder((byte) 0);
            // Merging two field-less messages changes nothing, so the visitor is never called and
            // the receiver comes back unchanged.
            case 1:
                return this;
            case 2:
                com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg0;
                // The loop ends when readTag returns 0 at end of input, or when skipField returns
                // false on an end-group tag. Any other field is skipped and not kept.
                while (!done) {
                    try {
                        tag = input.readTag();
                        if (tag == 0 || !input.skipField(tag)) {
                            done = true;
                        }
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        throw new RuntimeException(e);
                    } catch (IOException ioException) {
                        // An I/O failure is first turned into an InvalidProtocolBufferException
                        // with the same message and then wrapped, so both failure paths reach the
                        // caller as RuntimeException.
                        throw new RuntimeException(new com.google.protobuf.InvalidProtocolBufferException(ioException.getMessage()));
                    } catch (Throwable throwable) {
                        throw throwable;
                    }
                }
                break;
            // Breaks to the final return of DEFAULT_INSTANCE, which a finished parse also reaches.
            case 6:
                break;
            case 7:
                // The unsynchronised test skips the lock once PARSER exists. The second test,
                // inside the lock, stops two racing threads from each building a parser.
                if (PARSER == null) {
                    synchronized (EmptySetting.class) {
                        if (PARSER == null) {
                            PARSER = new com.google.protobuf.GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        // -1 means the size has not been computed yet; any other value is the size cached by an
        // earlier call.
        int result = this.memoizedSerializedSize;
        if (result != -1) {
            return result;
        }
        this.memoizedSerializedSize = 0;
        return 0;
    }

    /**
     * Emits no bytes, which matches the size of 0 cached above.
     */
    @Override
    public final void writeTo(com.google.protobuf.CodedOutputStream output) {
    }

    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<EmptySetting, Builder> implements EmptySettingOrBuilder {
        /**
         * Used by the builder branch of dynamicMethod; the byte argument is ignored.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
            super(EmptySetting.getDefaultInstance());
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE is assigned, so the shared instance is frozen before the
        // class finishes initialising.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
