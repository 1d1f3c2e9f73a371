/*
 * Receives a ks feed load: the first feed ad gets this object as its interaction listener, and its
 * feed view, built with the stored context, is offered as a fill with its eCPM and win/loss
 * methods; show and click go to NativeAdListener, and a dislike counts as a close.
 */
package cj.mobile.adapter;

import android.app.Activity;

import cj.mobile.core.AdLoadCallback;
import cj.mobile.listener.CJNativeExpressListener;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import java.util.List;

/** ks's native express (config feed) callback of CJNativeExpress. */
public class KsAdListener extends NativeAdListener implements KsLoadManager.FeedAdListener, KsFeedAd.AdInteractionListener {
    public KsAdListener(KsAd holder, String posId, String requestId, AdLoadCallback callback, Activity activity,
                        String cjPosId, CJNativeExpressListener listener) {
        super(holder, posId, requestId, callback, activity, cjPosId, listener, 19);
    }

    @Override
    public void onError(int code, String msg) {
        failed(code, msg);
    }

    @Override
    public void onFeedAdLoad(List<KsFeedAd> ads) {
        // At least one ad is expected; get(0) throws on an empty list.
        KsFeedAd ad = ads.get(0);
        ad.setAdInteractionListener(this);
        // getFeedView needs the context given at construction.
        filled(ad.getFeedView(context), ad.getECPM(), ad::win, ad::loss);
    }

    @Override
    public void onAdClicked() {
        clicked();
    }

    @Override
    public void onAdShow() {
        shown();
    }

    @Override
    public void onDislikeClicked() {
        closed();
    }
}
