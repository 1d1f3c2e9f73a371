// Stand-in helper, not an ad SDK: the base of the splash ad stand-ins in stubs/ (gdt, csj, ks, sig, bd,
// zy, wm, as, yt); each network's class adds only its own names. A load answers on the main
// looper from the fill table (FillTable.load); a fill is a StubAd, whose view sends shown when attached to a window,
// clicked on a click and closed from its close control, and which records the win/loss notices.
package stub.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.function.BiConsumer;

public class StubSplash {
    /** A load's answer. */
    public interface Load {
        void loaded(int ecpm);

        void failed(int code, String msg);
    }

    /** What a shown ad sends. */
    public interface Interaction {
        void shown();

        void clicked();

        void closed();
    }

    public final String network, placementId;
    public final Load load;
    public Interaction interaction;
    /** The fill (null before it, after no fill and after destroy). */
    public StubAd ad;

    public StubSplash(String network, String placementId, Load load, Interaction interaction) {
        this.network = network;
        this.placementId = placementId;
        this.load = load;
        this.interaction = interaction;
    }

    /** Loads; the answer goes to the Load listener. */
    public void load() {
        load(() -> load.loaded(getECPM()), load::failed);
    }

    /** Loads on the main looper: filled runs when the placement fills (ad is then set), else failed. */
    public void load(Runnable filled, BiConsumer<Integer, String> failed) {
        // Every no fill fails with the one fixed code 40001 here, whatever code a network's SDK
        // would give.
        FillTable.load(placementId, ecpm -> {
            ad = new StubAd(network, placementId, ecpm);
            ad.events(() -> interaction.shown(), () -> interaction.clicked(), () -> interaction.closed());
            filled.run();
        }, () -> failed.accept(40001, "没有广告"));
    }

    public int getECPM() {
        return ad == null ? -1 : ad.ecpm;
    }

    /** The win notice (the second price). */
    public void win(int secondPrice) {
        ad.win(secondPrice);
    }

    /** The loss notice (the winning price and the winner). */
    public void loss(int winPrice, String winner) {
        ad.loss(winPrice, winner);
    }

    /** The fill's view (null when there is none). */
    public View view(Context context) {
        return ad == null ? null : ad.view(context);
    }

    /** Puts the fill's view into the group. */
    public void show(ViewGroup group) {
        View view = view(group.getContext());
        if (view != null) {
            group.removeAllViews();
            group.addView(view);
        }
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
        }
        ad = null;
    }
}
