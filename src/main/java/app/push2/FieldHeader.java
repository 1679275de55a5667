package app.push2;

/**
 * Holds a field's wire type and numeric id; it carries no field name.
 */
public final class FieldHeader {
    /**
     * The data type of the field.
     */
    public final byte type;

    /**
     * The identifier of this field.
     */
    public final short id;

    public FieldHeader(byte type, short fieldId) {

        this.type = type;
        id = fieldId;
    }

    @Override
    public final String toString() {
        // The name slot is always printed empty.
        return "<TField name:'" + "" + "' type:" + type +
                " field-id:" + id + ">";
    }
}
