package com.star.app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.star.app.bean.HotInformation;
import com.star.app.bean.MatchTripListInfo;
import com.star.app.bean.StarDetailResInfo;
import com.star.app.bean.StarImportantListInfo;
import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

@Deprecated
public interface StarTripApi {

    /**
     * 查询球星动态
     *
     * @param pageNo 当前页码
     * @param starIds 球星ID，如果多个，以逗号分隔
     * @return 动态列表信息
     */
    @GET("queryStarNews.php")
    rx.Observable<ArrayList<HotInformation>> getStarStatus(@Query("starIds") String starIds, @Query("pageNo") int pageNo);

    /**
     * 提交球星行程
     *
     * @param did     id
     * @param userId  用户ID
     * @param name    名称
     * @param date    日期
     * @param address 地址
     * @param contact 联系方式
     * @param content 内容
     * @return 成功或失败
     */
    @FormUrlEncoded
    @POST("giveJourney.php")
    rx.Observable<RxBaseResponse> addJourney(@Field("did") String did, @Field("userId") String userId
            , @Field("name") String name, @Field("date") String date, @Field("address") String address
            , @Field("contact") String contact, @Field("content") String content);

    /**
     * 查询球星赛程表
     *
     * @param starIds 球星列表，中间用,分割
     * @param month 日期（yyyyMM）
     * @return 赛程信息
     */
    @GET("queryStarMatchs.php")
    rx.Observable<MatchTripListInfo> getStarMatches(@Query("starIds") String starIds, @Query("month") String month);

    /**
     * 查询球星行程表
     *
     * @param starIds 球星列表，中间用,分割
     * @param month 日期（yyyyMM）
     * @return 行程信息
     */
    @GET("queryStarTrips.php")
    rx.Observable<MatchTripListInfo> getStarTrips(@Query("starIds") String starIds, @Query("month") String month);

    /**
     * 从服务器导入球星数据
     *
     * @param phone 手机号
     * @return 球星列表信息
     */
    @GET("importStarInfo.php")
    rx.Observable<StarImportantListInfo> getStarImportantList(@Query("phone") String phone, @Query("starIds") String starIds);

    /**
     * 球星详情
     * @param phone 手机号
     * @param starId 球星id
     */
    @GET("userStarInfo.php")
    rx.Observable<StarDetailResInfo> getStarDetail(@Query("phone") String phone, @Query("starIds") String starId);
}
