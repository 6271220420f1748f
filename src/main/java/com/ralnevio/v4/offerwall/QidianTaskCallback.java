/*
 * A task that opens the Qidian wall with the string it was built with; check shows the wall and
 * returns false.
 */
package com.ralnevio.v4.offerwall;

import com.ralnevio.v4.function.Condition;
import com.qidian.intwal.QDOpenWall;

class QidianTaskCallback implements Condition {
	
	final QidianWallAdapter owner;
	private final String url;
	
	QidianTaskCallback(QidianWallAdapter owner, String _url) {
		this.owner = owner;
		// QidianWallAdapter passes its pid here, so url holds the pid.
		url = _url;
	}

	@Override
	public boolean check() {
		QDOpenWall.getInstance().show(url);
		return false;
	}
	
}
