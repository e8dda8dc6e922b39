/*
 * Declares each server call as a Retrofit method whose path is resolved against the base URL that
 * ApiManager sets. Each call returns a cold Observable, so nothing is sent until RxHttp.send
 * subscribes, and the interceptor adds the token header at that moment. The wrapper type tells how
 * the answer's data is parsed: BaseResult holds one object, while Base2Result, BaseListResult and
 * BaseteamListResult hold lists. BaseforResult and BaseteamListResult also carry a typed data2.
 */
package com.garnozo.http;

import com.garnozo.bean.*;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * The server's methods, one per path. Each signed call posts the map that the screen built
 * (createTime, data from GlobalParams.encrypt, sign) as a JSON object.
 */
public interface ApiService {
    /**
     * Used raw, so Gson parses data as Object: a JSON object becomes a map and a number a Double.
     * This holds for every raw BaseResult here.
     */
    @POST("buy")
    Observable<BaseResult> buy(@Body Map map);

    @POST("buyCode")
    Observable<BaseResult> buyCode(@Body Map map);

    /**
     * Besides data, BaseforResult parses data2 as an Item_infobean.
     */
    @POST("buy_info")
    Observable<BaseforResult<buy_infobean>> buy_info(@Body Map map);

    @POST("card")
    Observable<BaseResult> card(@Body Map map);

    @POST("cardCode")
    Observable<BaseResult> cardCode(@Body Map map);

    @POST("card_info")
    Observable<BaseResult<Card_infobean>> card_info(@Body Map map);

    @POST("fastCode")
    Observable<BaseResult> fastCode(@Body Map map);

    @POST("find")
    Observable<BaseResult<Homebean>> find(@Body Map map);

    @POST("findCode")
    Observable<BaseResult> findCode(@Body Map map);

    @POST("findPassword")
    Observable<BaseResult<userbean>> findPassword(@Body Map map);

    @POST("finish")
    Observable<BaseResult> finish(@Body Map map);

    @POST("get")
    Observable<BaseResult<wordbean>> get(@Body Map map);

    /**
     * Here data is the plain string the server sends.
     */
    @POST("getServer")
    Observable<BaseResult<String>> getServer(@Body Map map);

    @POST("get_pool")
    Observable<BaseResult> get_pool(@Body Map map);

    /**
     * Base2Result parses data as a list of ykbean.
     */
    @POST("getlist")
    Observable<Base2Result<ykbean>> getlist(@Body Map map);

    @POST("getprice")
    Observable<BaseResult<pricebean>> getprice(@Body Map map);

    @POST("getuser")
    Observable<BaseResult<userinfobean>> getuser(@Body Map map);

    @POST("gold_store")
    Observable<BaseResult> gold_store(@Body Map map);

    @POST("group_buy")
    Observable<BaseResult> group_buy(@Body Map map);

    @POST("group_seller")
    Observable<BaseResult> group_seller(@Body Map map);

    @POST("info")
    Observable<Base2Result<infobean>> info(@Body Map map);

    @POST("info_gold")
    Observable<Base2Result<info_goldbean>> info_gold(@Body Map map);

    @POST("info_page")
    Observable<Base2Result<Item_infobean>> info_page(@Body Map map);

    @POST("item_add")
    Observable<BaseResult> item_add(@Body Map map);

    @POST("item_cancel")
    Observable<BaseResult> item_cancel(@Body Map map);

    @POST("item_info")
    Observable<BaseResult<Item_infobean>> item_info(@Body Map map);

    @POST("login")
    Observable<BaseResult<userbean>> login(@Body Map map);

    @POST("loginF")
    Observable<BaseResult<userbean>> loginF(@Body Map map);

    @POST("newCode")
    Observable<BaseResult> newCode(@Body Map map);

    @POST("news_info")
    Observable<BaseResult<news_infobean>> news_info(@Body Map map);

    @POST("news_store")
    Observable<BaseResult<Newsstorebean>> news_store(@Body Map map);

    @POST("order_angry")
    Observable<BaseResult> order_angry(@Body Map map);

    @POST("order_b_del")
    Observable<BaseResult> order_b_del(@Body Map map);

    @POST("order_cancel")
    Observable<BaseResult> order_cancel(@Body Map map);

    @POST("order_cert")
    Observable<BaseResult> order_cert(@Body Map map);

    @POST("order_info")
    Observable<BaseResult<Order_infobean>> order_info(@Body Map map);

    /**
     * BaseListResult likewise parses data as a list.
     */
    @POST("order_list")
    Observable<BaseListResult<orderlistbean>> order_list(@Body Map map);

    @POST("order_s_del")
    Observable<BaseResult> order_s_del(@Body Map map);

    @POST("order_store")
    Observable<BaseResult<Order_storebean>> order_store(@Body Map map);

    @POST("order_sure")
    Observable<BaseResult> order_sure(@Body Map map);

    @POST("register")
    Observable<BaseResult<userbean>> register(@Body Map map);

    @POST("remove")
    Observable<BaseResult> remove(@Body Map map);

    @POST("sellerCode")
    Observable<BaseResult> sellerCode(@Body Map map);

    @POST("share")
    Observable<BaseResult> share(@Body Map map);

    @POST("share_info")
    Observable<BaseResult<share_infobean>> share_info(@Body Map map);

    /**
     * The member rows come in data, and a teamtopbean comes in data2.
     */
    @POST("teamlist")
    Observable<BaseteamListResult<teamlistbean>> teamlist(@Body Map map);

    @POST("updateCard")
    Observable<BaseResult> updateCard(@Body Map map);

    @POST("vcode")
    Observable<BaseResult> vcode(@Body Map map);

    /**
     * Unlike the signed calls, this one sends a multipart body: each map entry becomes one part
     * named by its key and holding its RequestBody.
     */
    @Multipart
    @POST("uploadPic")
    Observable<BaseResult<String>> uploadPic(@PartMap Map<String, RequestBody> map);
}
