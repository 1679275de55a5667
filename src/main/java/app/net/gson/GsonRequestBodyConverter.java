package app.net.gson;

import b00.a0_2;
import b00.d0_2;
import b00.u_2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import l00.g_2;
import l00.h_2;
import l00.k_2;

import z00.f_2;

/**
 * RequestBodyConverter
 *  1、谷歌json Gson实现
 *  2、Gson JsonWriter (GsonResponseBodyConverter使用JsonReader)
 */
public final class GsonRequestBodyConverter<T> implements f_2<T, d0_2> {

    //媒体类型
    public static final u_2 mediaType = u_2.a("application/json; charset=UTF-8");
    //字符串编码集
    public static final Charset utf8 = Charset.forName("UTF-8");


    /**
     * Used only to create the JsonWriter, so settings such as serializeNulls and pretty printing
     * come from this instance.
     */
    public final Gson gson;
    public final TypeAdapter<T> adapter;


    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    //自定义泛型对象，转化为RequestBody
    @Override
    public d0_2 convert(T value) throws IOException {

        // The whole value is serialized before the body is built. A write failure throws here, and
        // no body is created.
        g_2 buffer = new g_2();
        OutputStreamWriter writer = new OutputStreamWriter(new h_2(buffer), utf8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain. Reading the buffer before this could miss characters
        // still held by OutputStreamWriter.
        jsonWriter.close();

        k_2 content = buffer.u();

        return new a0_2(mediaType, content);
    }
}
