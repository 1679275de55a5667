/*
 * Contract for values that are Serializable, comparable to their own type, and read and written
 * through a Protocol.
 */
package app.push2;

import java.io.Serializable;

import com.veldavan.face.config.Protocol;

public interface Serializable2<T extends Serializable2, F> extends Serializable, Comparable<T> {
    void writeTo(Protocol protocol) throws SerializationException;

    void readFrom(Protocol protocol) throws SerializationException;
}
