/*
 * Builder for PageMessage, seeded with PageMessage.DEFAULT_INSTANCE as the prototype it copies
 * from.
 */
package app.proto;

public final class PageBuilder
        extends com.google.protobuf.GeneratedMessageLite.Builder<PageMessage, PageBuilder>
        implements com.google.protobuf.MessageLiteOrBuilder {
    public PageBuilder() {
        super(PageMessage.DEFAULT_INSTANCE);
    }
}
