package com.star.app.api;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.star.app.bean.ActivityListInfo;
import com.star.app.bean.CollectStateInfo;
import com.star.app.bean.DiscussResultInfo;
import com.star.app.bean.HomeListInfo;
import com.star.app.bean.HotInformation;
import com.star.app.bean.HotSearchInfo;
import com.star.app.bean.LoadingInfo;
import com.star.app.bean.MatchReportListInfo;
import com.star.app.bean.MyMessageInfo;
import com.star.app.bean.RankListInfo;
import com.star.app.bean.ScoreListInfo;
import com.star.app.bean.SearchResultListInfo;
import com.star.app.bean.SecondaryDiscussList;
import com.star.app.bean.ShotAssistInfo;
import com.star.app.bean.SignResultInfo;
import com.star.app.bean.SwitchResInfo;
import com.star.app.bean.TopicResInfo;
import com.star.app.bean.VersionCheckInfo;
import com.star.app.rxjava.RxBaseData;
import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public interface AppApi {
	/**
     * 首页
     *
     * @param phone 手机号
     * @param userId 用户ID
     * @return 首页列表数据
     */
    @GET("home.php")
    rx.Observable<HomeListInfo> getHome(@Query("phone") String phone, @Query("userId") String userId);

    /**
     * 获取启动页数据
     */
    @GET("startPage.php")
    rx.Observable<LoadingInfo> getLoadingInfo();

    /**
     * 获取热门球星
     *
     * @param pageNo 页码
     * @return 列表数据
     */
    @GET("popSearchStar.php")
    rx.Observable<ArrayList<HotSearchInfo>> getPopSearchStars(@Query("pageNo") int pageNo);

    /**
     * 查询动态点赞状态
     *
     * @param phone 手机号
     * @param did 动态或者评论的id
     * @param commentType 评论类型
     */
    @GET("queryStarDyn_1.php")
    rx.Observable<CollectStateInfo> getStarDynState(@Query("phone") String phone, @Query("did") String did
            , @Query("commentType") String commentType);

    /**
     * 动态点赞
     *
     * @param phone 手机号
     * @param did 动态或者评论的id
     * @param status 点赞状态
     * @param commentType 评论类型
     * @return 点赞结果
     */
    @GET("giveLike.php")
    rx.Observable<RxBaseResponse> giveLike(@Query("phone") String phone, @Query("did") String did
            , @Query("status") int status, @Query("commentType") String commentType);

    /**
     * 获取系统配置信息
     *
     * @param channel 渠道号
     * @return 配置信息
     */
    @GET("getConfig.php")
    rx.Observable<SwitchResInfo> getConfig(@Query("channel") String channel);

    /**
     * 获取我的收藏
     *
     * @param phone     手机号
     * @param pageNo    当前页码
     * @param pageSize  页大小
     * @return 收藏列表数据
     */
    @GET("queryMyCollect.php")
    rx.Observable<ArrayList<HotInformation>> getCollections(@Query("phone") String phone
            , @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 收藏
     * @param phone 手机号
     * @param did 动态或者评论的id
     * @param commentType 评论类型
     */
    @GET("collect.php")
    rx.Observable<RxBaseResponse> collectDyn(@Query("phone") String phone, @Query("did") String did
            , @Query("commentType") String commentType);

    /**
     * 取消收藏
     * @param phone 手机号
     * @param did 动态或者评论的id
     * @param commentType 评论类型
     */
    @GET("cancelCollect.php")
    rx.Observable<RxBaseResponse> cancelCollect(@Query("phone") String phone, @Query("did") String did
            , @Query("commentType") String commentType);

    /**
     * 获取我的浏览记录
     * @param phone 手机号
     * @param pageNo    当前页码
     * @param pageSize  页大小
     */
    @GET("queryMyBrowse.php")
    rx.Observable<ArrayList<HotInformation>> getBrowseHistory(@Query("phone") String phone, @Query("pageNo") int pageNo
            , @Query("pageSize") int pageSize);

    /**
     * 搜索球星和动态
     *
     * @param phone 手机号
     * @param searchContent 搜索内容
     * @return 搜索结果列表
     */
    @GET("searchStar.php")
    rx.Observable<SearchResultListInfo> searchStars(@Query("phone") String phone, @Query("searchContent") String searchContent);

    /**
     * 反馈意见
     * @param phone 手机号
     * @param type 反馈类型
     * @param content 反馈内容
     */
    @FormUrlEncoded
    @POST("advise.php")
    rx.Observable<RxBaseResponse> sendAdvise(@Field("phone") String phone, @Field("type") String type
            , @Field("content") String content);

    /**
     * 举报
     * @param did 动态或者评论的id
     * @param type 类型
     * @param content 反馈内容
     */
    @FormUrlEncoded
    @POST("reportBug.php")
    rx.Observable<RxBaseResponse> reportBug(@Field("did") String did, @Field("type") String type
            , @Field("content") String content);

    /**
     * 发表评论
     * @param phone 手机号
     * @param did 动态或者排行id
     * @param cid 一级评论id
     * @param content 评论内容
     * @param ruid 所属用户id
     * @param rnickName 所属昵称
     * @param type 评论类型
     * @param commentType 评论类型
     */
    @FormUrlEncoded
    @POST("comment.php")
    rx.Observable<DiscussResultInfo> postComment(@Field("phone") String phone, @Field("did") String did,
            @Field("cid") String cid, @Field("content") String content,
            @Field("ruid") String ruid, @Field("rnickName") String rnickName,
            @Field("type") int type, @Field("commentType") String commentType);

    /**
     * 获取动态评论
     * @param userId 登录ID
     * @param did 动态或者排行id
     * @param cid 一级评论id
     * @param commentType 评论类型
     */
    @GET("queryStarDynComments.php")
    rx.Observable<ArrayList<SecondaryDiscussList>> getStarDynComments(@Query("userId") String userId,
            @Query("did") String did, @Query("cid") String cid,
            @Query("commentType") String commentType);

    /**
     * 热门话题列表
     */
    @GET("getTopicList.php")
    rx.Observable<TopicResInfo> getTopicList();

    /**
     * 射手/助攻榜
     * @param type 榜单类型
     */
    @GET("http://www.match-data.example/getPlayerInfo.php")
    rx.Observable<RxBaseData<ArrayList<ShotAssistInfo>>> getPlayerInfo(@Query("type") int type);

    /**
     * 获取榜单信息
     * @param uid 登录用户
     */
    @GET("getRankList.php")
    rx.Observable<RankListInfo> getRankList(@Query("uid") String uid);

    /**
     * 签到
     * @param phone 手机号
     * @param starIds 球星id列表
     */
    @GET("sign.php")
    rx.Observable<SignResultInfo> signIn(@Query("phone") String phone, @Query("starIds") String starIds);

    /**
     * 检查新版本
     * @param channel 渠道号
     */
    @GET("getNewVersion.php")
    rx.Observable<VersionCheckInfo> getNewVersion(@Query("channel") String channel);

    /**
     * 获取赛事活动信息
     */
    @GET("getActive.php")
    rx.Observable<ActivityListInfo> getActivityList();

    /**
     * 获取我的所有消息
     * @param userId 用户ID
     * @param pageType 消息类型
     */
    @GET("myMessage.php")
    rx.Observable<ArrayList<MyMessageInfo>> getMessages(@Query("userId") String userId, @Query("type") int pageType);

    /**
     * 获取比分列表
     */
    @GET("http://www.match-data.example/getScores.php")
    rx.Observable<RxBaseData<ScoreListInfo>> getScoreList();


    /**
     * 获取赛程列表（赛况）
     * @param round 轮次
     */
    @GET("http://www.match-data.example/getMatchRoundList.php")
    rx.Observable<RxBaseData<MatchReportListInfo>> getMatchReport(@Query("round") String round);

    /**
     * 关闭浮层
     * @param userId 用户ID
     * @param did 消息id
     */
    @GET("closeAd.php")
    rx.Observable<RxBaseResponse> closeAd(@Query("userId") String userId, @Query("did") String did);
}
