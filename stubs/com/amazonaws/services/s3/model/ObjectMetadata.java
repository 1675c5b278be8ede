// Stand-in for the AWS SDK's object metadata, part of the small S3 upload stand-in (see
// mobileconnectors/s3/transferutility/TransferUtility.kt): length and headers of an upload.
package com.amazonaws.services.s3.model;

import java.util.HashMap;
import java.util.Map;

public class ObjectMetadata {
    private long contentLength;
    private final Map<String, Object> headers = new HashMap<>();

    public long getContentLength() { return contentLength; }
    public void setContentLength(long value) { contentLength = value; }
    public void setHeader(String key, Object value) { headers.put(key, value); }
    public Map<String, Object> getRawMetadata() { return headers; }
}
