/*
 * Wraps Gson to convert between JSON and objects, and builds an online service info model from
 * JSON with org.json. Each fromJson and toJson wrapper goes through create, which gets a newly
 * built Gson from getGson whose serializer writes whole-number Double values as integers.
 * parseJsonArrayWithGson instead uses a plain Gson and a List type built at runtime.
 * createOnlineInfo reads data.content and the data.issue array of label and url objects into the
 * model.
 */
package com.qm.bitdata.pro.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.qm.bitdata.pro.business.user.modle.OnlineServiceBaseInfoModle;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GsonConvertUtil {


    private static class GsonHolder {
        private static Gson gson = new Gson();
    }

    /**
     * Builds a new configured Gson on every call, so each wrapper below gets the Double
     * serializer.
     */
    private static Gson create() {
        return GsonConvertUtil.getGson();
    }

    public static <T> T fromJson(String json, Class<T> classOfT)
            throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * 解析JsonArray数据
     *
     * @param jsonData JSON数组字符串
     * @param cls      元素类型
     * @param <T>      元素类型
     */
    public static <T> List<T> parseJsonArrayWithGson(String jsonData, Class<T> cls) {
        // getParameterized builds List<cls> at runtime, because erasure means a Class alone cannot
        // describe the element type. For cls = String.class this gives List<String>. A null json
        // string yields null.
        Type type = TypeToken.getParameterized(List.class, cls).getType();
        final List<T> values = new Gson().fromJson(jsonData, type);
        return values;
    }

    public static Gson getGson() {

        // The serializer is registered for Double.class and affects only serialization.
        Gson gson = new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer<Double>() {

            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                //如果是double 类型 先转为long 如果与src的值相等，则返回src的long值为JsonPrimitive 的属性值
                if (src == src.longValue()) {
                    return new JsonPrimitive(src.longValue());
                }
                return new JsonPrimitive(src);
            }
        }).create();


        return gson;
    }

    /**
     * Sample input in the shape createOnlineInfo expects: a data object holding content and an
     * issue array.
     */
    public static String complexJSON = "{\"data\":{\"content\":\"\\u60a8\\u597d\\uff0c\\u8fd9\\u91cc\\u662fDemoApp\\u5728\\u7ebf\\u4eba\\u5de5\\u5ba2\\u670d\\uff0c\\u8bf7\\u95ee\\u6709\\u4ec0\\u4e48\\u53ef\\u4ee5\\u5e2e\\u60a8\\n\\u731c\\u60a8\\u60f3\\u95ee\\uff1a\",\"issue\":[{\"label\":\"\\u5982\\u4f55\\u4e00\\u952e\\u8d2d\\u5e01\",\"url\":\"http:\\/\\/uat-m.example\\/support-center\\/info?id=99\"},{\"label\":\"\\u5982\\u4f55\\u521b\\u5efa\\u94b1\\u5305\",\"url\":\"http:\\/\\/uat-m.example\\/support-center\\/info?id=97\"},{\"label\":\"\\u805a\\u5408\\u4ea4\\u6613\\u5982\\u4f55\\u5145\\u503c\\u4ea4\\u6613\",\"url\":\"http:\\/\\/uat-m.example\\/support-center\\/info?id=96\"}]}}";

    /**
     * Any failure is logged and null is returned, for example input that is not JSON or has no
     * "data" object. A missing content becomes "", and a missing issue array gives an empty list.
     */
    public static OnlineServiceBaseInfoModle createOnlineInfo(String complex) {
        try {
            OnlineServiceBaseInfoModle baseInfoModle=new OnlineServiceBaseInfoModle();
            ArrayList<OnlineServiceBaseInfoModle.IssueBean> issueList=new ArrayList<>();
            JSONObject obj = new JSONObject(complex);
            JSONObject obj2 = obj.getJSONObject("data");
//简单的Json的key-value值
            String content=obj2.optString("content");
            String issueText="";
//复杂的JsonObject
            if(obj2.optJSONArray("issue") !=null){
                for(int i=0;i<obj2.optJSONArray("issue").length();i++){
                    // Each element is cast to JSONObject. An element that is not an object throws,
                    // and the catch below turns that into a null result.
                    JSONObject object= (JSONObject) obj2.optJSONArray("issue").opt(i);
                    String label=object.optString("label");
                    String url = object.optString("url");
                    String s=label+"\t"+url+"\t";
                    issueText=issueText+s+"\n";
                    OnlineServiceBaseInfoModle.IssueBean info =new OnlineServiceBaseInfoModle.IssueBean(label,url);
                    issueList.add(info);
                }
            }
            // Content and the issue list are set only after all elements parsed, so a partly
            // parsed model is never returned.
            baseInfoModle.setContent(content);
            baseInfoModle.setIssue(issueList);
            return baseInfoModle;
        }catch (Exception e) {
            L.e("GsonUtils===="+e.toString());
        }
        return null;
   }
}
