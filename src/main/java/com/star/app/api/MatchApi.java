package com.star.app.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.star.app.bean.MatchDateList;
import com.star.app.bean.MatchDetailResult;
import com.star.app.bean.MatchListInfo;
import com.star.app.bean.RouteListInfo;
import com.star.app.rxjava.RxBaseResponse;

/**
 * Every path here is an absolute URL, so the configured base URL is never used. Query keys differ
 * from the Java names: userId is sent as "uid", commentType as "type", and oper as "name".
 */
public interface MatchApi {
	 /**
     * 赛程比分
     *
     * @return 赛程比分列表数据
     */
    @GET("http://www.match-data.example/getMatchArea.php")
    rx.Observable<MatchDateList> getMatchDates();

    /**
     * 赛事列表
     *
     * @param date 日期
     * @return 某天赛事列表数据
     */
    @GET("http://www.match-data.example/getMatch.php")
    rx.Observable<MatchListInfo> getMatchList(@Query("date") String date);

    /**
     * 比赛详情
     *
     * @param nid         赛事id
     * @param userId      用户id
     * @param commentType 类型
     * @return 比赛详情
     */
    @GET("http://www.match-data.example/getMatchDetail.php")
    rx.Observable<MatchDetailResult> getMatchDetail(@Query("nid") String nid, @Query("uid") String userId
            , @Query("type") String commentType);

    /**
     * 比赛详情点赞
     *
     * @param nid 赛事id
     * @param userId 用户id
     * @param oper 操作
     * @param commentType 类型
     * @return 点赞结果
     */
    @GET("http://www.match-data.example/matchLike.php")
    rx.Observable<RxBaseResponse> likeMatch(@Query("nid") String nid, @Query("uid") String userId
            , @Query("name") String oper, @Query("type") String commentType);

    /**
     * 获取直播频道列表
     * @param nid 赛事id
     */
    @GET("http://www.match-data.example/getMatchChannel.php")
    rx.Observable<RouteListInfo> getMatchChannels(@Query("nid") String nid);
}
