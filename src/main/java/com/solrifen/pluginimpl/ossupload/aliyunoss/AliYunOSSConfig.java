package com.solrifen.pluginimpl.ossupload.aliyunoss;

/**
 * Temporary (STS) credentials for uploading to OSS, from v3/oss/token. expiration is the local
 * time in milliseconds after which they are fetched again.
 */
public class AliYunOSSConfig {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public long expiration;
}
