/*
 * Checked exception carrying an integer code, kept both in a field and in the message. The message
 * places the code between two strings that MediaUtils.runCodedCommand produces from byte arrays.
 */
package errors;

import app.device.MediaUtils;

import androidx.datastore.preferences.protobuf.e_2;

public final class ErrorCodeException extends BaseException {
    /**
     * Starts at -1, but the only constructor always overwrites it with the given code.
     */
    public int code = -1;

    public ErrorCodeException(int code) {
        super(MediaUtils.runCodedCommand(new byte[]{-41, -37, -96, -48, -38, -6, -40, -55, -122, -47, -48, -28, -43, -62, -128, -33, -43, -61, -33, -38, -67, -33, -50, -47, -41, -50, -68, -46, -15, -24, -39, -31, -68, -33, -50, -13, 24}) + code + MediaUtils.runCodedCommand(new byte[]{25}));
        this.code = code;
    }

    @Override
    public final String toString() {
        // Without a localized message, only the class name is returned. Otherwise the result is
        // the name, the message and the code, joined by strings from runCodedCommand.
        String str = getLocalizedMessage();
        String name = ErrorCodeException.class.getName();
        if (str == null)
            return name;
        StringBuilder builder = e_2.d(name);
        builder.append(MediaUtils.runCodedCommand(new byte[]{10, 70}));
        builder.append(str);
        builder.append(MediaUtils.runCodedCommand(new byte[]{107}));
        builder.append(this.code);
        builder.append(MediaUtils.runCodedCommand(new byte[]{109}));
        return builder.toString();
    }
}
