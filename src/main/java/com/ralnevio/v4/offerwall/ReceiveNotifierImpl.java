package com.ralnevio.v4.offerwall;

import com.sydedor.AdPublisher.ReceiveNotifier;

/**
 * Receive notifier for the Sydedor adapter; callbacks are accepted and ignored.
 */
class ReceiveNotifierImpl implements ReceiveNotifier {

	final AppConnectWallAdapter owner;
	ReceiveNotifierImpl(AppConnectWallAdapter owner){
		this.owner = owner;
	}

    /**
     * Reward notifications arrive here but nothing is recorded.
     */
    @Override
    public void GetReceiveResponse(String resName, float resMoney, float totalMoney, String exchangeMoney, String newUserName) {
    }
    

}
