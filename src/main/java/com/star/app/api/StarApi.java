package com.star.app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.star.app.bean.AddAttentResultInfo;
import com.star.app.bean.AddAttentionListInfo;
import com.star.app.bean.AttentStarListInfo;
import com.star.app.bean.AttentionCountryInfo;
import com.star.app.bean.AttentionListInfo;
import com.star.app.bean.AttentionStatusListInfo;
import com.star.app.bean.CountryInfo;
import com.star.app.bean.CountryResourceInfo;
import com.star.app.bean.InitialStarInfo;
import com.star.app.bean.MatchReportInfo;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

/**
 * Relative paths use the Retrofit base URL, but getNationMatches gives an absolute URL, which overrides the base
 * and goes to another host. starIds is one comma-joined string, for example "3,7,12", sent as a
 * single parameter. Some responses come wrapped in RxBaseData and others do not, so callers unwrap
 * them differently.
 */
public interface StarApi {
	
	/**
     * 获取活跃度最高的球星
     */
    @GET("mostPopStars.php")
    rx.Observable<ArrayList<InitialStarInfo>> getMostPopularStars();
    
    /**
     * 查询已关注球星
     * @param phone 手机号
     */
    @GET("queryStars.php")
    rx.Observable<AttentStarListInfo> getAttentStarList(@Query("phone") String phone);

    /**
     * 批量关注球星
     * @param phone 手机号
     * @param starIds 球星id,球星id,...
     */
    @FormUrlEncoded
    @POST("batFollow.php")
    rx.Observable<AddAttentResultInfo> followStars(@Field("phone") String phone, @Field("starIds") String starIds);
    
    /**
     * 批量取消关注
     * @param phone 手机号
     * @param starIds 球星id,球星id,...
     */
    @FormUrlEncoded
    @POST("batCancelFollow.php")
    rx.Observable<RxBaseResponse> unfollowStars(@Field("phone") String phone, @Field("starIds") String starIds);

    /**
     * 获取我关注的国家状态
     * @param userId 用户ID
     */
    @GET("getNationState.php")
    rx.Observable<RxBaseData<AddAttentionListInfo>> getAttentionList(@Query("userId") String userId);

    /**
     * 获取我關注的國家
     * @param userId 用户ID
     */
    @GET("getMyAttention.php")
    rx.Observable<RxBaseData<ArrayList<CountryInfo>>> getAttentionCountries(@Query("userId") String userId);

    /**
     * 获取我关注的资源
     *
     * @param phone 手机号
     * @param userId 用户ID
     * @return 关注动态列表
     */
    @GET("myFollow.php")
    rx.Observable<AttentionListInfo> getMyFollows(@Query("phone") String phone, @Query("userId") String userId);

    /**
     * 根据球星IDs获取关注球星列表的消息
     * @param starIds 球星ID，英文逗号分开
     */
    @GET("getNationNews.php")
    rx.Observable<RxBaseData<AttentionStatusListInfo>> getNationNews(@Query("starIds") String starIds);

    /**
     * 获取我关注的国家信息
     * @param userId 用户ID
     */
    @GET("userStarInfo.php")
    rx.Observable<RxBaseData<AttentionCountryInfo>> getAttentionCountryInfo(@Query("userId") String userId, @Query("starIds") String starIds);

    /**
     * 获取指定国家的赛程列表
     * @param name 国家名
     */
    @GET("http://www.match-data.example/getNationMatchList.php")
    rx.Observable<RxBaseData<ArrayList<MatchReportInfo>>> getNationMatches(@Query("name") String name);

    /**
     * 获取关注国家的基本资料
     * @param starIds 以逗号分隔
     */
    @GET("queryNationInfo.php")
    rx.Observable<RxBaseData<CountryResourceInfo>> getNationInfo(@Query("starIds") String starIds);
}
