// Stand-in helper: the common part of one filled ad of a stand-in network (its eCPM, its view, its
// shown/clicked/closed events and the win/loss notices it receives). Each network's ad stand-in extends it.
package stub.ads;

import android.content.Context;
import android.view.View;

public class StubAd {
    public final String network;
    public final String placementId;
    public final int ecpm;
    protected Runnable shown;
    protected Runnable clicked;
    protected Runnable closed;
    boolean shownSent;
    private View view;

    public StubAd(String network, String placementId, int ecpm) {
        this.network = network;
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public int getECPM() {
        return ecpm;
    }

    /** The ad's view (made once). */
    public View view(Context context) {
        if (view == null) {
            view = FillTable.nativeView(context, this);
        }
        return view;
    }

    /** Sets what the ad's view sends when shown, clicked and closed. */
    protected void events(Runnable shown, Runnable clicked, Runnable closed) {
        this.shown = shown;
        this.clicked = clicked;
        this.closed = closed;
    }

    void fire(Runnable event) {
        if (event != null) {
            event.run();
        }
    }

    /** The win notice (the second price). */
    public void win(int secondPrice) {
        // Only recorded for tests; nothing goes to a network's server, as the SDKs' bid notices
        // do.
        FillTable.notices.add(network + " " + placementId + " win " + secondPrice);
    }

    /** The loss notice (the winning price and the winner). */
    public void loss(int winPrice, String winner) {
        FillTable.notices.add((network + " " + placementId + " loss " + winPrice + " " + winner).trim());
    }

    public void destroy() {
        view = null;
    }
}
