/*
 * Serializes a value to a JSON request body: the TypeAdapter writes through Gson's JsonWriter into
 * a UTF-8 writer over an in-memory okio Buffer, and the buffered bytes become the body with a
 * fixed JSON media type.
 */
package app.net.gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

/**
 * RequestBodyConverter
 *  1、谷歌json Gson实现
 *  2、Gson JsonWriter (GsonResponseBodyConverter使用JsonReader)
 */
public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    //媒体类型
    public static final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
    //字符串编码集
    public static final Charset utf8 = Charset.forName("UTF-8");


    public final Gson gson;
    public final TypeAdapter<T> adapter;


    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    //自定义泛型对象，转化为RequestBody
    @Override
    public RequestBody convert(T value) throws IOException {

        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing the JsonWriter also closes the OutputStreamWriter, flushing its encoder buffer;
        // without this some characters could still be pending when the bytes are read.
        jsonWriter.close();

        ByteString content = buffer.readByteString();

        return RequestBody.create(mediaType, content);
    }
}
