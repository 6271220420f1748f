package cn.talrozo;

/**
 * 积分监听
 */
public interface TalrozoScoreOnListener {

	/** 错误通知 */
	void talrozoErrorListener(String error);

	/** 积分通知 */
	void talrozoScoreListener(int type, int total, int amount, String unit,
			String appid, String appname);
}
