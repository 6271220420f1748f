package com.ralnevio.v4.offerwall;

import cn.talrozo.TalrozoScoreOnListener;

/**
 * Score and error listener for the Talrozo wall; both callbacks are ignored.
 */
class TalrozoScoreCallback implements TalrozoScoreOnListener {
	
	final TalrozoWallAdapter owner;
	
	TalrozoScoreCallback(TalrozoWallAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void talrozoErrorListener(String error) {
	}

	@Override
	public void talrozoScoreListener(int integral, int money, int adQty,
			String adName, String cpsCode, String cpsCodeTime) {
	}

}
