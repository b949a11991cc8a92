/*
 * Carries one web resource request's outcome: response code, raw bytes, cache file path, MIME type
 * and a charset that defaults to UTF-8.
 */
package com.module.basis.comm.publicclazz;

/**
 * 网页资源请求结果
 */
public class SourceRequestResult {
    /**
     * 响应码；1000 表示使用离线缓存模板
     */
    public int responseCode;
    public byte[] responseBytes;
    /**
     * 资源缓存文件路径
     */
    public String cachePath;
    public String mimeType;
    /**
     * 内容编码，例如 UTF-8
     */
    public String responseCharset = "UTF-8";
}
