/*
 * Serves WebView resource requests from a locally cached copy and injects a request-intercepting
 * script into HTML pages. load and loadAndInject guess a MIME type from the URL suffix and fetch
 * through ModuleCommImpl.loadUrlResouce. They then fill a page template, stream a cached file, or
 * pass HTML bytes to intercept, which splices the script in after the head tag.
 * getWebResourceResponse wraps bytes or a file as a WebResourceResponse, and streamToBytes and
 * closeIO do the reading. Most errors are caught and yield a null response, and one shared
 * instance is held statically.
 */
package org.apache.cordova.cache;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.module.basis.comm.ModuleCommImpl;
import com.module.basis.comm.publicclazz.SourceRequestResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.cordova.userdefined.PostInterceptJavascriptInterface;

/*
 * 拦截本地缓存流输出管理器
 */
public class CordovaNativeResouceManager{
	private static final String TAG = "CordovaNativeResouce";
	public static String notCheckUrl;
	private static final CordovaNativeResouceManager mManager = new CordovaNativeResouceManager();
	
	
    /**
     * Maps a lower-cased suffix, dot included, to a MIME type; getMIMEType scans every row, and
     * any suffix not listed resolves to text/html.
     */
    final static String[][] MIME_MapTable={
        //{后缀名，MIME类型}
        {".css","text/css"},
        {".js","application/x-javascript"},
        {".json","application/json"},
        {".jpeg","image/jpeg"},
        {".jpg","image/jpeg"},
        {".png","image/png"},
        {".ico", "image/x-icon"},
     };
	
	
    /**
     * One set holds MIME types, the other bare extensions with no leading dot, unlike
     * MIME_MapTable; both are filled once in the static block below.
     */
    public static final Set<String> INTERCEPT_MIME_MAP = new HashSet<String>(7);
    public static final Set<String> INTERCEPT_URL_MAP = new HashSet<String>(7);
    /**
     * Matches a tag starting with html and, through the back-reference, its closing tag and
     * everything between, or any self-closing tag; unless the text starts with <!DOCTYPE,
     * intercept needs this and the head pattern below both to find a match.
     */
    public static final Pattern HTML_PATTERN = Pattern.compile("<(html *?)[^>]*>[\\s\\S]*?</\\1>|<.*? />");
    public static final Pattern HTML_HEADER_PATTERN = Pattern.compile("<(head *?)[^>]*>[\\s\\S]*?</\\1>|<.*? />");
    static {
    	INTERCEPT_MIME_MAP.add("text/css");
    	INTERCEPT_MIME_MAP.add("image/jpeg");
    	INTERCEPT_MIME_MAP.add("image/jpeg");
    	INTERCEPT_MIME_MAP.add("image/png");
    	INTERCEPT_MIME_MAP.add("image/x-icon");
    	INTERCEPT_MIME_MAP.add("image/gif");
    	INTERCEPT_MIME_MAP.add("text/html");
    	INTERCEPT_URL_MAP.add("js");
    	INTERCEPT_URL_MAP.add("css");
    	INTERCEPT_URL_MAP.add("jpg");
    	INTERCEPT_URL_MAP.add("jpeg");
    	INTERCEPT_URL_MAP.add("ico");
    	INTERCEPT_URL_MAP.add("png");
    	INTERCEPT_URL_MAP.add("webp");
    	INTERCEPT_URL_MAP.add("gif");
    }
	
    private CordovaNativeResouceManager(){
    }
    
    /**
     * Returns the instance created when the class loads; the instance has no fields of its own, so
     * every caller shares it.
     */
    public static CordovaNativeResouceManager getInstance(){
        return mManager;
    }

    
    /**
     * Handles only URLs whose suffix resolves to text/html, passing the fetched bytes to intercept
     * as UTF-8; any other type, a null body or an exception gives null.
     */
    public WebResourceResponse loadAndInject(String url, Map<String,String> headers){
    	WebResourceResponse response =  null;
    	try{
	    	String mimeType = getMIMEType(url);
            SourceRequestResult requestResult = ModuleCommImpl.getInstance().loadUrlResouce(url, true, true, headers);
                   if(mimeType.equals("text/html")) {  //只处理html内容
                       if(requestResult.responseBytes != null) {
                           response = intercept(mimeType, null, requestResult.responseBytes, "UTF-8");
                       }
                   }
     	}catch(Exception e){
    		if (ModuleCommImpl.getInstance().isDebug()) {
				Log.e(TAG, e.getMessage(), e);
			}
    	}
    	return response;
    }

