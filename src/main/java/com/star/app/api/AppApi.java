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
    b.b_2<HomeListInfo> a(@Query("phone") String phone, @Query("userId") String userId);

    /**
     * 获取启动页数据
     */
    @GET("startPage.php")
    b.b_2<LoadingInfo> a();

    /**
     * 获取热门球星
     *
     * @param age 页码
     * @return 列表数据
     */
    @GET("popSearchStar.php")
    b.b_2<ArrayList<HotSearchInfo>> a(@Query("pageNo") int age);

    /**
     * 查询动态点赞状态
     *
     * @param phone 手机号
     * @param did 动态或者评论的id
     * @param commentType 评论类型
     */
    @GET("queryStarDyn_1.php")
    b.b_2<CollectStateInfo> a(@Query("phone") String phone, @Query("did") String did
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
    b.b_2<RxBaseResponse> a(@Query("phone") String phone, @Query("did") String did
            , @Query("status") int status, @Query("commentType") String commentType);

    /**
     * 获取系统配置信息
     *
     * @param channel 渠道号
     * @return 配置信息
     */
    @GET("getConfig.php")
    b.b_2<SwitchResInfo> a(@Query("channel") String channel);

    /**
     * 获取我的收藏
     *
     * @param phone     手机号
     * @param pageNo    当前页码
     * @param pageSize  页大小
     * @return 收藏列表数据
     */
    @GET("queryMyCollect.php")
    b.b_2<ArrayList<HotInformation>> a(@Query("phone") String phone
            , @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 收藏
     * @param phone 手机号
     * @param did 动态或者评论的id
     * @param commentType 评论类型
     */
    @GET("collect.php")
    b.b_2<RxBaseResponse> b(@Query("phone") String phone, @Query("did") String did
            , @Query("commentType") String commentType);

    /**
     * 取消收藏
     * @param phone 手机号
     * @param did 动态或者评论的id
     * @param commentType 评论类型
     */
    @GET("cancelCollect.php")
    b.b_2<RxBaseResponse> c(@Query("phone") String phone, @Query("did") String did
            , @Query("commentType") String commentType);

    /**
     * 获取我的浏览记录
     * @param phone 手机号
     * @param pageNo    当前页码
     * @param pageSize  页大小
     */
    @GET("queryMyBrowse.php")
    b.b_2<ArrayList<HotInformation>> b(@Query("phone") String phone, @Query("pageNo") int pageNo
            , @Query("pageSize") int pageSize);

    /**
     * 搜索球星和动态
     *
     * @param userId 手机号
     * @param searchContent 搜索内容
     * @return 搜索结果列表
     */
    @GET("searchStar.php")
    b.b_2<SearchResultListInfo> b(@Query("phone") String userId, @Query("searchContent") String searchContent);

    /**
     * 反馈意见
     * @param phone 手机号
     * @param type 反馈类型
     * @param content 反馈内容
     */
    @FormUrlEncoded
    @POST("advise.php")
    b.b_2<RxBaseResponse> d(@Field("phone") String phone, @Field("type") String type
            , @Field("content") String content);

    /**
     * 举报
     * @param did 动态或者评论的id
     * @param type 类型
     * @param content 反馈内容
     */
    @FormUrlEncoded
    @POST("reportBug.php")
    b.b_2<RxBaseResponse> e(@Field("did") String did, @Field("type") String type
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
    b.b_2<DiscussResultInfo> a(@Field("phone") String phone, @Field("did") String did,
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
    b.b_2<ArrayList<SecondaryDiscussList>> a(@Query("userId") String userId,
            @Query("did") String did, @Query("cid") String cid,
            @Query("commentType") String commentType);

    /**
     * 热门话题列表
     */
    @GET("getTopicList.php")
    b.b_2<TopicResInfo> b();

    /**
     * 射手/助攻榜
     * @param type 榜单类型
     */
    @GET("http://www.match-data.example/getPlayerInfo.php")
    b.b_2<RxBaseData<ArrayList<ShotAssistInfo>>> b(@Query("type") int type);

    /**
     * 获取榜单信息
     * @param uid 登录用户
     */
    @GET("getRankList.php")
    b.b_2<RankListInfo> c(@Query("uid") String uid);

    /**
     * 签到
     * @param phone 手机号
     * @param starIds 球星id列表
     */
    @GET("sign.php")
    b.b_2<SignResultInfo> c(@Query("phone") String phone, @Query("starIds") String starIds);

    /**
     * 检查新版本
     * @param channel 渠道号
     */
    @GET("getNewVersion.php")
    b.b_2<VersionCheckInfo> b(@Query("channel") String channel);

    /**
     * 获取赛事活动信息
     */
    @GET("getActive.php")
    b.b_2<ActivityListInfo> c();

    /**
     * 获取我的所有消息
     * @param userId 用户ID
     * @param pageType 消息类型
     */
    @GET("myMessage.php")
    b.b_2<ArrayList<MyMessageInfo>> a(@Query("userId") String userId, @Query("type") int pageType);

    /**
     * 获取比分列表
     */
    @GET("http://www.match-data.example/getScores.php")
    b.b_2<RxBaseData<ScoreListInfo>> d();


    /**
     * 获取赛程列表（赛况）
     * @param round 轮次
     */
    @GET("http://www.match-data.example/getMatchRoundList.php")
    b.b_2<RxBaseData<MatchReportListInfo>> d(@Query("round") String round);

    /**
     * 关闭浮层
     * @param userId 用户ID
     * @param did 消息id
     */
    @GET("closeAd.php")
    b.b_2<RxBaseResponse> d(@Query("userId") String userId, @Query("did") String did);
}
