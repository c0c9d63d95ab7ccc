/*
 * Converts the app server's answers for Retrofit: each body is read whole as a string and checked
 * for a failure code before being returned as that string or mapped by Gson. Request bodies are
 * handled by GsonConverterFactory with the same Gson instance. Subclasses choose the code key,
 * message key and success code through the constructor.
 */
package cn.evvonex.network.gson;

import cn.evvonex.base.BaseException;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson conversion for the app's server. An answer whose "code" is not 0 becomes a BaseException
 * with the server's code and "msg"; String and ResponseBody results are handed on as they are.
 */
public class BaseConverterFactory extends Converter.Factory {
    private final Gson gson = new Gson();
    private final String codeKey;
    private final String msgKey;
    private final int successCode;

    protected BaseConverterFactory(String codeKey, String msgKey, int successCode) {
        this.codeKey = codeKey;
        this.msgKey = msgKey;
        this.successCode = successCode;
    }

    public static BaseConverterFactory create() {
        return new BaseConverterFactory("code", "msg", 0);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseBody.class) {
            // Returning null tells Retrofit that this factory does not handle the type, so another
            // converter supplies the raw body.
            return null;
        }
        return (Converter<ResponseBody, Object>) body -> {
            // body.string() reads the body fully and closes it, so the text is kept in json and
            // reused below.
            String json = body.string();
            JsonElement element = JsonParser.parseString(json);
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                // Only a JSON object with the code key is checked, so arrays and objects without
                // it pass. For example, {"code":3,"msg":"x"} throws BaseException(3, "x"),
                // {"code":3} throws it with "", and {"code":0} goes on to be mapped.
                if (object.has(codeKey) && object.get(codeKey).getAsInt() != successCode) {
                    throw new BaseException(object.get(codeKey).getAsInt(), object.has(msgKey) ? object.get(msgKey).getAsString() : "");
                }
            }
            // A String return type still gets the check above but receives the raw text, not a
            // Gson result.
            return type == String.class ? json : gson.fromJson(element, type);
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return GsonConverterFactory.create(gson).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
