package cj.mobile.adapter;

import cj.mobile.supply.SupplyLoader;

/** The supply ("sup") load: the ad server's own ad, asked for when a position fills nothing and "fp" >= 1. */
public class SupplyHolder extends AdHolder {
    public int fillPolicy;
    public SupplyLoader loader;

    public SupplyHolder() {
        super("sup");
    }
}
