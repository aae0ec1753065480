package com.ixdavio.supplier.utils.http;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApi {
    /**
     * Get请求 Map
     * @param act
     * @param areaMap
     * @return
     */
    @GET("index.php")
    Observable<ResponseBody> getDataForMap(
            @Query("url") String act,
            @QueryMap Map<String, String> areaMap);
    /**
     * Get请求 Map
     * @param act
     * @param areaMap
     * @return
     */
    @GET("index.php")
    Observable<ResponseBody> getDataForMap(
            @Query("url") String act,
            @QueryMap Map<String, String> areaMap,
            @Header("token") String token);
    /**
     * get请求 下载文件 (多个地址)
     * @param fileUrls
     * @return
     */
    @GET
    Observable<ResponseBody> downloadFile(@Url List<String> fileUrls);
    /**
     * get请求 goods/detail
     * @return
     */
    @GET("index.php")
    Observable<ResponseBody> getDataGoods(
            @Query("url") String act,
            @Query("goods_id") String types,
            @Header("token") String token
    );
    /**
     * get请求 Map 带token
     * @return
     */
    @GET("index.php")
    Observable<ResponseBody> getDataForMapAddToken(
            @Query("url") String act,
            @QueryMap Map<String, String> areaMap,
            @Header("token") String token
    );

    /**
     * get请求 Map<String, Object>
     * @param act
     * @param areaMap
     * @return
     */
    @GET("index.php")
    Observable<ResponseBody> getDataForMapInfo(
            @Query("url") String act,
            @QueryMap Map<String, Object> areaMap);

    /**
     * get请求 Map
     * @param act
     * @param areaMap
     * @return
     */
    @GET
    Observable<ResponseBody> getDataForMapUrl(
            @Url String act,
            @QueryMap Map<String, String> areaMap);

    /**
     * get请求 Map 带token 从url解析
     * @return
     */
    @GET
    Observable<ResponseBody> getDataTokenForMapUrl(
            @Url String act,
            @QueryMap Map<String, String> areaMap,
            @Header("token") String token
    );

    /**
     * get请求 Other
     * @return
     */
    @GET
    Observable<ResponseBody> getDataOther(@Url() String url);

    /**
     * get请求 Other 带token
     * @return
     */
    @GET
    Observable<ResponseBody> getDataOther(@Url() String url,@Header("token") String token);
    /**
     * get请求 下载文件
     * @param url
     * @return
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url() String url);

    /**
     * get请求 下载文件
     * @param fileUrl
     * @return
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloaddFile(@Url String fileUrl);


    /**
     * post请求 FormUrlEncoded Map
     * @param act
     * @param areaMap
     * @return
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<ResponseBody> postDataForMap(
            @Query("url") String act,
            @FieldMap Map<String, String> areaMap);

    /**
     * post请求 FormUrlEncoded MapInfo
     * @param act
     * @param areaMap
     * @return
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<ResponseBody> postDataForInfoMap(
            @Query("url") String act,
            @FieldMap Map<String, Object> areaMap);
    /**
     * post请求 FormUrlEncoded Map<String, Object> 带token
     * @return
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<ResponseBody> postDataForMapAdress(
            @Query("url") String act,
            @FieldMap Map<String, Object> areaMap,
            @Header("token") String token
            );
    /**
     * post请求 FormUrlEncoded Map
     * @param act
     * @param areaMap
     * @return
     */
    @FormUrlEncoded
    @POST("index.php")
    Observable<ResponseBody> postDataForMap(
            @Query("url") String act,
            @FieldMap Map<String, String> areaMap,
            @Header("token") String token);

    /**
     * post请求 通过URL 请求 带token
     * @param act
     * @param areaMap
     * @return
     */
    @FormUrlEncoded
    @POST()
    Observable<ResponseBody> postDataForMapTwo(
            @Url String act,
            @FieldMap Map<String, String> areaMap,
            @Header("token") String token);

    /**
     * post请求 通过URL 请求
     * @param act
     * @param areaMap
     * @return
     */
    /**
     * get请求 通过URL 请求
     * @param act
     * @param areaMap
     * @return
     */
    @GET()
    Observable<ResponseBody> getDataForInfoMap(
            @Url String act,
            @QueryMap Map<String, String> areaMap);

    @FormUrlEncoded
    @POST()
    Observable<ResponseBody> postDataForJavaMap(
            @Url String act,
            @FieldMap Map<String, String> areaMap);
    /**
     * post请求 通过URL 请求
     * @param act
     * @param areaMap
     * @return
     */
    @FormUrlEncoded
    @POST()
    Observable<ResponseBody> postDataForJavaMapTwo(
            @Url String act,
            @FieldMap Map<String, String> areaMap);

    /**
     * post请求 通过URL 请求 带token
     * @param act
     * @param areaMap
     * @return
     */
    @FormUrlEncoded
    @POST()
    Observable<ResponseBody> postDataForMapInfoTwo(
            @Url String act,
            @FieldMap Map<String, Object> areaMap,
            @Header("token") String token);
    /**
     * post请求 上传文件 带token
     * @param act
     * @param file
     * @return
     */
    @Multipart
    @POST("index.php")
    Observable<ResponseBody> postDataFileAddToken(
            @Query("url") String act,
            @Part() MultipartBody.Part file,
            @Header("token") String token);

    /**
     * Sends both the url and act query parameters alongside the multipart body. Each PartMap key
     * becomes a part name and its RequestBody the part content. A null actt leaves act out of the
     * query string.
     */
    @Multipart
    @POST("index.php")
    Observable<ResponseBody> postDataFileAddToken(
            @Query("url") String act,
            @PartMap Map<String, RequestBody> params,
            @Header("token") String token,
            @Query("act") String actt
            );

    @Multipart
    @POST("index.php")
    Observable<ResponseBody> postDataFileAddToken(
            @Query("url") String act,
            @Part() MultipartBody.Part file,
            @Header("token") String token,
            @Query("act") String string
    );

}
