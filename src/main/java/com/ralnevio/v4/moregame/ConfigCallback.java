/*
 * Relays config-store change notices to the owning ad's readFromConfig, refreshing its switches.
 */
package com.ralnevio.v4.moregame;

class ConfigCallback implements com.ralnevio.v4.config.ConfigListener{
    final BaseAd owner;
    ConfigCallback(BaseAd ad){
        owner = ad;
    }
    @Override
    public void onConfigChanged() {
        owner.readFromConfig();
    }

}
