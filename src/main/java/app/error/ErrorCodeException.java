/*
 * Checked player error that carries a numeric code. The constructor builds the message by putting
 * the code between two pieces that b.z produces from byte arrays, then stores the code. When a
 * message exists, toString appends the code again after it.
 */
package app.error;

import androidx.datastore.preferences.protobuf.e_2;
import androidx.media.b;

public final class ErrorCodeException extends PlayerException {
    /**
     * Holds -1 only until the constructor assigns the given code.
     */
    public int errorCode = -1;

    public ErrorCodeException(int code) {
        super(b.z(new byte[]{-41, -37, -96, -48, -38, -6, -40, -55, -122, -47, -48, -28, -43, -62, -128, -33, -43, -61, -33, -38, -67, -33, -50, -47, -41, -50, -68, -46, -15, -24, -39, -31, -68, -33, -50, -13, 24}) + code + b.z(new byte[]{25}));
        this.errorCode = code;
    }

    @Override
    public final String toString() {
        String message = this.getLocalizedMessage();
        String name = ErrorCodeException.class.getName();
        String result;
        if (message == null) {
            result = name;
        } else {
            StringBuilder builder = e_2.d(name);
            builder.append(b.z(new byte[]{10, 70}));
            builder.append(message);
            builder.append(b.z(new byte[]{107}));
            builder.append(this.errorCode);
            builder.append(b.z(new byte[]{109}));
            result = builder.toString();
        }

        return result;
    }
}
