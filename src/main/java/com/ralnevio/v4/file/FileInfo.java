/*
 * Mutable holder for one cached file: its web URL, its local whole path, whether the file exists,
 * a data object of any type, and a success flag that starts as true. FilePathUtility.newFileInfo
 * fills the URL, path and existence; callers set the other fields.
 */
package com.ralnevio.v4.file;

public class FileInfo
{
	private boolean fileExists = false;
	private Object data = null;
	private String webUrl = null;
	private String wholePath;
	private boolean successWhenLoad = true;
	
	public void setData(Object data)
	{
		this.data = data;
	}
	
	public void setWholePath(String fileWholePath)
	{
		wholePath = fileWholePath;
	}
	
	/**
	 * The parameter named deleteWhenLoad sets successWhenLoad.
	 */
	public void setSuccessWhenLoad(boolean deleteWhenLoad) {
		this.successWhenLoad = deleteWhenLoad;
	}
	
	public boolean isSuccessWhenLoad() {
		return successWhenLoad;
	}
	
	public String getWholePath()
	{
		return wholePath;
	}
	
	public void setWebUrl(String fileWebUrl)
	{
		webUrl = fileWebUrl;
	}

	public void setFileExists(boolean fileExists) {
		this.fileExists = fileExists;
	}
	
	public boolean isFileExists() {
		return fileExists;
	}
	
	public Object getData()
	{
		return data;
	}
	
	public String getWebUrl()
	{
		return webUrl;
	}
	
	@Override
	public String toString()
	{
		// Lists every field except data.
		return String.format("fileExists:%b, sucessWhenLoad:%b, fileWebUrl:%s, fileWholePath:%s", fileExists, successWhenLoad, webUrl, wholePath);
	}
}
