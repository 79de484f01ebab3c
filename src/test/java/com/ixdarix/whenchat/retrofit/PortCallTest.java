/*
 * Sends packs through the Retrofit services to the test server and checks both the replies and
 * what the server received. callAuthority posts one CallAuthrityQuery through ApiClient with its
 * scheduler transformer and waits for its single reply. The observer that receives the reply must
 * run on the main looper. The second test fires seven ports at once through RetrofitManager and
 * checks that the server logged each pack under its port name. The replies list is shared by every
 * observer and the tests.
 */
package com.ixdarix.whenchat.retrofit;

import android.os.Looper;

import com.ixdarix.whenchat.Stand;
import com.ixdarix.whenchat.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pb.ad.ADConfigBrowse;
import pb.dynamic.DynamicAuthorityQuery;
import pb.girlschat.CallAuthrityQuery;
import pb.guard.AdvertSendIncrease;
import pb.guard.AppWordConfigBrowse;
import pb.mine.MemberCertificationQuery;
import pb.nimcall.ConsumeADInfoBrowse;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PortCallTest {
    /**
     * Every observer from observer() adds to this list. callAuthority clears it before each query
     * and reads the first entry.
     */
    private final List<Object> replies = new ArrayList<>();

    /**
     * Each observer records its reply and fails unless onNext runs on the main looper. Only onNext
     * is overridden.
     */
    private BaseObserver observer() {
        return new BaseObserver() {
            @Override
            public void onNext(Object o) {
                // schedulerTransformer is expected to deliver the reply on the main thread.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                replies.add(o);
            }
        };
    }

    private CallAuthrityQuery.CallAuthrityQueryToPack callAuthority(int member) throws Exception {
        // Clearing first lets the wait below count only this query's reply.
        replies.clear();
        ApiClient.getInstance().getService().callAuthrityQuery("CallAuthrityQuery",
                CallAuthrityQuery.CallAuthrityQueryOnPack.newBuilder().setMemberID(member).build())
                .compose(ApiClient.schedulerTransformer()).subscribe(observer());
        // Waits for exactly one reply. The cast assumes the port answered with its ToPack type.
        Stand.await(() -> replies.size() == 1);
        return (CallAuthrityQuery.CallAuthrityQueryToPack) replies.get(0);
    }

    @Test
    public void repliesFollowTheMemberAndArriveOnMainThread() throws Exception {
        Stand.signIn(2001, UserSettings.GENDER_FEMALE);
        // Signed in as 2001, asking about member 2001 is expected to give CallForbidState 1, and
        // asking about 2003 a ReturnFlag of 200.
        assertEquals(1, callAuthority(2001).getCallForbidState());
        assertEquals(200, callAuthority(2003).getReturnFlag());
    }

    @Test
    public void everyPortPostsItsPackUnderItsName() throws Exception {
        Stand.signIn(1001, UserSettings.GENDER_MALE);
        Stand.server().requests.clear();
        // These calls go straight to the service without ApiClient.schedulerTransformer, and none
        // is awaited alone; the single wait below covers all seven.
        ApiService api = RetrofitManager.getInstance().getApiService();
        api.advertSendIncrease("AdvertSendIncrease", AdvertSendIncrease.AdvertSendIncreaseOnPack.newBuilder().setMuid("m").build()).subscribe(observer());
        api.appWordConfigBrowse("AppWordConfigBrowse", AppWordConfigBrowse.AppWordConfigBrowseOnPack.newBuilder().setMemberID(1).build()).subscribe(observer());
        api.callAuthrityQuery("CallAuthrityQuery", CallAuthrityQuery.CallAuthrityQueryOnPack.newBuilder().setMemberID(2).build()).subscribe(observer());
        api.memberCertificationQuery("MemberCertificationQuery", MemberCertificationQuery.MemberCertificationQueryOnPack.newBuilder().setMemberID(3).build()).subscribe(observer());
        api.consumeADInfoBrowse("ConsumeADInfoBrowse", ConsumeADInfoBrowse.ConsumeADInfoBrowseOnPack.newBuilder().setMemberid(4).build()).subscribe(observer());
        api.dynamicAuthorityQuery("DynamicAuthorityQuery", DynamicAuthorityQuery.DynamicAuthorityQueryOnPack.newBuilder().setMemberID(5).build()).subscribe(observer());
        api.adConfigBrowse("ADConfigBrowse", ADConfigBrowse.ADConfigBrowseOnPack.newBuilder().setMemberID(6).build()).subscribe(observer());
        Stand.await(() -> replies.size() == 7);
        String requests = Stand.server().requests.toString();
        // The server logs each request as the port name followed by the pack's text form. contains
        // is used, so the order in which the seven arrive doesn't matter. ConsumeADInfoBrowse's
        // field prints as lower-case memberid, matching its setMemberid builder method.
        for (String expected : new String[]{"AdvertSendIncrease: Muid: \"m\"", "AppWordConfigBrowse: MemberID: 1",
                "CallAuthrityQuery: MemberID: 2", "MemberCertificationQuery: MemberID: 3", "ConsumeADInfoBrowse: memberid: 4",
                "DynamicAuthorityQuery: MemberID: 5", "ADConfigBrowse: MemberID: 6"}) {
            assertTrue(requests, requests.contains(expected));
        }
    }
}
