/*
 * Retrofit interface with a single real endpoint, portCall, which posts a protobuf pack to a URL
 * given per call. The default methods build that URL from a port name, turn the raw reply into the
 * typed ToPack with the matching parser, and deliver it on the main thread.
 */
package com.ixdarix.whenchat.retrofit;

import com.google.protobuf.MessageLite;
import com.google.protobuf.Parser;
import com.ixdarix.whenchat.entity.BaseRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import okhttp3.ResponseBody;
import pb.ad.ADConfigBrowse;
import pb.dynamic.DynamicAuthorityQuery;
import pb.girlschat.CallAuthrityQuery;
import pb.guard.AdvertSendIncrease;
import pb.guard.AppWordConfigBrowse;
import pb.mine.MemberCertificationQuery;
import pb.nimcall.ConsumeADInfoBrowse;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The server's ports: each posts its protobuf pack to the PortCall URL of that port and gives the
 * reply on the main thread. A one-byte body is a status reply and ends in a StatusReplyException.
 */
public interface ApiService {
    @POST
    Observable<ResponseBody> portCall(@Url String url, @Body MessageLite onPack);

    default <T> Observable<T> call(String port, MessageLite onPack, Parser<T> parser) {
        // Nothing here sets a subscribe scheduler, so the request runs on the subscribing thread
        // unless the caller adds subscribeOn, as ApiClient.schedulerTransformer does.
        return portCall(BaseRequest.buildPortUrl(port), onPack)
                .map(body -> {
                    // bytes reads the whole body and closes it, so the body can be read only once
                    // here.
                    byte[] bytes = body.bytes();
                    // A reply of exactly one byte is never parsed, and the exception ends the
                    // stream through onError. An empty body instead parses to a default message.
                    if (bytes.length == 1) {
                        throw new StatusReplyException(bytes);
                    }
                    // Bytes that do not form a valid message make parseFrom throw, which also
                    // reaches the subscriber's onError.
                    return parser.parseFrom(bytes);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    default Observable<AdvertSendIncrease.AdvertSendIncreaseToPack> advertSendIncrease(String port, AdvertSendIncrease.AdvertSendIncreaseOnPack onPack) {
        return call(port, onPack, AdvertSendIncrease.AdvertSendIncreaseToPack.parser());
    }

    default Observable<AppWordConfigBrowse.AppWordConfigBrowseToPack> appWordConfigBrowse(String port, AppWordConfigBrowse.AppWordConfigBrowseOnPack onPack) {
        return call(port, onPack, AppWordConfigBrowse.AppWordConfigBrowseToPack.parser());
    }

    default Observable<CallAuthrityQuery.CallAuthrityQueryToPack> callAuthrityQuery(String port, CallAuthrityQuery.CallAuthrityQueryOnPack onPack) {
        return call(port, onPack, CallAuthrityQuery.CallAuthrityQueryToPack.parser());
    }

    default Observable<MemberCertificationQuery.MemberCertificationQueryToPack> memberCertificationQuery(String port, MemberCertificationQuery.MemberCertificationQueryOnPack onPack) {
        return call(port, onPack, MemberCertificationQuery.MemberCertificationQueryToPack.parser());
    }

    default Observable<ConsumeADInfoBrowse.ConsumeADInfoBrowseToPack> consumeADInfoBrowse(String port, ConsumeADInfoBrowse.ConsumeADInfoBrowseOnPack onPack) {
        return call(port, onPack, ConsumeADInfoBrowse.ConsumeADInfoBrowseToPack.parser());
    }

    default Observable<DynamicAuthorityQuery.DynamicAuthorityQueryToPack> dynamicAuthorityQuery(String port, DynamicAuthorityQuery.DynamicAuthorityQueryOnPack onPack) {
        return call(port, onPack, DynamicAuthorityQuery.DynamicAuthorityQueryToPack.parser());
    }

    default Observable<ADConfigBrowse.ADConfigBrowseToPack> adConfigBrowse(String port, ADConfigBrowse.ADConfigBrowseOnPack onPack) {
        return call(port, onPack, ADConfigBrowse.ADConfigBrowseToPack.parser());
    }
}