	/**
	 * 获取其他文件资源,或者更新结束后更新前端的url
	 */
	public WebResourceResponse load(String url, Map<String,String> headers){
		WebResourceResponse response =  null;
    	try{
	    	String mimeType = getMIMEType(url);
            SourceRequestResult requestResult = ModuleCommImpl.getInstance().loadUrlResouce(url, true, true, headers);
                	// Code 1000 marks the body as a page template: each ##url## becomes the URL
                	// with page-sensitive characters percent-encoded, and the result is served as
                	// text/html, so a URL containing a space puts %20 at each placeholder.
                	if(requestResult != null && requestResult.responseCode == 1000) {//判断是否缓存文件使用中，默认为离线缓存文件
                		String tb = "##url##";
                		String more = new String(requestResult.responseBytes,"UTF-8").replace(tb, encodeUrlForPage(url));
		       		    response = getWebResourceResponse("text/html", more.getBytes(), null, null);
                	}else if(requestResult != null && !TextUtils.isEmpty(requestResult.cachePath)){
                             File cacheFile = new File(requestResult.cachePath);
                             if(cacheFile.exists()){
                            	 String realMimeType = requestResult.mimeType;
                            	 // The MIME type reported with the cached result wins over the one
                            	 // guessed from the URL unless it is empty.
                            	 if (TextUtils.isEmpty(realMimeType) || realMimeType.equalsIgnoreCase(mimeType) || realMimeType == null) {
                            		 realMimeType = mimeType;
                            	 }
                            	 if(realMimeType.equals("text/html")) {  //只处理html内容
                            		 String auth = "UTF-8";
                            		 byte[] cacheBytes = null;
                            		 //已知字节流的内容
                            		 if(requestResult.responseBytes != null) {
                                        cacheBytes = requestResult.responseBytes;
                                        auth = requestResult.responseCharset;
                                	}else{
                                        cacheBytes = streamToBytes(new FileInputStream(cacheFile));
                                	}	
                            		if(cacheBytes != null) {
                            			response = intercept(realMimeType, null, cacheBytes, auth);
                            		}
                            	}else {
                            	  // Non-HTML files are streamed from disk unchanged, labelled
                            	  // UTF-8 by default.
                            	  response = getWebResourceResponse(realMimeType, null, cacheFile, null);
                            	}
                            }
                }
    	}catch(Exception e){
    		if (ModuleCommImpl.getInstance().isDebug()) {
				Log.e(TAG, e.getMessage(), e);
			}
    	}
    	return response;
	}

	
	/**
	 * 将url中在页面内有特殊含义的字符转为百分号编码
	 */
	private static String encodeUrlForPage(String url) {
		// Writes control characters, DEL, both quotes, angle brackets, backslash, backtick and
		// space as %XX with two upper-case hex digits, e.g. '<' becomes %3C, so the URL cannot
		// close a quoted string or open a tag where the template places it; other characters,
		// non-ASCII ones included, are copied as they are.
		StringBuilder sb = new StringBuilder(url.length());
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			if (c < 0x20 || c == 0x7F || c == '"' || c == '\'' || c == '<' || c == '>'
					|| c == '\\' || c == '`' || c == ' ') {
				sb.append('%').append(String.format("%02X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 注入拦截器js
	 * @param mimeType
	 * @param response
	 * @return
	 * @throws IOException 
	 */
   private WebResourceResponse intercept(String mimeType, WebResourceResponse response,byte[] bytes, String charset) throws IOException {
       // Decides on the trimmed text whether the bytes look like an HTML document; the splice
       // below then works on the untrimmed text so its offsets match the original.
       String html = new String(bytes, charset).trim();
       if (html.startsWith("<!DOCTYPE") || (HTML_PATTERN.matcher(html).find() && HTML_HEADER_PATTERN.matcher(html).find())) {
           boolean injected = false;
           byte[] resultBytes;
           try {
               // The splice works on a decoding with the charset that was passed in.
               html = new String(bytes, charset);
               // position right after the closing '>' of the <head ...> tag
               int idx = html.indexOf("<head") + "<head".length();
               // Scans from just past the first "<head" to the next '>'; if none is found, headEnd
               // stays 0 and injected stays false. For "<head>" at index 6, idx starts at 11 and
               // the script lands at index 12.
               int headEnd = 0;
               while (idx < bytes.length) {
                   if (html.charAt(idx) == '>') {
                       headEnd = idx + 1;
                       injected = true;
                       break;
                   }
                   ++idx;
               }
               // getBytes() uses the platform default charset, UTF-8 on Android, rather than the
               // input charset; the injected result is later labelled UTF-8 by passing a null
               // charset.
               resultBytes = (html.substring(0, headEnd) + PostInterceptJavascriptInterface.getInterceptJS(ModuleCommImpl.getInstance().getContext()) + html.substring(headEnd)).getBytes();
           } catch (IOException e) {
               if (ModuleCommImpl.getInstance().isDebug()) {
					Log.e(TAG, e.getMessage(), e);
				}
               resultBytes = bytes;
           }

           // Without a found head tag, enableIntercept rewrites the bytes instead, and the result
           // is encoded and labelled with the input charset.
           if (!injected) {
               resultBytes = PostInterceptJavascriptInterface.enableIntercept(ModuleCommImpl.getInstance().getContext(), resultBytes).getBytes(charset);
           }
           response = getWebResourceResponse(mimeType, resultBytes, null, injected ? null : charset);
       } else if (bytes != null && bytes.length != 0) {
       	   String auth = "UTF-8";
           response = getWebResourceResponse("text/html", bytes, null, auth);
       }
       return response;
   
   }
    
    
    /**
     * Reads the whole stream in 10 KiB chunks and always closes it, so the caller gives up the
     * stream. It returns null for a null or empty stream, on OutOfMemoryError after requesting a
     * GC, and on any other Throwable.
     */
    public static byte[] streamToBytes(InputStream input) {  
        if (input == null) {  
        	return null;  
        }  
        // Locks on the stream so that concurrent readers of the same object cannot interleave
        // chunks.
        synchronized (input) {
        	ByteArrayOutputStream output = null;  
            try {
	            output = new ByteArrayOutputStream();  
	            byte[] buffer = new byte[1024 * 10];  
	            int n = 0;  
	            while ((n = input.read(buffer)) != -1) {  
	                output.write(buffer, 0, n);  
	            }  
	            byte[] bytes = output.toByteArray();
	            if (bytes == null || bytes.length == 0) {
	            	return null;
	            }
	            return bytes;  
            } catch (OutOfMemoryError e) {  
                System.gc();
                return null;  
            } catch (Throwable t) {
            	if (ModuleCommImpl.getInstance().isDebug()) {
					Log.i(TAG, t.getMessage(), t);
				}
                return null; 
            } finally {  
	            closeIO(input);  
	            closeIO(output);  
            }
        }
    }

	/**
	 * Closes a possibly null stream, swallowing any failure and logging it only in debug mode.
	 */
	public static void closeIO(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (Throwable e) {
			    if (ModuleCommImpl.getInstance().isDebug()) {
					Log.i(TAG, e.getMessage(), e);
				}
			}
		}
	}
	
	
	private WebResourceResponse getWebResourceResponse(String realMimeType, byte[] responseBytes, File file,
			String charset) throws FileNotFoundException {
		WebResourceResponse response = null;
		InputStream is = null;
		// Non-empty bytes take precedence over the file, and with neither the method returns null;
		// a missing file throws FileNotFoundException to the caller.
		if(responseBytes != null && responseBytes.length != 0) {
			is = new ByteArrayInputStream(responseBytes);
		}else if(file != null){
			is = new FileInputStream(file);
		}
		// An empty or null charset falls back to UTF-8.
		charset = TextUtils.isEmpty(charset) ? "UTF-8" : charset;
		if(is != null) {
			response = new WebResourceResponse(realMimeType, charset, is);
		}
		return response;
	}
	
	    /**
     * 判断文件MimeType
     * @param fileUrl 文件路径
     * @return MimeType 类型
     */
    public String getMIMEType(String fileUrl){
        String type="text/html";  
        // Uses the last dot anywhere in the URL, so query and host parts count: "a/b.css" gives
        // ".css" and text/css, while "a/b.css?v=1" gives ".css?v=1", matches no row and stays
        // text/html.
        int dotIdx = fileUrl.lastIndexOf(".");
        if(dotIdx < 0){  
        	return type;  
        } 
        
        String fileExt = fileUrl.substring(dotIdx, fileUrl.length()).toLowerCase();  
        if (fileExt == "") {
        	return type;
        }
        
        for(int i = 0; i < MIME_MapTable.length;i ++){
            if(fileExt.equals(MIME_MapTable[i][0])){
                type = MIME_MapTable[i][1];  
            }
        }
        
        return type;
    }
    
    
	public WebResourceResponse interceptLocalHtml(String url) {
		String realUrl = url.replace("file://", "");
		WebResourceResponse response = null;
		try {
			response = intercept("text/html", null,
					streamToBytes(new FileInputStream(new File(realUrl))), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}
	
}
