package schema;

import flatbuffer.FlatBufferTable;

/**
 * The root table of a Justice Entire.bin config; its field 4 is the vector of label tables.
 */
public final class FlatBufferReader extends FlatBufferTable {
}
