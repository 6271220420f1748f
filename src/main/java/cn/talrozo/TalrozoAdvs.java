/*
 * Holds one offer entry: its id, name, package name, token and progress fields such as exp,
 * expcount and the complete_* values. It only has getters and setters, with no logic or
 * validation.
 */
package cn.talrozo;

/**
 * 应用
 */
class TalrozoAdvs {

	/** 应用ID */
	private String aid;

	/** 到达事件 */
	private int exp;

	private String expcount;

	/** 应用名称 */
	private String appname;

	private String complete_page;

	private int complete_all;

	private String complete_require;

	/** 凭证 */
	private String token;

	/** 包名 */
	private String packageName;


	/**
	 * An unset int field reads as 0 and an unset String field as null; nothing here supplies other
	 * defaults.
	 */
	public int getComplete_all() {
		return complete_all;

	}

	/**
	 * Identity fields use protected accessors and the progress fields public ones. Because the
	 * class is package-private, both are reached only from this package.
	 */
	protected String getAid() {
		return aid;
	}

	protected void setAid(String aid) {
		this.aid = aid;
	}

	protected String getAppname() {
		return appname;
	}

	protected void setAppname(String appname) {
		this.appname = appname;
	}

	public void setComplete_all(int complete_all) {
		this.complete_all = complete_all;
	}

	public String getComplete_page() {
		return complete_page;
	}

	public void setComplete_page(String complete_page) {
		this.complete_page = complete_page;
	}

	public String getComplete_require() {
		return complete_require;
	}

	public void setComplete_require(String complete_require) {
		this.complete_require = complete_require;
	}

	public int getExp() {
		return exp;
	}

	public void setExp(int exp) {
		this.exp = exp;
	}

	public String getExpcount() {
		return expcount;
	}

	public void setExpcount(String expcount) {
		this.expcount = expcount;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	protected String getPackageName() {
		return packageName;
	}

	protected void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
