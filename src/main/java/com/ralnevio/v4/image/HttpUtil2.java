/*
 * Static helpers for HTTP GET and multipart POST on the Apache HttpClient, plus query-string
 * building and parsing. Parameters travel in a Bundle, and keys starting with '-' are control
 * options, the connect and read timeouts, which isValidParam keeps out of the query and the form
 * body. Each request builds a fresh DefaultHttpClient through createClient, adds a User-Agent and
 * keep-alive headers, and counts only status 200 as success. downloadFile streams the body into a
 * file and deletes it on an abnormal end, while upload sends files and fields through
 * ProgressEntity so the Throttler sees bytes as they are written.
 */
package com.ralnevio.v4.image;

import android.os.Build;
import android.os.Bundle;

import com.ralnevio.v4.adapter.Throttler;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import com.ralnevio.v4.file.FilePathUtility;
import com.ralnevio.v4.file.FileUtility;
import com.ralnevio.v4.function.Predicate;
import com.ralnevio.v4.function.Supplier;
import com.ralnevio.v4.speed.SpeedSample;
import com.ralnevio.v4.ssl.SslSocketFactory;
import com.ralnevio.v4.tools.LogTool;
import com.oblefen.sdk.SdkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpUtil2{
  /**
   * Joins the system http.agent property with SdkConfig.configKey and a fixed suffix; if the
   * property is unset, String.format writes the text null in its place.
   */
  protected static final String getUserAgent(){
    return String.format("%s %s_v1.0_beta",
        System.getProperties().getProperty("http.agent"),
        SdkConfig.configKey);
  }

  protected static String encodeParams(Bundle parameters){
    // Defaults to keeping null values, written as "key=".
    return encodeParams(parameters,true);
  }

  /** 把参数转换成字符串，以便<br/>
   * 通过如下方法解析:
   * {@link HttpUtil2#decodeUrl(String)}
   */
  protected static String encodeParams(Bundle parameters,
      boolean includeNull){
    // A null Bundle yields an empty string rather than null.
    if(parameters!=null){
      StringBuilder sb=new StringBuilder();
      boolean first=true;
      for(String key:parameters.keySet()){
        if(HttpUtil2.isValidParam(key)){
          Object value=parameters.get(key);
          boolean flag=true;
          // A pair is kept when its value is non-null or includeNull is set: {a=1, b=null} gives
          // "a=1&b=" with includeNull and "a=1" without it.
          flag=(value!=null)?true:(includeNull?true:false);

          if(flag){
            // The '&' goes before every kept pair except the first, so filtered keys leave no
            // stray separator.
            if(first){
              first=false;
            }else{
              sb.append("&");
            }

            if(value==null){
              sb.append(key+"="); //null的话只保留=号，省略值
            }else{
              // Non-string values such as ints go through String.valueOf before URL-encoding; keys
              // are appended without encoding.
              String svalue=String.valueOf(value);
              sb.append(key+"="+URLEncoder.encode(svalue));
            }
          }
        }
      }
      return sb.toString();
    }else{
      return "";
    }
  }

  public static String buildUrl(String baseUrl,Bundle parameters){
    return appendParams(baseUrl,parameters,true);
  }

  /** 以multipart方式上传文件和参数 */
  public static String upload(String url,Bundle params,
      Map<String,File> files,Throttler listener) throws Exception{
    return doPost(url,params,files,listener);
  }

  public static String appendParams(String baseUrl,Bundle parameters,
      boolean includeNull){
    // A null Bundle returns the base unchanged, even when it is null; a null base becomes "" only
    // when parameters exist. If every key is filtered out, the result still ends in the added '?'
    // or '&'.
    if(parameters!=null){
      String finalUrl="";
      //如果url中包含参数，不需要再加？
      if(baseUrl==null){
        baseUrl="";
      }
      if(baseUrl.contains("?")){
        finalUrl=baseUrl+"&";
      }else{
        finalUrl=baseUrl+"?";
      }
      String paramsUrl=HttpUtil2.encodeParams(parameters,
          includeNull);
      finalUrl+=paramsUrl;
      return finalUrl;
    }else{
      //没有参数则不需要连接参数
      return baseUrl;
    }
  }

  public static String joinPath(String baseUrl,String path){
    String finalUrl=baseUrl;
    if(baseUrl!=null&&0!=baseUrl.length()){
      if(null!=path&&0!=path.length()){
        if('/'==finalUrl.charAt(finalUrl.length()-1)){
          finalUrl=finalUrl.substring(0,finalUrl.length()-1);
        }
        if('/'!=path.charAt(0)){
          path="/"+path;
        }
        finalUrl+=path;
      }
    }else{
      finalUrl=path;
    }
    return finalUrl;
  }

  private static void prepareUpload(String url,Bundle params,
      Map<String,File> files){
  }

  private static void addHeaders(HttpRequestBase req,String url,
      Bundle params){
    req.addHeader("User-Agent",getUserAgent());
    // Build.VERSION.SDK is the API level as a string, so it is parsed on every call; keep-alive
    // headers are only added from level 8 up.
    if(Integer.parseInt(Build.VERSION.SDK)>=8){
      req.addHeader("Connection","keep-alive");
      req.addHeader("Keep-Alive","20");
    }
  }

  /** 是否是有效参数：如果以-开头的参数，则被认为是辅助性参数，不加入请求中。*/
  public static boolean isValidParam(String key){
    // Expects a non-null key; an empty key is rejected as well.
    return (key.length()>0)&&(key.charAt(0)!='-');
  }

  public static boolean downloadFile(String url,Bundle params,
      String filePath,Predicate<SpeedSample> progressListener,
      Supplier<Boolean> keepLoop) throws Exception{
    boolean result=false;

    if(params!=null){
      // The parameters are joined with ? or &, depending on whether the URL already has a query string.
      url=buildUrl(url,params);
    }
    // params still reach createClient after being merged into the URL, so the '-' timeout keys
    // take effect even though they are left out of the query.
    HttpClient httpclient=createClient(url,params);
    HttpContext localcontext=new BasicHttpContext();

    HttpGet get=new HttpGet(url);
    addHeaders(get,url,params);

    HttpResponse response=httpclient.execute(get,localcontext);

    StatusLine status=response.getStatusLine();
    // A non-200 status or a missing entity returns false without creating the file; exceptions
    // from execute propagate to the caller.
    if(status==null||status.getStatusCode()!=200){
      return result;
    }
    HttpEntity entity=response.getEntity();

    if(entity==null){
      return result;
    }

    InputStream in=null;
    OutputStream os=null;
    try{
      in=entity.getContent();
      os=new FileOutputStream(filePath);
      // The content length is cast to int, and an unknown length arrives as -1; an exception
      // during the copy is logged and counted as failure instead of being thrown.
      result=FileUtility.copyStreamWithProgress(in,os,
          (int)entity.getContentLength(),progressListener,
          keepLoop);
    }catch(Exception e){
      LogTool.logDebug("抛出异常");
      result=false;
    }finally{
      // Both streams are closed even when the copy throws, and errors from close are ignored.
      if(in!=null){
        try{
          in.close();
        }catch(Exception e){
        }
      }
      if(os!=null){
        try{
          os.close();
        }catch(Exception e){
        }
      }
    }
    // A null keepLoop counts as not interrupted; the file survives only when the copy succeeded
    // and keepLoop still returns true at this point.
    boolean normal=(keepLoop!=null)?(keepLoop.get()
        .booleanValue()):true;
    normal=normal&&result;
    if(!normal){
      //如果不正常结束，则删除可能已存在的文件：正常的结束的条件是：1）没有被中断2）正常完结
      FileUtility.deletePath(filePath);
    }

    return result;
  }

  private static int getConnectTimeout(Bundle params){
    final String key="-connecttimeout";
    // Timeouts are in milliseconds: 30 s unless the Bundle holds an int under the key.
    return (params!=null)?params.getInt(key,30*1000):30*1000;
  }

  /** 获取url中?之后的参数部分，没有?时返回null*/
  public static String getQuery(String url){
    String qry=null;
    if(url!=null){
      // Only the first '?' splits: "a?b?c" gives "b?c", "a?" gives "", and a URL without '?' gives
      // null.
      int idx=url.indexOf("?");
      if(idx>=0){
        if((idx+1)==url.length()){
          qry="";
        }else{
          qry=url.substring(idx+1);
        }
      }
    }
    return qry;
  }

  /**
   * 解析以&分割的参数
   */
  public static Bundle decodeUrl(String url){
    // Expects a full URL, not a bare query, so text without '?' yields an empty Bundle. "a=1&b"
    // gives a="1" and b=null; for "c=x=y" only "x" is kept as the value of c. Values are
    // URL-decoded but keys are not, and a repeated key overwrites the earlier one. Any exception
    // is logged and the pairs parsed so far are returned.
    Bundle params=new Bundle();
    try{
      if(url!=null){
        String qry=getQuery(url);
        if(qry!=null){
          String[] array=qry.split("&");
          for(String parameter:array){
            String v[]=parameter.split("=");
            if(v.length>1){
              params.putString(v[0],
                  URLDecoder.decode(v[1]));
            }else if(v.length==1){
              params.putString(v[0],null);
            }
          }
        }
      }
    }catch(Exception e){
      LogTool.logExceptionWithTag(e,"decodeUrl");
    }
    return params;
  }

  public static String requestGet(String url,Bundle params)
      throws Exception{
    prepareRequest(url,params);
    return fetchText(url,params);
  }

  private static void prepareRequest(String url,Bundle params){
  }

  private static String fetchText(String url,Bundle params)
      throws Exception{
    String s=null;
    // Asset paths are read directly, without params, headers or the network.
    if(FilePathUtility.isAssetPath(url)){
      return FileUtility.readAssetAsString(url);
    }else{
      url=buildUrl(url,params);
      HttpClient httpclient=createClient(url,params);
      HttpContext localcontext=new BasicHttpContext();

      HttpGet get=new HttpGet(url);
      addHeaders(get,url,params);

      HttpResponse response=httpclient.execute(get,localcontext);

      StatusLine status=response.getStatusLine();
      if(status!=null){
        if(status.getStatusCode()==200){
          HttpEntity entity=response.getEntity();

          if(entity!=null){
            return EntityUtils.toString(entity,"UTF-8");
          }else{
            LogTool.logError(url+": entity is null");
          }
        }else{
          LogTool.logError(url+": status code is not 200:"
              +status.getStatusCode());
        }
      }else{
        LogTool.logError(url+": status line is null");
      }
    }
    // Every failure branch logs and falls through to return null, while exceptions from execute
    // propagate.
    return s;
  }

  private static HttpClient createClient(String url,Bundle params)
      throws MalformedURLException{
    HttpClient httpclient=null;
    //意外的参数
    if(url==null){
      return httpclient;
    }

    BasicHttpParams httparams=new BasicHttpParams();

    //根据设置确定连接以及socket通讯超时
    HttpConnectionParams.setConnectionTimeout(httparams,
        getConnectTimeout(params));
    HttpConnectionParams.setSoTimeout(httparams,getReadTimeout(params));

    //是否支持https
    URL tmpUrl=new URL(url);

    // For https a custom SslSocketFactory is registered on the URL's port, which defaults to 443
    // when none is given; plain http keeps the default scheme registry.
    if(tmpUrl.getProtocol().toLowerCase().equals("https")){
      int port=tmpUrl.getPort();
      if(port<0){
        port=443;
      }
      LogTool.logDebugWithTag("UrlTool",
          "use HTTPS: "+port+" :"+url);

      httpclient=new DefaultHttpClient(httparams);
      httpclient.getConnectionManager().getSchemeRegistry()
          .register(new Scheme("https",new SslSocketFactory(),
              port));
    }else{
      LogTool.logDebugWithTag("UrlTool","use http: "+url);
      httpclient=new DefaultHttpClient(httparams);
    }
    return httpclient;
  }

  private static int getReadTimeout(Bundle params){
    final String key="-readtimeout";
    return (params!=null)?params.getInt(key,60*1000):60*1000;
  }

  private static String doPost(String url,Bundle params,
      Map<String,File> files,Throttler listener) throws Exception{

    String s=null;

    prepareUpload(url,params,files);

    HttpClient httpclient=createClient(url,params);
    HttpContext localcontext=new BasicHttpContext();

    HttpPost post=new HttpPost(url);
    addHeaders(post,url,params);

    ProgressEntity entity=new ProgressEntity(listener);
    // Each map key becomes the part name of its file, and file parts are added before the string
    // fields.
    if(files!=null){
      for(Map.Entry<String,File> entry:files.entrySet()){
        String key=entry.getKey();
        File file=entry.getValue();
        entity.addPart(key,new FileBody(file));
      }
    }
    Charset charset=Charset.forName("UTF-8");
    if(params!=null){
      for(String key:params.keySet()){
        if(HttpUtil2.isValidParam(key)){
          Object value=params.get(key);
          // A null value is sent as an empty field, in line with the "key=" form used by
          // encodeParams.
          if(value==null){
            entity.addPart(key,new StringBody("",charset));
          }else{
            String s2=String.valueOf(value);
            entity.addPart(key,new StringBody(s2,charset));
          }
        }
      }
    }
    // The total multipart size goes to the listener before execute starts writing, so the byte
    // counts from ProgressOutputStream can be set against it.
    entity.reportLength();

    post.setEntity(entity);

    HttpResponse response=httpclient.execute(post,localcontext);

    StatusLine status=response.getStatusLine();
    // listener.fireNow runs on both paths once the response is back; the body is read as UTF-8
    // only on a 200 status.
    if(status==null||status.getStatusCode()!=200){
      if(listener!=null){
        listener.fireNow();
      }
      s=null;
    }else{
      HttpEntity entity2=response.getEntity();
      if(listener!=null){
        listener.fireNow();
      }
      s=entity2==null?null:EntityUtils.toString(entity2,"UTF-8");
    }
    return s;
  }

}
