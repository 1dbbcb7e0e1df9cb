package com.galtenex.arcode2sdk.auth;

import com.galtenex.arcode2sdk.scan.ResultCallback;
import com.galtenex.arcode2sdk.scan.UrlInfo;

import java.util.List;
import java.util.Map;

/**
 * Session setup contract. requestSession reports its outcome as an AuthResult through the callback
 * rather than returning it.
 */
public interface SessionHandler {
    void requestSession(UrlInfo url, ResultCallback<AuthResult> result);
    String getRestUrl();
    void setRestUrl(String restUrl);
    void setCredentials(String userId, String secretKey, String region);
    void setValidator(Validator validator);
    void setAccessToken(String accessToken);
    void setHostHeaders(Map<String, String> map);
    void setHeaders(Map<String, String> map);
    void setBody(Map<String, Object> map);
    void setAttributes(Map<String, Object> map);
    void setKeys(boolean strict, List<String> keys);
}
