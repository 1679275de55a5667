/*
 * Retrofit converter factory that builds JSON request and response converters from one shared Gson
 * instance. For either direction it wraps the declared parameter or return type in a TypeToken,
 * asks Gson for the matching TypeAdapter, and passes both Gson and adapter to the converter.
 */
package app.net.gson;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Converter类转换工厂实现类
 *  1、生产2个Converter：请求体、返回体
 *  2、使用传入指定Gson对象
 *  实现只适用于Gson，使用了TypeAdapter
 */
public final class GsonConverterFactory extends Converter.Factory {

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        // Annotations and the Retrofit instance are ignored, so every type gets the same Gson
        // handling.
        TypeToken<?> typeToken = TypeToken.get(type);

        Gson temp = gson;

        //获取该类型对应的TypeAdapter
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);
        return new GsonRequestBodyConverter<>(temp, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        TypeToken<?> typeToken = TypeToken.get(type);
        Gson gson = this.gson;
        TypeAdapter<?> adapter = gson.getAdapter(typeToken);

        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
